/*
 * Converts between JSON and objects with one shared Gson instance, and reads single "type" and
 * "code" fields with org.json. A null or empty input gives null, or -1 for the code, instead of an
 * exception, except in fromJsonList.
 */
package com.calrerex.linkwin.logic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Shared by all methods; a Gson instance can be reused across calls.
     */
    private static Gson gson = new Gson();

    public static String toJson(Object src){
        return src == null ? null : gson.toJson(src);
    }

    /**
     * Returns null for null input and for any parse failure, which is only logged.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T result = null;
        if (json != null){
            try {
                result = gson.fromJson(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        if (gson != null) {
            // Exceptions are not caught here, so malformed JSON throws to the caller.
            List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
            return list;
        }
        return null;
    }

    public static ArrayList<PostItemBean> parsePostItems (String json) {
        if(json == null) {
            return null;
        }
        // Gson builds an ArrayList for a List type by default, which is what lets the result be
        // returned as ArrayList.
        return gson.fromJson(json, new TypeToken<List<PostItemBean>>(){}.getType());
    }

    public static ArrayList<StockMarket> parseStockMarkets (String json) {
        if(json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<StockMarket>>(){}.getType());
    }

    public static String parseType(String json){
        String type = null;
        try {
            if (!StringUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // getString throws JSONException when "type" is missing; that is caught below, so
                // the result stays null.
                type = obj.getString("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public static int parseCode(String json) {
        // Stays -1 when the input is empty, not an object, or has no integer "code".
        int code = -1;
        try {
            if (!StringUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                code = obj.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }
}
