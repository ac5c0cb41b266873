/*
 * Builds the parameter strings the app sends to its HTTP API, with one static method per request
 * shape. Each method starts a fresh list of alternating names and values and fills it through the
 * inherited addStringParam and addIntParam helpers. Those helpers drop empty or blank strings and
 * the int -1. The list then goes to joinParams, which returns name=value pairs joined by '&'. Most
 * password and authorization values are first turned into lowercase hex MD5 text by md5Digest and
 * then toHexString. Several builders read the current user's id from AppSettings, so they need a
 * logged-in user when called.
 */
package com.calrerex.linkwin.http;

import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.StringUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending ParamBuilder gives these static methods direct access to its package-level helpers.
 * Every builder returns the text from joinParams, which is the empty string when no pair survives
 * the filtering.
 */
public class ApiParams extends ParamBuilder {

    /**
     * Sent as the remember value by buildLoginParams.
     */
    public static final int REMEMBER_ON = 1;

    /**
     * Sent as client_type by buildStepSrcParams.
     */
    public static final int CLIENT_TYPE_ANDROID = 2;

    public static final int STATUS_FIVE = 5;

    public static final int STATUS_SEVEN = 7;

    public static final int STATUS_EIGHT = 8;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ApiParams() {

    }

    /**
     * phone_num is added only for a non-empty phone, and code_type is added unless it is -1. For
     * example, phone "123" with type 1 gives "phone_num=123&code_type=1", while an empty phone
     * gives just "code_type=1".
     */
    public static String buildSmsCodeParams(String phoneStr, int codeType) {
        List<String> params = new ArrayList<String>();
        if (!StringUtils.isEmpty(phoneStr)) {
            addStringParam(params, "phone_num", phoneStr);
        }
        addIntParam(params, "code_type", codeType);

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Registration request made of the phone, the hashed password sent twice, and p_code.
     * addStringParam leaves out any of these that are empty.
     */
    public static String buildRegisterParams(String phoneStr, String passwd, String pcode) {
        List<String> params = new ArrayList<String>();
        //获得md5hash值
        String passwdMd5 = toHexString(md5Digest(passwd));

        // One hash fills both passwd and repasswd, so the two always match. If hashing failed, the
        // hash is null and addStringParam drops both fields.
        addStringParam(params, "phone_num", phoneStr);
        addStringParam(params, "passwd", passwdMd5);
        addStringParam(params, "repasswd", passwdMd5);

        addStringParam(params, "p_code", pcode);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Login by name with the MD5 hex of passwd. remember is sent unless it is -1, and t_code is
     * left out when empty.
     */
    public static String buildNameLoginParams(String phoneStr, String passwd, int remember, String tcode) {
        List<String> params = new ArrayList<String>();
        String passwdMd5 = toHexString(md5Digest(passwd));
        addStringParam(params, "name", phoneStr);
        addStringParam(params, "passwd", passwdMd5);
        addIntParam(params, "remember", remember);
        addStringParam(params, "t_code", tcode);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Returns the empty string, since no pairs are added.
     */
    public static String buildEmptyParams() {
        List<String> params = new ArrayList<String>();
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Sends the output of StringUtils.joinIntegers with a comma separator as the single conf
     * value. The pair is dropped if that output is empty or blank.
     */
    public static String buildConfParams(List<Integer> conf) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "conf", StringUtils.joinIntegers(conf, ","));
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Same pattern as buildConfParams, but joins strings through StringUtils.joinStrings and sends
     * them under ucodes.
     */
    public static String buildUcodesParams(ArrayList<String> conf) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucodes", StringUtils.joinStrings(conf, ","));
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * passwd is added as given, with no MD5 step, and remember is fixed to REMEMBER_ON, so the
     * output is always name, passwd and remember in that order when the strings are non-empty.
     */
    public static String buildLoginParams(String phoneStr, String passwd) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "name", phoneStr);
        addStringParam(params, "passwd", passwd);
        addIntParam(params, "remember", REMEMBER_ON);
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildUserTagsParams(int uid, String name, String tags) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "uid", uid);
        addStringParam(params, "name", name);
        addStringParam(params, "tags", tags);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Sends the phone and its p_code, each left out when empty.
     */
    public static String buildPhoneCodeParams(String phoneStr, String pCode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "phone_num", phoneStr);
        addStringParam(params, "p_code", pCode);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Same pairs as buildRegisterParams except p_code. trade_pswd is added as the literal "1" only
     * when addTrade is true, so false simply leaves that pair out.
     */
    public static String buildRegisterWithTradeParams(String phoneStr, String passwd, boolean addTrade) {
        List<String> params = new ArrayList<String>();
        //获得md5hash值
        String passwdMd5 = toHexString(md5Digest(passwd));

        addStringParam(params, "phone_num", phoneStr);

        addStringParam(params, "passwd", passwdMd5);
        addStringParam(params, "repasswd", passwdMd5);
        if (addTrade) {
            addStringParam(params, "trade_pswd", "1");
        }

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * The old and new passwords are hashed separately. passwd and repasswd both carry the new
     * hash.
     */
    public static String buildChangePasswordParams(String oldPasswd, String passwd) {
        List<String> params = new ArrayList<String>();
        //获得md5hash值
        String oldPasswdMd5 = toHexString(md5Digest(oldPasswd));
        String passwdMd5 = toHexString(md5Digest(passwd));

        addStringParam(params, "oldpasswd", oldPasswdMd5);
        addStringParam(params, "passwd", passwdMd5);
        addStringParam(params, "repasswd", passwdMd5);

        return joinParams(params.toArray(new String[0]));
    }


    /**
     * uid goes in as text here, while state is an int that is dropped when -1.
     */
    public static String buildUserStateParams(String userId, int state) {
        List<String> params = new ArrayList<String>();

        addStringParam(params, "uid", userId);
        addIntParam(params, "state", state);

        return joinParams(params.toArray(new String[0]));
    }

    public static String buildNameParams(String userName) {
        List<String> params = new ArrayList<String>();

        addStringParam(params, "name", userName);

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Each of the three area codes is sent unless it is -1. For example, (10, 20, -1) gives
     * "province=10&city=20".
     */
    public static String buildAreaParams(int province, int city, int area) {
        List<String> params = new ArrayList<String>();

        addIntParam(params, "province", province);
        addIntParam(params, "city", city);
        addIntParam(params, "area", area);

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * A whitespace-only intro gives the empty string, because addStringParam checks the trimmed
     * value.
     */
    public static String buildIntroParams(String intro) {
        List<String> params = new ArrayList<String>();

        addStringParam(params, "intro", intro);

        return joinParams(params.toArray(new String[0]));
    }


    /**
     * sex is dropped when -1, giving the empty string.
     */
    public static String buildSexParams(int sex) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "sex", sex);
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildIdParams(String id) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "id", id);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * post_id is text and is dropped when empty; state is dropped when -1.
     */
    public static String buildPostStateParams(String post_id, int state) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "post_id", post_id);
        addIntParam(params, "state", state);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Int form of buildIdParams; an id of -1 gives the empty string.
     */
    public static String buildIdIntParams(int id) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "id", id);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * price becomes its Float text, so 9.5f gives "9.5" and 10f gives "10.0". opt and amount are
     * left out when -1, and ucode and ttime when empty.
     */
    public static String buildTradeOrderParams(String ucode, int opt, String ttime, float price, int amount) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "opt", opt);
        addStringParam(params, "ttime", ttime);
        addStringParam(params, "price", String.valueOf(price));
        addIntParam(params, "amount", amount);
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildDetailIdParams(String id) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "id", id);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * buildUcodeParams, buildUcodeQueryParams, buildUcodeStatusParams and buildUcodeInfoParams
     * produce the same output: only ucode, or the empty string when ucode is empty.
     */
    public static String buildUcodeParams(String ucode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildUcodeQueryParams(String ucode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        return joinParams(params.toArray(new String[0]));
    }
	
	/**
	 * Adds state after ucode; state is dropped when -1.
	 */
	public static String buildUcodeStateParams(String ucode, int state) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "state", state);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * with_data is the literal "1", so a non-empty ucode u gives "ucode=u&with_data=1".
     */
    public static String buildUcodeWithDataParams(String ucode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        addStringParam(params, "with_data", "1");
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildUcodeStatusParams(String ucode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        return joinParams(params.toArray(new String[0]));
    }

    public static String buildUcodeInfoParams(String ucode) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Sends only dynamic_id, which is left out when empty.
     */
    public static String buildDynamicIdParams(String dynamicId) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "dynamic_id", dynamicId);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Each alert rule pairs an on flag with a threshold. The float thresholds upto, downto and
     * fluctuation are sent as Float text, so they appear even when their flag is off. The int
     * thresholds upup, downdown, highest and lowest are dropped when -1.
     */
    public static String buildAlertRuleParams(String ucode, boolean uptoFlag, float upto,
                                              boolean downtoFlag, float downto, boolean fluctuationFlag, float fluctuation,
                                              boolean upupFlag, int upup, boolean downdownFlag, int downdown, boolean highFlag, int highest,
                                              boolean lowFlag, int lowest) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "ucode", ucode);
        // Every flag maps true to 1 and false to 0, never -1, so addIntParam never drops any *_on
        // pair.
        addIntParam(params, "upto_on", uptoFlag ? 1 : 0);
        addStringParam(params, "upto", String.valueOf(upto));
        addIntParam(params, "downto_on", downtoFlag ? 1 : 0);
        addStringParam(params, "downto", String.valueOf(downto));
        addIntParam(params, "fluctuation_on", fluctuationFlag ? 1 : 0);
        // The fluctuation value is sent as the Float text of NumberFormatUtils.divideDefault
        // applied with 100.0F, not as the raw argument.
        addStringParam(params, "fluctuation", String.valueOf(NumberFormatUtils.divideDefault(fluctuation, 100.0F)));
        addIntParam(params, "upup_on", upupFlag ? 1 : 0);
        addIntParam(params, "upup", upup);
        addIntParam(params, "downdown_on", downdownFlag ? 1 : 0);
        addIntParam(params, "downdown", downdown);
        addIntParam(params, "highest_on", highFlag ? 1 : 0);
        addIntParam(params, "highest", highest);
        addIntParam(params, "lowest_on", lowFlag ? 1 : 0);
        addIntParam(params, "lowest", lowest);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * fid is sent under the name mid and mid under uid. follow_num is added only when followNumber
     * is not -1, the same rule addIntParam applies to every int pair here.
     */
    public static String buildFollowParams(int fid, int mid, int stateFlag, int followNumber) {
        List<String> params = new ArrayList<String>();

        addIntParam(params, "mid", fid);
        addIntParam(params, "uid", mid);
        addIntParam(params, "state", stateFlag);
        if (followNumber != -1) {
            addIntParam(params, "follow_num", followNumber);
        }

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * follow_price is dropped when -1.
     */
    public static String buildFollowPriceParams(int price) {
        List<String> params = new ArrayList<String>();

        addIntParam(params, "follow_price", price);

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * Both dates are sent as text; to_lyb is dropped when -1.
     */
    public static String buildDateRangeParams(String startDate, String endDate, int toLyb) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "start_date", startDate);
        addStringParam(params, "end_date", endDate);
        addIntParam(params, "to_lyb", toLyb);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * type is fixed at 2, and the reason goes under the name apply_resion as written.
     */
    public static String buildApplyReasonParams(String applyReason) {
        List<String> params = new ArrayList<String>();

        addStringParam(params, "apply_resion", applyReason);
        addIntParam(params, "type", 2);

        return joinParams(params.toArray(new String[0]));
    }

    /**
     * commentType is sent under type; each of the three ints is dropped when -1.
     */
    public static String buildReportParams(int reasonId, int refId, int commentType) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "reason_id", reasonId);
        addIntParam(params, "ref_id", refId);
        addIntParam(params, "type", commentType);
        return joinParams(params.toArray(new String[0]));
    }

    /**
     * title is added only when TextUtils reports it non-empty. mid, content and source_bar follow
     * addStringParam's empty and blank rule.
     */
    public static String buildCommentParams(String mid, String title, String content, String sourceBar) {

        List<String> params = new ArrayList<String>();
        addStringParam(params, "mid", mid);
        if (!TextUtils.isEmpty(title)) {
            addStringParam(params, "title", title);
        }
        addStringParam(params, "content", content);
        addStringParam(params, "source_bar", sourceBar);

        return joinParams(params.toArray(new String[0]));

    }

    /**
     * userId is sent under the name mid.
     */
    public static String buildCommentRecomParams(int userId, int commentId) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "mid", userId);
        addIntParam(params, "comment_id", commentId);
        return joinParams(params.toArray(new String[0]));
    }

    // Returns null if the digest could not be computed
    private static byte[] md5Digest(String value) {
        // Hashes the UTF-8 bytes of value. Any exception, including the NullPointerException from
        // a null value, leaves md5hash null, and that null is returned.
        byte[] md5hash = null;
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(value.getBytes("UTF-8"));
            md5hash = mdTemp.digest();
        } catch (Exception ex) {

        }
        return md5hash;
    }

    /**
     * Writes each byte as two lowercase hex digits. %02x on a Byte formats negatives as unsigned,
     * so (byte) -1 gives "ff", and a 16-byte MD5 digest gives 32 characters. A null digest returns
     * null, which addStringParam then skips, so a failed hash removes its field.
     */
    private static String toHexString(byte[] md5hash) {
        StringBuffer sb = new StringBuffer();
        if (md5hash == null)
            return null;
        int l = md5hash.length;
        for (int i = 0; i < l; i++) {
            sb.append(String.format("%02x", md5hash[i]));
        }
        return sb.toString();
    }
    /**
     * mid comes from AppSettings.getCurrentUser().getId() with no null check. A null current user
     * would throw NullPointerException here, and the same holds for the other builders that read
     * mid this way.
     */
    public static String buildPostMidParams(int post_id){
    	List<String> params = new ArrayList<String>();
    	addIntParam(params, "post_id", post_id);
    	addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
    	return joinParams(params.toArray(new String[0]));
    }
    /**
     * post_id and talk_id, each dropped when -1.
     */
    public static String buildPostTalkParams(int post_id, int talk_id) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "post_id", post_id);
        addIntParam(params, "talk_id", talk_id);
        return joinParams(params.toArray(new String[0]));
    }
    /**
     * fid is sent as post_id, followed by the current user's mid and the content.
     */
    public static String buildPostContentParams(int fid, String content) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "post_id", fid);
        addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
        addStringParam(params, "content", content);
        return joinParams(params.toArray(new String[0]));
    }
    /**
     * Like buildPostContentParams, but product_id is text and is dropped when empty.
     */
    public static String buildProductContentParams(String fid, String content) {
        List<String> params = new ArrayList<String>();
        addStringParam(params, "product_id", fid);
        addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
        addStringParam(params, "content", content);
        return joinParams(params.toArray(new String[0]));
    }
    /**
     * client_type is CLIENT_TYPE_ANDROID and step is the fixed text "123". src is streamId, left
     * out when empty.
     */
    public static String buildStepSrcParams(String streamId){
    	List<String> params = new ArrayList<String>();
    	addIntParam(params, "client_type", CLIENT_TYPE_ANDROID);
    	addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
    	addStringParam(params, "step", "123");
    	addStringParam(params, "src", streamId);
    	return joinParams(params.toArray(new String[0]));
    }
    
    /**
     * floor_id is sent as post_id, reply_id as reply_user and reply_replay_id as comment_id.
     * talk_id is added only when it is not -1.
     */
    public static String buildReplyParams(int floor_id, String content,
                                          int reply_id, int reply_replay_id, int talk_id) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "post_id", floor_id);
        addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
        addStringParam(params, "content", content);
        addIntParam(params, "reply_user", reply_id);
        addIntParam(params, "comment_id", reply_replay_id);
        if (talk_id != -1) {
            addIntParam(params, "talk_id", talk_id);
        }
        return joinParams(params.toArray(new String[0]));
    }
    
    /**
     * Same layout as buildReplyParams, but the id is a String sent as product_id.
     */
    public static String buildProductReplyParams(String floor_id, String content,
            int reply_id, int reply_replay_id, int talk_id) {
	    List<String> params = new ArrayList<String>();
	    addStringParam(params, "product_id", floor_id);
	    addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
	    addStringParam(params, "content", content);
	    addIntParam(params, "reply_user", reply_id);
	    addIntParam(params, "comment_id", reply_replay_id);
	    if (talk_id != -1) {
	        addIntParam(params, "talk_id", talk_id);
	    }
	    return joinParams(params.toArray(new String[0]));
	}
    
    /**
     * source_id is always sent with the value 1; content follows the empty and blank rule.
     */
    public static String buildSourceContentParams(String publishContent) {
        List<String> params = new ArrayList<String>();
        addIntParam(params, "source_id ",1);
        addStringParam(params, "content", publishContent);
        return joinParams(params.toArray(new String[0]));
    }
    /**
     * price is added only when type is 2, as the float's text from "" + price, so 3.25f gives
     * "3.25"; other types leave it out. volumn is dropped when -1, and trade_reason when empty.
     */
    public static String buildTradeParams(String ucode, int type, int opt, float price, int volumn, String tradeReason) {
    	List<String> params = new ArrayList<String>();
    	addStringParam(params, "ucode", ucode);
    	addIntParam(params, "type", type);
    	addIntParam(params, "opt", opt);
    	if (type == 2) {
    		addStringParam(params, "price", "" + price);
		}
    	addIntParam(params, "volumn", volumn);
    	addStringParam(params, "trade_reason", tradeReason);
    	return joinParams(params.toArray(new String[0]));
    }
    
    /**
     * Sends only order_id, which is left out when empty.
     */
    public static String buildOrderParams(String orderId) {
    	List<String> params = new ArrayList<String>();
    	addStringParam(params, "order_id", orderId);
    	return joinParams(params.toArray(new String[0]));
    }

    /**
     * This builder checks AppSettings.getCurrentUser() for null and leaves mid out when no user is
     * set, so it works without a login.
     */
    public static String buildTransmitParams(String transmitText, int articleId, int focusmId) {
    	List<String> params = new ArrayList<String>();
    	addStringParam(params, "content", transmitText);
    	addIntParam(params, "post_id", articleId);
    	addIntParam(params, "transmit_id", focusmId);
    	if (AppSettings.getCurrentUser() != null) {
    		addIntParam(params, "mid", AppSettings.getCurrentUser().getId());
    	}
    	
    	return joinParams(params.toArray(new String[0]));
    }
    
    //创建交易条件
	public static String buildProductOrderParams(String product_id, int num,
			String user_name, String user_phone,String province_id,String city_id,String zone_id, String address, String pcode) {
		// Nine pairs in a fixed order. num is dropped when -1, and each string pair is dropped
		// when empty or blank, so the output holds only the fields given.
		List<String> params = new ArrayList<String>();
    	addStringParam(params, "product_id", product_id);
    	addIntParam(params, "num", num);
    	addStringParam(params, "user_name", user_name);
    	addStringParam(params, "user_phone", user_phone);
    	addStringParam(params, "province_id", province_id);
    	addStringParam(params, "city_id", city_id);
    	addStringParam(params, "zone_id", zone_id);
    	addStringParam(params, "address", address);
    	addStringParam(params, "p_code", pcode);
    	return joinParams(params.toArray(new String[0]));
	}
	
    //设置帖子价格
	public static String buildPostPriceParams(int post_id, int price) {
    	List<String> params = new ArrayList<String>();
    	addIntParam(params, "post_id", post_id);
    	addIntParam(params, "price", price);
    	return joinParams(params.toArray(new String[0]));
	}

	/**
	 * recordId is sent under the plain name id.
	 */
	public static String buildRecordIdParams(String recordId) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "id", recordId);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * dynamicId is sent under type. The three booleans become recv, push and new as 1 or 0, so
	 * those pairs are always present.
	 */
	public static String buildNotifySettingsParams(int dynamicId, boolean weixinFlag, boolean shockFlag, boolean ringFlag) {
		List<String> params = new ArrayList<String>();
		addIntParam(params, "type", dynamicId);
		addIntParam(params, "recv", weixinFlag ? 1 : 0);
		addIntParam(params, "push", shockFlag ? 1 : 0);
		addIntParam(params, "new", ringFlag ? 1 : 0);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * dynamic_id is the fixed word "clear", giving "type=<dynamicId>&dynamic_id=clear" when
	 * dynamicId is not -1.
	 */
	public static String buildClearDynamicParams(int dynamicId) {
		List<String> params = new ArrayList<String>();
		addIntParam(params, "type", dynamicId);
		addStringParam(params, "dynamic_id", "clear");
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * startDate goes under start, time under duration, remarkName under name and remarkDesc under
	 * intro. auth_code, the MD5 hex of authPass, is added only when authPass is non-empty.
	 */
	public static String buildSaleParams(String money, String startDate,
      int time, String remarkName, String remarkDesc, String authPass) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "money", money);
		addStringParam(params, "start", startDate);
		addIntParam(params, "duration", time);
		addStringParam(params, "name", remarkName);
		addStringParam(params, "intro", remarkDesc);
		if (!TextUtils.isEmpty(authPass)) {
			addStringParam(params, "auth_code", toHexString(md5Digest(authPass)));
		}
      return joinParams(params.toArray(new String[0]));
	}

	/**
	 * bankCode goes under code and bankcardId under account_num.
	 */
	public static String buildBankAccountParams(String bankCode, String bankcardId) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "code", bankCode);
		addStringParam(params, "account_num", bankcardId);
		return joinParams(params.toArray(new String[0]));
	}

	public static String buildItemIdParams(String itemId) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "id", itemId);
		return joinParams(params.toArray(new String[0]));
	}
	
	/**
	 * auth_code appears only for a non-empty passwd. needMd5 chooses between sending its MD5 hex
	 * and sending the text as given.
	 */
	public static String buildMoneyParams(String htfb, String passwd, boolean needMd5) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "money", htfb);
		if (!TextUtils.isEmpty(passwd)) {
			if (needMd5) {
				addStringParam(params, "auth_code", toHexString(md5Digest(passwd)));
			} else {
				addStringParam(params, "auth_code", passwd);
			}
			
		}
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * Sends only money, left out when empty or blank.
	 */
	public static String buildMoneyOnlyParams(String htfb) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "money", htfb);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * Here money is an int and is dropped when -1. auth_code is the MD5 hex of passwd and is added
	 * only when passwd is non-empty.
	 */
	public static String buildMoneyIdParams(int htfb, String orderId, String passwd) {
		List<String> params = new ArrayList<String>();
		addIntParam(params, "money", htfb);
		addStringParam(params, "id", orderId);
		if (!TextUtils.isEmpty(passwd)) {
			addStringParam(params, "auth_code", toHexString(md5Digest(passwd)));
		}
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * actionDate goes under datetime. amount and price arrive as text and are added as they are,
	 * each dropped when empty.
	 */
	public static String buildActionParams(String id, String ucode, String actionDate, int action,
                                           String amount, String price) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "id", id);
		addStringParam(params, "ucode", ucode);
		addStringParam(params, "datetime", actionDate);
		addIntParam(params, "action", action);
		addStringParam(params, "amount", amount);
		addStringParam(params, "price", price);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * type is sent under with_data, after the del and add texts.
	 */
	public static String buildDiffParams(String mTextDel, String mTextAdd, int type) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "del", mTextDel);
		addStringParam(params, "add", mTextAdd);
		addIntParam(params, "with_data", type);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * idNumber is sent under card_num.
	 */
	public static String buildRealNameParams(String realName, String idNumber) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "realname", realName);
		addStringParam(params, "card_num", idNumber);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * Sends only trade_passwd as MD5 hex. A null pwd makes the hash null and gives the empty
	 * string.
	 */
	public static String buildTradePasswordParams(String pwd) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "trade_passwd", toHexString(md5Digest(pwd)));
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * Produces the same output as buildTradePasswordParams.
	 */
	public static String buildTradePasswordResetParams(String pwd) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "trade_passwd", toHexString(md5Digest(pwd)));
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * old_passwd is hashed and added only when oldpwd is non-empty.
	 */
	public static String buildTradePasswordChangeParams(String pwd, String oldpwd){
		List<String> params = new ArrayList<String>();
		addStringParam(params, "trade_passwd", toHexString(md5Digest(pwd)));
		if (!TextUtils.isEmpty(oldpwd)) {
			addStringParam(params, "old_passwd", toHexString(md5Digest(oldpwd)));
		}
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * fid is dropped when -1.
	 */
	public static String buildForumIdParams(int fid) {
		List<String> params = new ArrayList<String>();
		addIntParam(params, "fid", fid);
		return joinParams(params.toArray(new String[0]));
	}

	public static String buildPhoneParams(String phone) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "phone_num", phone);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * content is added only if non-empty and fid only if positive. Each of the first three list
	 * entries becomes photo1 to photo3 when present and non-empty, and entries past the third are
	 * ignored. For example, ["a", "", "c"] gives photo1=a and photo3=c.
	 */
	public static String buildPostWithPhotosParams(String content, int fid,
			ArrayList<String> photos) {
		List<String> params = new ArrayList<String>();
		if (!TextUtils.isEmpty(content)) {
			addStringParam(params, "content", content);
		}
		if (fid > 0) {
			addIntParam(params, "fid", fid);
		}
		// The ternary yields null when the list is null or too short, and TextUtils.isEmpty treats
		// null as empty. So photos.get is reached only for an index that exists.
		if (!TextUtils.isEmpty(photos != null && photos.size() > 0 ? photos.get(0) : null)) {
			addStringParam(params, "photo1", photos.get(0));
		}
		if (!TextUtils.isEmpty(photos != null && photos.size() > 1 ? photos.get(1) : null)) {
			addStringParam(params, "photo2", photos.get(1));
		}
		if (!TextUtils.isEmpty(photos != null && photos.size() > 2 ? photos.get(2) : null)) {
			addStringParam(params, "photo3", photos.get(2));
		}
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * charge goes under is_charge and top under is_top; length is dropped when -1.
	 */
	public static String buildPublishRecomParams(String title, int charge, int top, String src, int length) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "title", title);
		addIntParam(params, "is_charge", charge);
		addIntParam(params, "is_top", top);
		addStringParam(params, "src", src);
		addIntParam(params, "length", length);
		return joinParams(params.toArray(new String[0]));
	}

	/**
	 * id goes under product_id; groupInvestState is sent as state.
	 */
	public static String buildProductStateParams(String id, int groupInvestState) {
		List<String> params = new ArrayList<String>();
		addStringParam(params, "product_id", id);
		addIntParam(params, "state", groupInvestState);
		return joinParams(params.toArray(new String[0]));
	}


}
