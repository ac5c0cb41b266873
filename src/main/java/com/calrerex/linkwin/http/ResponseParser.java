/*
 * Turns an HTTP Result or a raw JSON body into a code, message, int field, typed data or list. It
 * reads the code with org.json and the ResultEntity and ResultListEntity wrappers with Jackson.
 * Result overloads require error type 0 and otherwise return -1, "", a default or null. Parsing
 * codes and lists also records any new lsid in the current user, ApiUrls and preferences.
 */
package com.calrerex.linkwin.http;

import android.text.TextUtils;

import com.b.a.network.Result;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    static final String TAG = "ResponseParser";

    private ResponseParser(){}

    /**
     * A transport failure and an empty or unparsable body both yield -1, so callers cannot tell
     * them apart.
     */
    public static int parseCode(final Result result) {
        // error type 0 means the request succeeded
        if (result.getErrorType() == 0) {
            return parseCode(result.getBody());
        }
        return -1;
    }

    /**
     * A missing or non-integer code throws inside the try and leaves -1 before lsid is read.
     * Otherwise a non-null lsid goes to updateLsid with the code, so this call can change the
     * session or open a login dialog.
     */
    public static int parseCode(final String json) {
        int code = -1;
        try {
            if (!StringUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                code = object.getInt("code");
                if(!object.isNull("lsid"))
				{
            	updateLsid(code, object.getString("lsid"));
				}
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return code;
    }

    public static String parseMsg(final Result result) {
        if (result.getErrorType() != 0) {
            return "";
        }
        TypeReference<ResultEntity<Map<String, Object>>> typeRef = new TypeReference<ResultEntity<Map<String, Object>>>() {
        };
        ResultEntity<Map<String, Object>> entity = JsonUtil.fromJsonType(result.getBody(), typeRef);
        return entity != null ? entity.getMsg() : "";
    }

    /**
     * Unlike the Result overload, empty input is returned as is, so null yields null rather than
     * "".
     */
    public static String parseMsg(String jsonData){
        if(!TextUtils.isEmpty(jsonData)){
            ResultEntity<Map<String, Object>> entity = JsonUtil.fromJsonType(jsonData, new TypeReference<ResultEntity<Map<String, Object>>>(){});
            return entity != null ? entity.getMsg() : "";
        }
        return jsonData;
    }

    /**
     * Uses one fixed network-failure message both for transport errors and for bodies with no msg.
     */
    public static String parseMsgDefualt(final Result result) {
        String msg = parseMsg(result);
        if (TextUtils.isEmpty(msg)) {
            return "网络连接失败， 请检查网络。";
        }
        return msg;
    }

    /**
     * The ResultEntity<entityClass> type is built at runtime because T is erased. The result is
     * null on a transport error, when JsonUtil returns null, or when data is absent.
     */
    public static <T> T parseData(final Result result, final Class<T> entityClass) {
        T obj = null;
        if (result.getErrorType() == 0) {
            JavaType javaType = TypeFactory.defaultInstance().constructParametricType(ResultEntity.class, entityClass);
            ResultEntity<T> resultEntity = JsonUtil.fromJavaType(result.getBody(), javaType);
            if (resultEntity != null)
                obj = resultEntity.getData();
        }
        return obj;
    }

    /**
     * Skips the error-type check, so only pass a body from a successful response.
     */
    public static <T> T parseData(String jsonData, final Class<T> entityClass){
        JavaType javaType = TypeFactory.defaultInstance().constructParametricType(ResultEntity.class, entityClass);
        ResultEntity<T> resultEntity = JsonUtil.fromJavaType(jsonData, javaType);
        return resultEntity != null ? resultEntity.getData() : null;
    }

    /**
     * Only a string value is parsed: "5" gives 5, and "abc" logs and keeps defaultValue. A JSON
     * number 5, which Jackson maps to an Integer, is ignored and also keeps the default.
     */
    public static int parseInt(final Result result, final String codeField, final int defaultValue) {
        int code = defaultValue;
        if (result.getErrorType() == 0) {
            TypeReference<ResultEntity<Map<String, Object>>> typeRef = new TypeReference<ResultEntity<Map<String, Object>>>() {
            };
            ResultEntity<Map<String, Object>> entity = JsonUtil.fromJsonType(result.getBody(), typeRef);
            if (entity != null) {
                Map<String, Object> map = entity.getData();
                if (map != null && map.containsKey(codeField)) {
                    Object field = map.get(codeField);
                    if (field instanceof String) {
                        try {
                            code = Integer.parseInt((String) field);
                        } catch (Exception e) {
                            
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return code;
    }

    public static <T> List<T> parseList(final Result result, final Class<T> clazz) {
        if (result.getErrorType() == 0) {
            return parseList(result.getBody(),clazz);
        }
        return null;
    }
    
    /**
     * Unlike parseCode, a non-empty lsid here is stored in the user, ApiUrls and preferences
     * without the socket restart or login-code check that updateLsid performs.
     */
    public static <T> List<T> parseList(String jsonData,final Class<T> clazz){
        JavaType javaType = TypeFactory.defaultInstance().constructParametricType(ResultListEntity.class, clazz);
        ResultListEntity<T> resultEntity = JsonUtil.fromJavaType(jsonData, javaType);

        if(resultEntity!=null&&!StringUtils.isEmpty(resultEntity.getLsid()))
		{
        	if(AppSettings.getCurrentUser()!=null)
        	{
        		AppSettings.getCurrentUser().setLsid(resultEntity.getLsid());
        		UserDataHelper.insert(AppSettings.getCurrentUser());
        	}
        	ApiUrls.lsid = resultEntity.getLsid();
			StockPrefs.putString(TApplication.getInstance(), "current_lsid", resultEntity.getLsid());
		}
        
        return resultEntity != null&& resultEntity.getData() != null ? resultEntity.getData().getList() : null;
    }
    
    private static void updateLsid(int code,String lsid)
	{
		// When checks are enabled, codes 10006 and 10009 open the login dialog for a logged-in
		// user, even if lsid is empty.
		if (AppConfig.loginCheckEnabled&&(code == 10006 || code == 10009) && AppSettings.getCurrentUser() != null)
		{
			LoginStateManager.showLoginDialog(TApplication.getInstance().getTopActivity(), 2);
		}
		if (!StringUtils.isEmpty(lsid))
		{
			// a changed session id restarts the socket session
			if (!StringUtils.isEmpty(ApiUrls.lsid) && !lsid.equals(ApiUrls.lsid))
			{
				// The first lsid, seen while ApiUrls.lsid is empty, is only stored. A later
				// different lsid logs out, and sendInit runs in the logout callback, so the new
				// session starts only after logout answers.
				SocketManager.getInstance().sendLogout(new SocketManager.SocketCallback() {
					
					@Override
					public void onResult(Object result) {
						SocketManager.getInstance().sendInit(null);
					}
				});
				
			}
			if(AppSettings.getCurrentUser()!=null)
			{
				AppSettings.getCurrentUser().setLsid(lsid);
				UserDataHelper.insert(AppSettings.getCurrentUser());
			}
			// Assigned after the comparison above so that the comparison tests the old value;
			// setting it earlier would skip the socket restart.
			ApiUrls.lsid = lsid;
			StockPrefs.putString(TApplication.getInstance(), "current_lsid", lsid);
		}
	}
}
