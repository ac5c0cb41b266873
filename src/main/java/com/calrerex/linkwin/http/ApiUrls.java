/*
 * Builds the request URLs for the app's server API. Endpoint strings are fixed once, at class
 * load, from ServerUrls.getBaseUrl(). Each build method then adds its own query pairs, through the
 * ParamBuilder helpers or by plain string concatenation, and most of them finish with
 * commonParams(). commonParams() adds device fields and session fields: the current user from
 * AppSettings when one exists, otherwise the static lsid. The simulated-trading builders send type
 * 0 to simulateUrl and any other value to simulateHkUrl.
 */
package com.calrerex.linkwin.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.FocusFeedStore;
import com.calrerex.linkwin.util.AppUpdater;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * API URL 构建工具类
 */
public class ApiUrls extends ParamBuilder {

    /**
     * Everything here is static, so the private constructor means the class is only ever used
     * through its static members.
     */
    private ApiUrls() {
    }

    // 模拟交易的动作参数
    private static final String tradeAction = "a=trade";
    /**
     * These action strings are appended verbatim after simulateUrl or simulateHkUrl, which already
     * end with "&". The trailing "&" on the record action lets buildCashTransRecordUrl put the
     * joined paging pairs straight after it.
     */
    private static final String cashTransformAction = "&a=cashTransform";
    private static final String cashTransRecordAction = "&a=cashTransRecord&";

    // 基础 URL
    public static String baseUrl = ServerUrls.getBaseUrl();

    // API 根路径
    private static final String apiRoot = baseUrl + "/index.php?m=home";

    // 模块路径
    private static final String userApi = apiRoot + "&c=user";

    // 用户相关接口
    public static final String checkNameUrl = userApi + "&a=checkName";
    /**
     * Each URL constant below is concatenated once, during class initialisation, from baseUrl
     * through apiRoot and userApi. baseUrl is a mutable public field, so assigning it later
     * changes none of these constants.
     */
    public static final String checkPhoneUrl = userApi + "&a=checkPhone";
    public static final String verifyPhoneUrl = userApi + "&a=verifyPhone";
    public static final String verifyCodeUrl = userApi + "&a=verifyCode";
    public static final String loginUrl = userApi + "&a=doLogin";
    public static final String logoutUrl = userApi + "&a=doLogout";
    public static final String registerUrl = userApi + "&a=doRegister";
    public static final String userInfoUrl = userApi + "&a=getUserinfo";
    public static final String uInfoUrl = userApi + "&a=getUinfo";
    public static final String getByNameUrl = userApi + "&a=getByName";
    public static final String userTagUrl = userApi + "&a=getUserTag";
    public static final String profileUrl = userApi + "&a=doProfile";
    public static final String changeMoreInfoUrl = userApi + "&a=changeMoreInfo";
    public static final String changeNameUrl = userApi + "&a=changeName";
    public static final String changeAvatarUrl = userApi + "&a=changeAvatar";

    /**
     * A static JSON resource under baseUrl rather than an index.php action, so no controller or
     * action pair is involved.
     */
    public static final String areaJsonUrl = baseUrl + "/json/area.html";

    //十大股东的json
    public static final String top10HoldersUrl = baseUrl + "/json/top10holders/";
    //股东户数的json
    public static final String holderCountUrl = baseUrl + "/json/holdercount/";
    //业绩的json
    public static final String earningUrl = baseUrl + "/json/earning/";

    /**
     * Like the other /json/ prefixes, this ends with "/" so that a builder can append a stock code
     * plus ".json" directly.
     */
    public static final String turnoverD10Url = baseUrl + "/json/turnoverd10/";


    /**
     * Post controller actions that callers use as given; no builder here adds parameters to them.
     */
    public static final String favUrl = apiRoot + "&c=Post&a=fav";
    public static final String delPostUrl = apiRoot + "&c=Post&a=del";
    public static final String cgetFavUrl = apiRoot + "&c=Post&a=cgetFav";
    public static final String rewardUrl = apiRoot + "&c=Post&a=reward";

    /**
     * Holds the same string as verifyCodeUrl; buildVerifyCodeUrl reads this field.
     */
    public static final String verifyCodeLegacyUrl = userApi + "&a=verifyCode";

    /**
     * The with_recom=1 flag is part of the constant, so every request to this URL carries it.
     */
    public static final String initUrl = apiRoot + "&c=public&a=init&with_recom=1";
    public static final String checkVersionUrl = apiRoot + "&c=public&a=checkVersion";
    public static final String sugNameUrl = userApi + "&a=getSugName";

    /**
     * Bare Post controller path; the cget builders append "&a=cget" or "&a=cGetOne" to it
     * themselves.
     */
    public static final String postUrl = apiRoot + "&c=Post";
    public static final String uploadPostUrl = apiRoot + "&c=Post&a=upload";

    /**
     * The ac_ver=200 version pair is built into the constant, so callers must not add another
     * ac_ver.
     */
    public static final String addPostUrl = apiRoot + "&c=Post&a=add&ac_ver=200";
    public static final String followedUrl = userApi + "&a=followed";
    public static final String fansUrl = userApi + "&a=fans";
    public static final String setFollowConfUrl = userApi + "&a=setFollowConf"; // 设置关注配置
    public static final String followConfUrl = userApi + "&a=followConf"; // 查询用户是否关注了某个用户
    public static final String authSimpApplyUrl = userApi + "&a=authSimpApply"; // 申请加入认证
    /**
     * The trailing "&" lets buildQueryPswdUrl concatenate joined pairs right after it with no
     * separator.
     */
    public static final String queryPswdUrl = userApi + "&a=queryPswd&";
    public static final String closePswdUrl = userApi + "&a=closePswd"; //关闭模拟操作密码
    public static final String checkPswdUrl = userApi + "&a=checkPswd";
    public static final String openPswdUrl = userApi + "&a=openPswd";

    // 举报接口
    public static final String reportUrl = apiRoot + "&c=public&a=report";

    // 意见建议
    public static final String adviceUrl = apiRoot + "&c=public&a=advice";

    // 七牛Token
    public static final String qiniuTokenUrl = apiRoot + "&c=Qiniu&a=uploadToken";

    // 语音推荐（方案）
    public static final String publishRecomUrl = apiRoot + "&c=Recom&a=publish";
    public static final String checkTopRecomUrl = apiRoot + "&c=Recom&a=checkTop";

    // 站内信接口
    public static final String letterGetUrl = apiRoot + "&c=letter&a=get&";
    /**
     * Same trailing-"&" convention as letterGetUrl: the letter builders write their pairs right
     * after it.
     */
    public static final String letterReadUrl = apiRoot + "&c=letter&a=read&";

    // 模拟交易接口路径
    private static final String simulateUrl = apiRoot + "&c=Simulate&";
    /**
     * Hong Kong counterpart of simulateUrl. Both end with "&", and the simulate builders choose
     * between them with type == 0 ? simulateUrl : simulateHkUrl.
     */
    private static final String simulateHkUrl = apiRoot + "&c=SimulateHk&";

    // 获取帖子详情
    public static final String postDetailUrl = baseUrl + "/post/detail/";

    /**
     * User-controller endpoints for phone verification, password recovery and password change,
     * used as given.
     */
    public static final String doVerifyPhoneUrl = userApi + "&a=doVerifyPhone";
    public static final String doFindPasswdUrl = userApi + "&a=doFindPasswd";
    public static final String changePasswdUrl = userApi + "&a=changePasswd";

    /**
     * Private base for search; the builders append the action (sug, ms, s, dhot, mhot) and then
     * the query pairs.
     */
    private static final String searchUrl = apiRoot + "&c=search";
    /**
     * Private base for stock-quote actions such as more, dLine, kLine, detail, refBlock and
     * blockList.
     */
    private static final String stockUrl = apiRoot + "&c=stock";

    /**
     * Private base for the dynamic builders, which append getV2, read, del or getConfV2.
     */
    private static final String dynamicUrl = apiRoot + "&c=dynamic";
    public static final String dynamicSetConfUrl = apiRoot + "&c=dynamic&a=setConf";
    public static final String dynamicSetConfV2Url = apiRoot + "&c=dynamic&a=setConfV2";
    public static final String dynamicDelUrl = apiRoot + "&c=dynamic&a=del";

    /**
     * Used only by buildNoticeUrl, which appends "&a=get".
     */
    private static final String noticeUrl = apiRoot + "&c=notice";

    public static final String setPostLabelUrl = apiRoot + "&c=User&a=setPostLabel";

    public static final String userFollowUrl = apiRoot + "&c=User&a=follow";

    /**
     * Feed controller endpoints. The clear and del variants end with "&" so that buildFeedClearUrl
     * and buildFeedDelUrl can append pairs directly.
     */
    public static final String feedLcountUrl = apiRoot + "&c=Feed&a=lcount";
    public static final String feedClearUrl = apiRoot + "&c=Feed&a=clear&";
    public static final String feedDelUrl = apiRoot + "&c=Feed&a=del&";

    /**
     * Stock-follow list endpoints, used as given.
     */
    public static final String stockFollowUrl = apiRoot + "&c=Stock&a=follow";
    public static final String stockMergeFollowUrl = apiRoot + "&c=Stock&a=mergeFollow";
    public static final String stockRemFollowUrl = apiRoot + "&c=Stock&a=remFollow";
    public static final String stockRsyncFollowUrl = apiRoot + "&c=Stock&a=rsyncFollow";
    public static final String stockGetFollowUrl = apiRoot + "&c=Stock&a=getFollow";
    public static final String stockSortFollowUrl = apiRoot + "&c=Stock&a=sortFollow";

    /**
     * Base for buildDynamicCountUrl and buildDynamicClearUrl, which append their own action and
     * since-time.
     */
    public static final String feedUrl = apiRoot + "&c=feed";

    public static final String searchClickUrl = apiRoot + "&c=Search&a=click";

    /**
     * Target of buildPostListUrl, which adds only "&" plus pairs because the action is already
     * fixed here.
     */
    private static final String postCgetUrl = apiRoot + "&c=Post&a=cget";

    public static final String postTransmitUrl = apiRoot + "&c=Post&a=transmit";
    /**
     * The same controller and action that buildStockRefBlockUrl writes inline on stockUrl. This
     * field is read by buildRefBlockUrl.
     */
    private static final String refBlockUrl = apiRoot + "&c=Stock&a=refBlock"; // 个股对标大盘指数

    //板块里的，个股列表
    private static final String blockStockUrl = apiRoot + "&c=Stock&a=blockStock";
    //相对大盘里的，个股列表
    private static final String indexStockUrl = apiRoot + "&c=Stock&a=indexStock";
    //市场恒指列表
    private static final String marketStockUrl = apiRoot + "&c=Stock&a=marketStock";
    // 持仓成本相关接口
    public static final String costAddUrl = apiRoot + "&c=Cost&a=add";
    /**
     * Holding-cost endpoints. buildCostHoldListUrl, buildCostDealUrl and buildCostDetailUrl append
     * commonParams to them.
     */
    public static final String costHoldlistUrl = apiRoot + "&c=Cost&a=holdlist";
    public static final String costDealUrl = apiRoot + "&c=Cost&a=deal";
    public static final String costDetailUrl = apiRoot + "&c=Cost&a=detail";
    public static final String costDelUrl = apiRoot + "&c=Cost&a=del";
    public static final String costSortUrl = apiRoot + "&c=Cost&a=sort";
    public static final String costDelStockUrl = apiRoot + "&c=Cost&a=delStock";

    // 动态详情删除
    public static final String dynamicDelAltUrl = apiRoot + "&c=dynamic&a=del";

    // 提醒设置
    public static final String remindSetUrl = apiRoot + "&c=Public&a=remindSet";
    /**
     * buildRemindGetUrl adds the ucode pair and session fields to this URL.
     */
    public static final String remindGetUrl = apiRoot + "&c=Public&a=remindGet";
    // 订单列表
    public static final String orderListUrl = apiRoot + "&c=Pay&a=orderList";

    /**
     * Shared by buildUserFeedUrl and buildFeedListUrl, which differ only in the pairs they append.
     */
    public static final String feedCgetUrl = apiRoot + "&c=Feed&a=cget";

    public static final String commentCgetUrl = apiRoot + "&c=Comment&a=cget";
    public static final String commentRecomUrl = apiRoot + "&c=Comment&a=recom";
    public static final String commentRecomFcUrl = apiRoot + "&c=Comment&a=recomFcComment";
    public static final String postRecomUrl = apiRoot + "&c=Post&a=recom";
    public static final String stockRecomUrl = apiRoot + "&c=Stock&a=recom";
    public static final String commentTalkUrl = apiRoot + "&c=Comment&a=talk&ac_ver=200";
    public static final String commentFcTalkUrl = apiRoot + "&c=Comment&a=getFcTalk&ac_ver=200";
    public static final String commentAddUrl = apiRoot + "&c=Comment&a=add&ac_ver=200";
    public static final String commentAddFcUrl = apiRoot + "&c=Comment&a=addFcComment&ac_ver=200";
    public static final String commentSetFcStateUrl = apiRoot + "&c=Comment&a=setFcCommentState";
    public static final String commentGetFcUrl = apiRoot + "&c=Comment&a=getFcComment";
    /**
     * Prefix for image paths; callers append the rest of the path.
     */
    public static final String imageBaseUrl = baseUrl + "/480_/";
    public static final String barInfoUrl = apiRoot + "&c=Bar&a=info";
    public static final String shopAddOrderUrl = apiRoot + "&c=Shop&a=addOrder";
    /**
     * The shop list, detail, delete and cancel URLs end with "&" so that pairs follow without a
     * separator.
     */
    public static final String shopOrderListUrl = apiRoot + "&c=Shop&a=getOrderList&";
    public static final String shopOrderDetailUrl = apiRoot + "&c=Shop&a=getOrderDetail&";
    public static final String shopDelOrderUrl = apiRoot + "&c=Shop&a=delOrder&";
    public static final String shopCancelOrderUrl = apiRoot + "&c=Shop&a=cancelOrder&";
    // 金融接口
    public static final String financeAddProductUrl = apiRoot + "&c=Finance&a=addProduct";
    public static final String financeModifyPhoneUrl = apiRoot + "&c=Finance&a=modifyPhoneNum";
    public static final String financeRebindPhoneUrl = apiRoot + "&c=Finance&a=rebindPhoneNum";
    public static final String financeBuyProductUrl = apiRoot + "&c=Finance&a=buyProduct";
    /**
     * The finance query URLs also end with "&". The builders append joined pairs and then "&" plus
     * commonParams.
     */
    public static final String financeDetailUrl = apiRoot + "&c=Finance&a=getFinanceDetail&";
    public static final String financeBuyListUrl = apiRoot + "&c=Finance&a=getBuyList&";
    public static final String financeProductUrl = apiRoot + "&c=Finance&a=getProduct&";
    public static final String financePaymentListUrl = apiRoot + "&c=Finance&a=paymentList&";
    public static final String financeUserUrl = apiRoot + "&c=Finance&a=getUserFinance&";
    public static final String financeDrawOrderListUrl = apiRoot + "&c=Finance&a=drawOrderList&";
    public static final String financeAddTradeUrl = apiRoot + "&c=Finance&a=addTrade";
    public static final String bankListUrl = apiRoot + "&c=User&a=getBankList&";
    public static final String holdingDetailUrl = apiRoot + "&c=Finance&a=getHoldingDetail&";
    public static final String holdHistoryDetailUrl = apiRoot + "&c=Finance&a=getHoldHistoryDetail&";
    public static final String holdListUrl = apiRoot + "&c=Finance&a=getHoldList&";
    public static final String tradeListUrl = apiRoot + "&c=Finance&a=getTradeList&";
    /**
     * Ends with "source=", so buildAppAdUrl puts its type argument directly in as the source
     * value.
     */
    public static final String appAdUrl = apiRoot + "&c=Finance&a=getAppAd&source=";
    public static final String delUserBankUrl = apiRoot + "&c=User&a=delUserBank"; //删除用户银行卡信息
    public static final String addUserBankUrl = apiRoot + "&c=User&a=addUserBank"; //添加用户银行卡信息
    public static final String drawMoneyUrl = apiRoot + "&c=Finance&a=drawMoney&"; //提现
    public static final String addRealIdUrl = apiRoot + "&c=User&a=addRealID"; //添加身份信息
    public static final String helpGetUrl = apiRoot + "&c=Help&a=get&";  //帮助页面
    public static final String feedbackListUrl = apiRoot + "&c=Help&a=feedbackList&"; //反馈列表
    public static final String feedbackDetailUrl = apiRoot + "&c=Help&a=feedbackDetail&"; //反馈详情
    public static final String feedbackUrl = apiRoot + "&c=Help&a=feedback"; //提交反馈
    public static final String feedbackDelUrl = apiRoot + "&c=Help&a=feedbackDel"; //删除反馈
    public static final String queryBalanceUrl = apiRoot + "&c=Finance&a=queryBalance&"; //查询余额
    /**
     * Ends with "&"; buildShareDataUrl adds "act=record&" and then the session fields.
     */
    public static final String shareDataUrl = apiRoot + "&c=Simulate&a=getShareData&";

    /**
     * Comma-separated type lists; holdEntrustTradeTypes joins the three single values below. These
     * are public and not final, so any code can reassign them.
     */
    public static String holdEntrustTradeTypes = "hold,entrust,trade";
    public static String holdEntrustTypes = "hold,entrust";
    public static String holdType = "hold";
    public static String entrustType = "entrust";
    public static String tradeType = "trade";

    /**
     * Fallback session id for when AppSettings has no current user. Because it starts as null, no
     * lsid pair is sent until some code assigns a non-empty value.
     */
    public static String lsid = null;

    /**
     * Order-direction and sort-field values that callers can pass to the list builders that take
     * sort and order strings.
     */
    public static final String orderAsc = "asc";
    public static final String orderDesc = "desc";

    public static final String sortChange = "chg";
    public static final String sortTurnoverRate = "turnoverRate";

    /**
     * 构建指定后缀的 URL（通用方法）- 以 ? 开头
     */
    public static String buildUrlWithQuery(String urlPath) {
        // Device fields are added first, in a fixed order. Spaces are stripped from Build.MODEL,
        // so a model such as "Pixel 7" is sent as "Pixel7".
        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "client_type", ApiParams.CLIENT_TYPE_ANDROID);
        addStringParam(pairList, "dev", Build.MODEL.replaceAll(" ", ""));
        addStringParam(pairList, "uuid", SystemUtils.getDeviceId(TApplication.getInstance()));
        addStringParam(pairList, "osname", "android");
        addStringParam(pairList, "osver", osVersion());
        addStringParam(pairList, "appver", AppUpdater.getVersionName(TApplication.getInstance()));

        // A logged-in user supplies both lsid and mid. With no user, only a non-empty static lsid
        // is sent. No login flag is added here, unlike commonParams.
        if (AppSettings.getCurrentUser() != null) {
            addStringParam(pairList, "lsid", AppSettings.getCurrentUser().getLsid());
            addIntParam(pairList, "mid", AppSettings.getCurrentUser().getId());
        } else {
            if (!StringUtils.isEmpty(lsid)) {
                addStringParam(pairList, "lsid", lsid);
            }
        }

        String[] params = pairList.toArray(new String[]{});
        // Use this builder when urlPath has no query yet: "?" starts the query string.
        return urlPath + "?" + joinParams(params);
    }

    /**
     * 构建指定后缀的 URL（通用方法）- 以 & 开头
     */
    public static String buildUrlWithAmp(String urlPath) {
        // Same pairs as buildUrlWithQuery, but joined to urlPath with "&". It suits paths such as
        // the apiRoot-based constants that already hold a query.
        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "client_type", ApiParams.CLIENT_TYPE_ANDROID);
        addStringParam(pairList, "dev", Build.MODEL.replaceAll(" ", ""));
        addStringParam(pairList, "uuid", SystemUtils.getDeviceId(TApplication.getInstance()));
        addStringParam(pairList, "osname", "android");
        addStringParam(pairList, "osver", osVersion());
        addStringParam(pairList, "appver", AppUpdater.getVersionName(TApplication.getInstance()));

        if (AppSettings.getCurrentUser() != null) {
            addStringParam(pairList, "lsid", AppSettings.getCurrentUser().getLsid());
            addIntParam(pairList, "mid", AppSettings.getCurrentUser().getId());
        } else {
            if (!StringUtils.isEmpty(lsid)) {
                addStringParam(pairList, "lsid", lsid);
            }
        }

        String[] params = pairList.toArray(new String[]{});
        return urlPath + "&" + joinParams(params);
    }

    /**
     * Shared query tail for almost every builder here. It returns no leading separator, so callers
     * add "&" themselves.
     */
    public static String commonParams() {

        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "client_type", ApiParams.CLIENT_TYPE_ANDROID);

        addStringParam(pairList, "dev", Build.MODEL.replaceAll(" ", ""));
        addStringParam(pairList, "uuid", SystemUtils.getDeviceId(TApplication.getInstance()));
        addStringParam(pairList, "osname", "android");
        addStringParam(pairList, "osver", osVersion());
        addStringParam(pairList, "appver", AppUpdater.getVersionName(TApplication.getInstance()));

        // The user is read once into a local, so lsid, mid and login=1 all come from the same
        // object.
        UserEntity user = AppSettings.getCurrentUser();
        if (user != null) {
            addStringParam(pairList, "lsid", user.getLsid());
            addIntParam(pairList, "mid", user.getId());
            addIntParam(pairList, "login", 1);
        } else {
            // With no user and a non-empty static lsid, the request sends lsid with login=0. With
            // no user and an empty lsid, neither pair is sent.
            if (!StringUtils.isEmpty(ApiUrls.lsid)) {
                addStringParam(pairList, "lsid", ApiUrls.lsid);
                addIntParam(pairList, "login", 0);
            }
        }

        String[] params = pairList.toArray(new String[]{});
        return joinParams(params);

    }


    /**
     * Takes the session from its arguments instead of AppSettings or the static lsid, and sends no
     * login flag. The result is joined with "&", so urlPath must already contain a query.
     */
    public static String buildUrlWithUser(String urlPath, int mid, String lsid) {

        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "client_type", ApiParams.CLIENT_TYPE_ANDROID);

        addStringParam(pairList, "dev", Build.MODEL.replaceAll(" ", ""));
        addStringParam(pairList, "uuid", SystemUtils.getDeviceId(TApplication.getInstance()));
        addStringParam(pairList, "osname", "android");
        addStringParam(pairList, "osver", osVersion());
        addStringParam(pairList, "appver", AppUpdater.getVersionName(TApplication.getInstance()));

        addStringParam(pairList, "lsid", lsid);
        addIntParam(pairList, "mid", mid);

        String[] params = pairList.toArray(new String[]{});
        return urlPath + "&" + joinParams(params);

    }


    /**
     * Build.VERSION.RELEASE is cut to at most three characters. For example, "4.4.2" becomes
     * "4.4", and "9" stays "9".
     */
    public static String osVersion() {
        String osVer = Build.VERSION.RELEASE;
        if (osVer.length() > 3) {
            osVer = osVer.substring(0, 3);
        }
        return osVer;
    }

    public static String buildCheckNameUrl(String name) {
        // name goes into the URL exactly as given, without passing through the ParamBuilder
        // helpers.
        return checkNameUrl + "&name=" + name + "&" + commonParams();
    }

    public static String buildCheckPhoneUrl(String phone_num) {
        // phone_num is concatenated as given, the same way buildCheckNameUrl handles name.
        return checkPhoneUrl + "&phone_num=" + phone_num + "&" + commonParams();
    }

    public static String buildSugUrl(String mKey, int mPage, int mCount) {
        // Like most search builders, this one puts commonParams before its own pairs.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "key", mKey);
        addIntParam(pairList, "page", mPage);
        addIntParam(pairList, "count", mCount);

        String[] params = pairList.toArray(new String[]{});
        return searchUrl + "&a=sug&" + commonParams() + "&" + joinParams(params);
    }

    public static String buildMsUrl(String key) {
        // page is fixed at 1. count and type are sent as comma-separated strings ("3,4" and "1,2")
        // under the ms action.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "key", key);
        addIntParam(pairList, "page", 1);
        addStringParam(pairList, "count", "3,4");
        addStringParam(pairList, "type", "1,2");

        String[] params = pairList.toArray(new String[]{});
        return searchUrl + "&a=ms&" + commonParams() + "&" + joinParams(params);
    }

    public static String buildSearchUrl(int type, String mKey, int mPage, int mCount) {
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "key", mKey);
        addIntParam(pairList, "page", mPage);
        addIntParam(pairList, "count", mCount);

        // type 0 maps to bar_type 1, and every other value maps to bar_type 2. Both cases use the
        // sug action.
        if (type == 0) {
            addIntParam(pairList, "bar_type", 1);
        } else {
            addIntParam(pairList, "bar_type", 2);
        }

        String[] params = pairList.toArray(new String[]{});
        return searchUrl + "&a=sug&" + commonParams() + "&" + joinParams(params);
    }

    public static String buildSearchSUrl(String key, int page, int count) {
        // Search action "s" with type fixed at 1. buildSearchSUrlV2 differs only in type 3 and an
        // added ac_ver=200.
        List<String> params = new ArrayList<>();
        addStringParam(params, "key", key);
        addIntParam(params, "page", page);
        addIntParam(params, "type", 1);
        addIntParam(params, "count", count);
        return searchUrl + "&a=s&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }

    /**
     * Uses the same pairs as buildSearchSUrl but with type 3, and ac_ver=200 goes right after the
     * action.
     */
    public static String buildSearchSUrlV2(String key, int page, int count) {
        List<String> params = new ArrayList<>();
        addStringParam(params, "key", key);
        addIntParam(params, "page", page);
        addIntParam(params, "type", 3);
        addIntParam(params, "count", count);
        return searchUrl + "&a=s&ac_ver=200&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }

    public static String buildSearchClickUrl(String ucode) {
        // Sends the clicked result's ucode to the Search click action.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        return searchClickUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    // 讨论热点
    public static String buildDhotUrl() {
        // Hot discussion list, always the first page of 30.
        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "page", 1);
        addIntParam(pairList, "count", 30);
        String[] params = pairList.toArray(new String[]{});
        return searchUrl + "&a=dhot&" + commonParams() + "&" + joinParams(params);
    }

    // 动态话题
    public static String buildMhotUrl() {
        // Same fixed page 1 and count 30 as buildDhotUrl, under the mhot action.
        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "page", 1);
        addIntParam(pairList, "count", 30);
        String[] params = pairList.toArray(new String[]{});
        return searchUrl + "&a=mhot&" + commonParams() + "&" + joinParams(params);
    }

    public static String buildStockMoreUrl(String code) {
        // code is concatenated as given; joinWithPipeForStock passes a "|"-joined list through
        // here.
        return stockUrl + "&a=more&code=" + code + "&" + commonParams();
    }

    public static String buildDLineUrl(String code, int length) {
        // num carries the requested length, and ac_ver is fixed at 1.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "code", code);
        addIntParam(pairList, "ac_ver", 1);
        addIntParam(pairList, "num", length);
        return stockUrl + "&a=dLine&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    // 日期为当天时不传date参数
    public static String buildKLineUrl(String code, int length, int type, String date) {

        // Today is formatted as yyyyMMdd. When date equals that string, the date pair is left out.
        // Any other value, null included, is added as the date pair.
        String currentDate = CommonUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd");

        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "code", code);
        addIntParam(pairList, "num", length);
        addIntParam(pairList, "type", type);
        // rFactor is always 1; type and num come straight from the arguments.
        addIntParam(pairList, "rFactor", 1);

        if (!currentDate.equals(date)) {
            addStringParam(pairList, "date", date);
        }
        return stockUrl + "&a=kLine&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    /**
     * 个股详情
     */
    public static String buildStockDetailUrl(String code) {
        // The stock detail, updown, trend and turnover builders all take the form stockUrl plus
        // action plus code plus commonParams.
        return stockUrl + "&a=detail&code=" + code + "&" + commonParams();
    }

    public static String buildUpdownUrl(String code) {
        return stockUrl + "&a=updownw8&code=" + code + "&" + commonParams();
    }

    public static String buildTrendUrl(String code) {
        return stockUrl + "&a=trendd10&code=" + code + "&" + commonParams();
    }

    public static String buildTurnoverUrl(String code) {
        return stockUrl + "&a=turnoverd10&code=" + code + "&" + commonParams();
    }

    /**
     * 个股资金流向
     */
    public static String buildFundFlowUrl(String code) {
        // This action takes the code under the name ucode, not code, and carries ac_ver=100.
        return stockUrl + "&a=fundFlow&ac_ver=100&ucode=" + code + "&" + commonParams();
    }

    /**
     * 推荐关注列表
     */
    public static String buildTjFollowRankUrl(int type) {
        // First page of 40. buildTjFollowRankPagedUrl uses the same action with a caller page and
        // a count of 60.
        List<String> params = new ArrayList<>();
        addIntParam(params, "page", 1);
        addIntParam(params, "count", 40);
        addIntParam(params, "type", type);
        return stockUrl + "&a=tj_follow_rank&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }

    /**
     * 获取个股的关注排行
     */
    public static String buildTjFollowUrl(String ucode) {
        // Follow ranking for a single stock, selected by ucode.
        return stockUrl + "&a=tj_follow&ucode=" + ucode + "&" + commonParams();
    }

    /**
     * Paged form of buildTjFollowRankUrl with 60 rows per page.
     */
    public static String buildTjFollowRankPagedUrl(int page, int type) {
        List<String> params = new ArrayList<>();
        addIntParam(params, "page", page);
        addIntParam(params, "count", 60);
        addIntParam(params, "type", type);
        return stockUrl + "&a=tj_follow_rank&" + commonParams() + "&" +
                joinParams(params.toArray(new String[]{}));
    }

    /**
     * 获取指数列表
     */
    public static String buildIdxListUrl(int type) {
        // The index type is concatenated directly into the query.
        return stockUrl + "&a=idxList&type=" + type + "&" + commonParams();
    }

    /**
     * 对标
     *
     * @param ucode 可为空，为空时不传
     */
    public static String buildStockRefBlockUrl(String ucode, int type) {
        // ucode is optional. When it is null or empty, only type follows the action, for example
        // "&a=refBlock&type=2".
        String url = "";
        if (!TextUtils.isEmpty(ucode)) {
            url += "&ucode=" + ucode;
        }
        url += "&type=" + type;
        return stockUrl + "&a=refBlock" + url + "&" + commonParams();
    }

    /**
     * 板块个股的列表
     */
    public static String buildBlockListUrl(int type, String sort, int count){
        // The sort pair is added only when sort is non-empty; type and count are always sent.
        String url = "&a=blockList&type="+type+"&count="+count;
        if(!TextUtils.isEmpty(sort)){
            url += "&sort="+sort;
        }
        return stockUrl + url + "&" + commonParams();
    }

    /**
     * 板块个股的列表
     */
    public static String buildBlockListPagedUrl(int type, int page, int count, String sortOrder) {
        // Unlike buildBlockListUrl, this one always writes the sort pair, along with page and
        // count.
        String params = "&a=blockList&type=" + type + "&count=" + count
                + "&page=" + page + "&sort=" + sortOrder + "&" + commonParams();
        return stockUrl + params;
    }

    /**
     * 板块列表
     */
    public static String buildRecomBlockUrl(int type){
        // Recommended block list for the given type.
        return stockUrl + "&a=recomBlock&type=" + type + "&" + commonParams();
    }

    /**
     * 达人排行
     */
    public static String buildFansRankUrl() {
        // Expert ranking, fixed to the first page of 40.
        List<String> params = new ArrayList<>();
        addIntParam(params, "page", 1);
        addIntParam(params, "count", 40);
        return apiRoot + "&c=User&a=fansrank&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }

    /**
     * 用户热榜
     */
    public static String buildUserHotUrl() {
        // User hot list, also fixed to page 1 with 40 rows.
        List<String> params = new ArrayList<>();
        addIntParam(params, "page", 1);
        addIntParam(params, "count", 40);
        return apiRoot + "&c=User&a=hot&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }


    /**
     * null or empty input returns "". Text that contains either Qiniu host from AppSettings is
     * passed to appendWebpFormat. Any other text comes back unchanged.
     */
    public static String sanitizeText(String text) {
        if (StringUtils.isEmpty(text)) {
            text = "";
        } else if (text.contains(AppSettings.qiniuUrl) || text.contains(AppSettings.qiniuCdnUrl)) {
            text = CommonUtils.getInstance().appendWebpFormat(text);
        }

        return text;
    }

    public static String buildNoticeUrl(long maxId) {
        // max_id is a long here, added with addLongParam.
        List<String> pairList = new ArrayList<String>();
        addLongParam(pairList, "max_id", maxId);

        String[] params = pairList.toArray(new String[]{});
        return noticeUrl + "&a=get&" + commonParams() + "&" + joinParams(params);
    }

    public static String buildPostListUrl(int mPostId, int mAuthorId, int mType,
                                          int mSinceId, int mMaxId, int mPage,
                                          int mCount, int mUserId, String mOrder,
                                          int mSort, int mBarId, int mBarType,
                                          int mIsFollow, int mIsIndex, int mIsEssential,
                                          int mIsSticky, String ucode, int acVer, int is_hot) {

        // Every optional int is left out when it equals -1, and order is left out when empty.
        // count and ucode are always added.
        List<String> pairList = new ArrayList<String>();
        if (mPostId != -1) {
            addIntParam(pairList, "id", mPostId);
        }

        if (mAuthorId != -1) {
            addIntParam(pairList, "mid", mAuthorId);
        }

        if (mType != -1) {
            addIntParam(pairList, "type", mType);
        }

        if (mSinceId != -1) {
            addIntParam(pairList, "since_id", mSinceId);
        }

        if (mMaxId != -1) {
            addIntParam(pairList, "max_id", mMaxId);
        }

        if (mPage != -1) {
            addIntParam(pairList, "page", mPage);
        }

        addIntParam(pairList, "count", mCount);

        if (mUserId != -1) {
            addIntParam(pairList, "user_id", mUserId);
        }

        if (!StringUtils.isEmpty(mOrder)) {
            addStringParam(pairList, "order", mOrder);
        }

        if (mSort != -1) {
            addIntParam(pairList, "sort", mSort);
        }

        if (mBarId != -1) {
            addIntParam(pairList, "bar_id", mBarId);
        }

        if (mBarType != -1) {
            addIntParam(pairList, "bar_type", mBarType);
        }

        if (mIsFollow != -1) {
            addIntParam(pairList, "is_follow", mIsFollow);
        }

        if (mIsIndex != -1) {
            addIntParam(pairList, "is_index", mIsIndex);
        }

        if (mIsEssential != -1) {
            addIntParam(pairList, "is_essential", mIsEssential);
        }

        if (mIsSticky != -1) {
            addIntParam(pairList, "is_sticky", mIsSticky);
        }

        if (acVer != -1) {
            addIntParam(pairList, "ac_ver", acVer);
        }

        if (is_hot != -1) {
            addIntParam(pairList, "is_hot", is_hot);
        }

        addStringParam(pairList, "ucode", ucode);

        // The session fields come before the post filters in the final URL.
        return postCgetUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    public static String buildRefBlockUrl(String ucode, int blockType) {
        // Targets the private refBlockUrl, sending ucode and the block type under "type".
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        addIntParam(pairList, "type", blockType);

        return refBlockUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    public static String buildBlockStockUrl(String ucode, String sort, String order, int page, int count) {
        // order is added before sort here, while buildIndexStockUrl adds sort first; only the
        // position in the query differs.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        addStringParam(pairList, "order", order);
        addStringParam(pairList, "sort", sort);
        addIntParam(pairList, "page", page);
        addIntParam(pairList, "count", count);

        return blockStockUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    public static String buildIndexStockUrl(String ucode, String sort, String order, int page, int count) {
        // Same pairs as buildBlockStockUrl, sent to the indexStock action.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        addStringParam(pairList, "sort", sort);
        addStringParam(pairList, "order", order);
        addIntParam(pairList, "page", page);
        addIntParam(pairList, "count", count);

        return indexStockUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    /**
     * 市场恒指列表
     */
    public static String buildMarketStockUrl(String type, String order, int page, int count) {
        // type is a string here, not an int, and there is no sort pair.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "type", type);
        addStringParam(pairList, "order", order);
        addIntParam(pairList, "page", page);
        addIntParam(pairList, "count", count);

        return marketStockUrl + "&" + commonParams() + "&" + joinParams(pairList.toArray(new String[]{}));
    }

    /**
     * 修改头像的接口
     *
     * @param uid 未使用
     */
    public static String buildChangeAvatarUrl(int uid) {
        List<String> pairList = new ArrayList<String>();
        // step is fixed at 123. client_type is added here and again inside commonParams.
        addIntParam(pairList, "client_type", ApiParams.CLIENT_TYPE_ANDROID);
        addIntParam(pairList, "step", 123);
        String[] params = pairList.toArray(new String[]{});
        return changeAvatarUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 帖子上传图片的接口
     */
    public static String buildPostUploadUrl() {
        // Only the session fields follow the upload action.
        return uploadPostUrl + "&" + commonParams();
    }

    /**
     * 查询我的收藏
     */
    public static String buildFavListUrl(int mPage, int mCount, long mMaxId, long mSinceId) {

        // page, max_id and since_id are each left out at -1. The ids are longs, and ac_ver is
        // fixed at 101.
        List<String> pairList = new ArrayList<String>();
        if (mPage != -1) {
            addIntParam(pairList, "page", mPage);
        }
        addIntParam(pairList, "count", mCount);
        if (mMaxId != -1) {
            addLongParam(pairList, "max_id", mMaxId);
        }
        if (mSinceId != -1) {
            addLongParam(pairList, "since_id", mSinceId);
        }
        addIntParam(pairList, "ac_ver", 101);
        String[] params = pairList.toArray(new String[]{});
        return cgetFavUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 用 | 连接代码列表
     */
    public static String joinWithPipe(List<String> codes) {
        // A "|" is written only once the buffer is non-empty. So ["A","B"] gives "A|B", a leading
        // "" item adds no separator, and null or an empty list gives "".
        StringBuffer codeString = new StringBuffer();
        if (codes != null && codes.size() != 0) {
            Iterator<String> iterator = codes.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (codeString.length() != 0) {
                    codeString.append("|");
                }
                codeString.append(item);
            }

        }

        return codeString.toString();
    }

    public static String joinWithPipeForStock(List<String> codes) {
        // Joins the codes the same way as joinWithPipe, then passes the result as the code to
        // buildStockMoreUrl.
        StringBuffer codeString = new StringBuffer();
        if (codes != null && codes.size() != 0) {
            Iterator<String> iterator = codes.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (codeString.length() != 0) {
                    codeString.append("|");
                }
                codeString.append(item);
            }
        }
        return buildStockMoreUrl(codeString.toString());
    }

    /**
     * 动态获取动态信息
     */
    public static String buildDynamicListUrl(boolean isSince, int mId, int type) {
        // isSince picks since_id and false picks max_id. Either pair is sent only when mId > 0.
        // For example, isSince=false, mId=57, type=3 gives "&max_id=57&type=3".
        String query = "";
        if (isSince) {
            if (mId > 0) {
                query += "&since_id=" + mId;
            }
        } else {
            if (mId > 0) {
                query += "&max_id=" + mId;
            }
        }
        query += "&type=" + type;
        // count=20 and ac_ver=220 are fixed in the action string.
        return dynamicUrl + "&a=getV2&count=20&ac_ver=220" + query + "&" + commonParams();
    }

    public static String buildDynamicListPartialUrl(boolean isSince, int mId, int type) {
        // Same query as buildDynamicListUrl but without commonParams. It ends with "&" so the
        // caller can append the session fields.
        String query = "";
        if (isSince) {
            if (mId > 0) {
                query += "&since_id=" + mId;
            }
        } else {
            if (mId > 0) {
                query += "&max_id=" + mId;
            }
        }
        query += "&type=" + type;
        return dynamicUrl + "&a=getV2&count=20&ac_ver=220" + query + "&";
    }

    /**
     * 获取动态详情
     */
    public static String buildDynamicReadUrl(String dynamicId) {

        // A null or empty id returns null instead of a URL, so callers must check the result
        // before requesting.
        if (TextUtils.isEmpty(dynamicId)) {
            return null;
        }

        String url = dynamicUrl + "&a=read&dynamic_id=" + dynamicId + "&" + commonParams();
        return url;
    }

    /**
     * 删除动态
     */
    public static String buildDynamicDelUrl(String dynamic_id) {

        // Like buildDynamicReadUrl, this returns null when the id is null or empty.
        if (TextUtils.isEmpty(dynamic_id)) {
            return null;
        }

        String url = dynamicUrl + "&a=del&dynamic_id=" + dynamic_id + "&" + commonParams();
        return url;
    }

    /**
     * 获取不同类型动态的配置信息
     */
    public static String buildDynamicConfUrl() {
        // Fetches the per-type dynamic configuration with only the session fields.
        String url = dynamicUrl + "&a=getConfV2&" + commonParams();
        return url;
    }

    /**
     * 修改手机号
     */
    public static String buildModifyPhoneUrl() {
        // Appends the session fields to the finance modifyPhoneNum endpoint.
        String url = financeModifyPhoneUrl + "&" + commonParams();
        return url;
    }

    /**
     * 该函数的作用是获取当前用户的持有的股票代码列表
     */
    public static String buildCostHoldListUrl() {
        // The cost holdlist action takes nothing beyond the session fields.
        String url = costHoldlistUrl + "&" + commonParams();
        return url;
    }

    /**
     * 获取某只持股的买卖信息
     */
    public static String buildCostDealUrl(String ucode) {
        // The stock's ucode is the only pair besides the session fields.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        String[] params = pairList.toArray(new String[]{});
        String url = costDealUrl + "&" + commonParams() + "&" + joinParams(params);
        return url;
    }

    /**
     * 获取某只持股的仓位信息
     */
    public static String buildCostDetailUrl(String ucode) {
        // Same form as buildCostDealUrl, for the detail action.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ucode", ucode);
        String[] params = pairList.toArray(new String[]{});
        String url = costDetailUrl + "&" + commonParams() + "&" + joinParams(params);
        return url;
    }


    /**
     * 用户个人资料
     */
    public static String buildUserInfoUrl(int mUserId) {
        // uid is omitted when mUserId is -1, leaving only the session fields.
        List<String> pairList = new ArrayList<String>();
        if (mUserId != -1) {
            addIntParam(pairList, "uid", mUserId);
        }
        String[] params = pairList.toArray(new String[]{});
        return userInfoUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 用户信息
     */
    public static String buildUinfoUrl(int opt_num) {
        // ac_ver is fixed at 101; opt_num is sent as given.
        List<String> pairList = new ArrayList<String>();
        addIntParam(pairList, "opt_num", opt_num);
        addIntParam(pairList, "ac_ver", 101);
        String[] params = pairList.toArray(new String[]{});
        return uInfoUrl + "&" + commonParams() + "&" + joinParams(params);
    }


    /**
     * 通过昵称获取用户
     */
    public static String buildGetByNameUrl(String name) {
        // The nickname goes through addStringParam instead of raw concatenation.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "name", name);
        String[] params = pairList.toArray(new String[]{});
        return getByNameUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 构建获取验证码地址
     */
    public static String buildVerifyCodeUrl() {
        // No parameters besides the session fields.
        return verifyCodeLegacyUrl + "&" + commonParams();
    }


    /**
     * 版本检测接口Url
     */
    public static String buildCheckVersionUrl(Context context) {
        // ver comes from the Context passed in, while commonParams still adds appver from the
        // application instance, so both pairs are sent.
        List<String> pairList = new ArrayList<String>();
        addStringParam(pairList, "ver", AppUpdater.getVersionName(context));
        String[] params = pairList.toArray(new String[]{});
        return checkVersionUrl + "&" + commonParams() + "&" + joinParams(params);
    }


    /**
     * 获取动态数量
     */
    public static String buildDynamicCountUrl() {
        // The since-time comes from FocusFeedStore and is concatenated as given.
        String time = FocusFeedStore.getInstance().getFeedTime();
        return feedUrl + "&a=count&new_dy_since_time=" + time + "&" + commonParams();
    }

    /**
     * 请求数字归0接口Url
     */
    public static String buildDynamicClearUrl() {
        // Uses the same stored feed time as buildDynamicCountUrl, under the clear action with type
        // dy_count.
        String time = FocusFeedStore.getInstance().getFeedTime();
        return feedUrl + "&a=clear&type=dy_count&new_dy_since_time=" + time + "&" + commonParams();
    }


    /**
     * 获取提醒
     */
    public static String buildRemindGetUrl(String ucode) {
        // ucode is the only pair besides the session fields.
        List<String> params = new ArrayList<>();
        addStringParam(params, "ucode", ucode);
        return remindGetUrl + "&" + commonParams() +
                "&" + joinParams(params.toArray(new String[]{}));
    }

    /**
     * category_id的含义
     * 精选 type=1&is_index=1
     * 热门 type=1&is_popular=1
     */
    public static String buildCgetPostUrl(boolean mIsMore, int page, int mSinceId,
                                          int bar_type, int category_id) {
        // page always goes in. mIsMore chooses since_id=mSinceId; otherwise max_id=mSinceId-1 is
        // used, so 100 becomes max_id=99.
        String url = "&count=10&ac_ver=101&page=" + page + "&";
        if (mIsMore) {
            url += "since_id=" + mSinceId;
        } else {
            url += "&max_id=" + (mSinceId - 1);
        }

        // Callers pass a zero-based bar_type, and it is sent one higher: 0 becomes 1.
        url += "&bar_type=" + (bar_type + 1);

        // category_id 0 selects is_index=1. Every other value selects is_popular=1. Both send
        // type=1.
        if (category_id == 0) {
            //精选
            url += "&type=1&is_index=1";
        } else {
            //热门
            url += "&type=1&is_popular=1";
        }

        return postUrl + "&a=cget" + url + "&" + commonParams();
    }


    /**
     * 负责获取加精的帖子
     * is_index:1 是否入精选
     */
    public static String buildIndexCgetUrl(boolean mIsMore, int mSinceId, int bar_type) {
        String url;
        // Like buildCgetPostUrl, the older direction sends max_id as mSinceId - 1, so 120 becomes
        // max_id=119.
        if (mIsMore) {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&since_id=" + mSinceId + "&";
        } else {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&max_id=" + (mSinceId - 1) + "&";
        }

        // bar_type 0 is sent as the literal "my_bar", and any other value is sent as its number.
        if (bar_type == 0) {
            url += "bar_type=my_bar&";
        } else {
            url += "bar_type=" + bar_type + "&";
        }
        return postUrl + "&a=cget" + url + commonParams();
    }


    public static String buildIndexCgetRawUrl(boolean mIsMore, int mSinceId, int bar_type) {
        // Same query as buildIndexCgetUrl without commonParams. It ends with "&" so the caller
        // adds the session fields.
        String url;
        if (mIsMore) {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&since_id=" + mSinceId + "&";
        } else {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&max_id=" + (mSinceId - 1) + "&";
        }

        if (bar_type == 0) {
            url += "bar_type=my_bar&";
        } else {
            url += "bar_type=" + bar_type + "&";
        }
        return postUrl + "&a=cget" + url;
    }


    public static String buildBarCgetUrl(boolean mIsMore, int mSinceId, String ucode) {
        // bar_type is always my_bar, and the stock is picked by the ucode pair added below.
        String url;
        if (mIsMore) {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&bar_type=my_bar&since_id=" + mSinceId + "&";
        } else {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&bar_type=my_bar&max_id=" + (mSinceId - 1) + "&";
        }

        url += "ucode=" + ucode + "&";

        return postUrl + "&a=cget" + url + commonParams();
    }


    public static String buildBarCgetRawUrl(boolean mIsMore, int mSinceId, String ucode) {
        // Same as buildBarCgetUrl without the session fields; the result ends with "&".
        String url;
        if (mIsMore) {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&bar_type=my_bar&since_id=" + mSinceId + "&";
        } else {
            url = "&count=10&ac_ver=101&type=2,3&is_index=1&bar_type=my_bar&max_id=" + (mSinceId - 1) + "&";
        }

        url += "ucode=" + ucode + "&";

        return postUrl + "&a=cget" + url;
    }


    public static String buildCgetOneUrl(int postId) {
        // Fetches a single post by its id.
        return postUrl + "&a=cGetOne" + "&id=" + postId + "&" + commonParams();
    }

    /**
     * 关注列表
     */
    public static String buildFollowedUrl(int mUserId, int page, int count) {
        List<String> pairList = new ArrayList<String>();
        // user_id, page and count are always sent; nothing is omitted at -1 here.
        addIntParam(pairList, "user_id", mUserId);
        addIntParam(pairList, "page", page);
        addIntParam(pairList, "count", count);
        String[] params = pairList.toArray(new String[]{});
        return followedUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 粉丝列表
     */
    public static String buildFansUrl(int mUserId, int page, int count) {
        List<String> pairList = new ArrayList<String>();
        // Same pairs as buildFollowedUrl, under the fans action.
        addIntParam(pairList, "user_id", mUserId);
        addIntParam(pairList, "page", page);
        addIntParam(pairList, "count", count);
        String[] params = pairList.toArray(new String[]{});
        return fansUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    //申请入驻
    public static String buildAuthApplyUrl() {
        List<String> pairList = new ArrayList<String>();
        // The application type is fixed at 1.
        addIntParam(pairList, "type", 1);
        String[] params = pairList.toArray(new String[]{});
        return authSimpApplyUrl + "&" + commonParams() + "&" + joinParams(params);
    }


    /**
     * 组合设置字段
     */
    public static String buildPostLabelUrl() {
        // getPostLabel is written inline on userApi, since there is no constant for it.
        return userApi + "&a=getPostLabel" + "&" + commonParams();
    }

    /**
     * 查询是否关注该用户
     */
    public static String buildFollowConfUrl(int uid) {
        List<String> pairList = new ArrayList<String>();
        // The uid of the user whose follow state is queried.
        addIntParam(pairList, "uid", uid);
        String[] params = pairList.toArray(new String[]{});
        return followConfUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 获取用户的动态信息
     */
    public static String buildUserFeedUrl(int user_id, int type, int mSinceId,
                                          int mMaxId, int mPage, int mCount) {

        // uid is omitted at -1 and page is omitted at -1. since_id and max_id are sent only when
        // greater than 0, so 0 also drops them. ac_ver is 100.
        List<String> pairList = new ArrayList<String>();
        if (user_id != -1) {
            addIntParam(pairList, "uid", user_id);
        }

        addIntParam(pairList, "type", type);

        if (mSinceId > 0) {
            addIntParam(pairList, "since_id", mSinceId);
        }

        if (mMaxId > 0) {
            addIntParam(pairList, "max_id", mMaxId);
        }

        if (mPage != -1) {
            addIntParam(pairList, "page", mPage);
        }

        addIntParam(pairList, "count", mCount);
        addIntParam(pairList, "ac_ver", 100);
        String[] params = pairList.toArray(new String[]{});
        return feedCgetUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 获取动态评论信息
     */
    public static String buildFeedListUrl(int mFeedId, int mUserId, int mSinceId,
                                          int mMaxId, int mPage, int mCount, int user_id,
                                          int order, int sort, int type, int mVisitSrc, int source_id) {

        // mFeedId is sent as post_id and mUserId as id, each omitted at -1. The separate user_id
        // argument and count are always sent.
        List<String> pairList = new ArrayList<String>();
        if (mFeedId != -1) {
            addIntParam(pairList, "post_id", mFeedId);
        }

        if (mUserId != -1) {
            addIntParam(pairList, "id", mUserId);
        }

        if (mSinceId != -1) {
            addIntParam(pairList, "since_id", mSinceId);
        }

        if (mMaxId != -1) {
            addIntParam(pairList, "max_id", mMaxId);
        }

        if (mPage != -1) {
            addIntParam(pairList, "page", mPage);
        }

        addIntParam(pairList, "count", mCount);
        addIntParam(pairList, "user_id", user_id);

        if (order != -1) {
            addIntParam(pairList, "order", order);
        }

        if (sort != -1) {
            addIntParam(pairList, "sort", sort);
        }

        // Goes to the same feedCgetUrl as buildUserFeedUrl.
        String[] params = pairList.toArray(new String[]{});
        return feedCgetUrl + "&" + commonParams() + "&" + joinParams(params);
    }

    /**
     * 获取精华评论
     * 将is_essential设置为1
     */
    public static String buildHotCommentsUrl(int post_id) {
        // The comment builders put their own pairs before commonParams, unlike most builders here.
        // This one asks for 6 essential comments.
        List<String> params = new ArrayList<>();
        addIntParam(params, "post_id", post_id);
        addIntParam(params, "count", 6);
        addIntParam(params, "is_essential", 1);
        return commentCgetUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    /**
     * 评论列表
     */
    public static String buildCommentPageUrl(int post_id, int page, int since_id) {
        // 20 per page; since_id is omitted at -1.
        List<String> params = new ArrayList<>();
        addIntParam(params, "post_id", post_id);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        if (since_id != -1) {
            addIntParam(params, "since_id", since_id);
        }
        return commentCgetUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    public static String buildCommentPageNoSinceUrl(int post_id, int page, int since_id) {
        // Same as buildCommentPageUrl except that it never sends since_id.
        List<String> params = new ArrayList<>();
        addIntParam(params, "post_id", post_id);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);

        return commentCgetUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    public static String buildTalkUrl(int post_id, int comment_id) {
        // comment_id is sent under the name talk_id; ac_ver=200 is already in commentTalkUrl.
        List<String> params = new ArrayList<>();
        addIntParam(params, "post_id", post_id);
        addIntParam(params, "talk_id", comment_id);
        return commentTalkUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    public static String buildFcTalkUrl(String product_id, int comment_id) {
        // Finance-comment version of buildTalkUrl, keyed by a string product_id.
        List<String> params = new ArrayList<>();
        addStringParam(params, "product_id", product_id);
        addIntParam(params, "talk_id", comment_id);
        return commentFcTalkUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    /*
     * 获取个股置顶贴
     */
    public static String buildStockChannelUrl(String ucode) {
        // channel is fixed at 2, and the stock code goes under the name code.
        List<String> params = new ArrayList<>();
        addIntParam(params, "channel", 2);
        addStringParam(params, "code", ucode);
        return barInfoUrl + "&" + joinParams(params.toArray(new String[]{}))
                + "&" + commonParams();
    }

    /**
     * 股东户数
     */
    public static String buildHolderCountUrl(String ucode) {
        // These JSON paths get no session fields; for example, ucode "600000" gives
        // holdercount/600000.json.
        return holderCountUrl + ucode + ".json";
    }

    /**
     * 十大股东
     */
    public static String buildTop10HoldersUrl(String ucode) {
        // Same ucode plus ".json" form as buildHolderCountUrl.
        return top10HoldersUrl + ucode + ".json";
    }


    public static String buildEarningUrl(String ucode) {
        // Earnings JSON for the stock, with no query string.
        return earningUrl + ucode + ".json";
    }

    public static String buildTurnoverD10JsonUrl(String ucode) {
        // Ten-day turnover JSON, again with no session fields.
        return turnoverD10Url + ucode + ".json";
    }

    /**
     * 构建站内信列表URL
     */
    public static String buildLetterListUrl(int is_read, int page, int count, String since_id) {
        // is_read is omitted at -1. A non-null since_id replaces page; only a null since_id sends
        // page.
        List<String> params = new ArrayList<>();
        if (is_read != -1) {
            addIntParam(params, "is_read", is_read);
        }

        if (since_id != null) {
            addStringParam(params, "since_id", since_id);
        } else {
            addIntParam(params, "page", page);
        }

        addIntParam(params, "count", count);

        // letterGetUrl ends with "&", so the pairs follow it directly.
        return letterGetUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 构建标记为已读URL
     */
    public static String buildLetterReadUrl(String letter_id) {
        List<String> params = new ArrayList<>();
        // letter_id is sent as a string.
        addStringParam(params, "letter_id", letter_id);
        return letterReadUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 构建行情分享页
     */
    public static String buildShareUrl(String src, String name, String ucode) {
        // A fixed external share page with no session fields. src and name are form-encoded with
        // URLEncoder's single-argument overload, and ucode is added as given.
        String shareUrl = "http://m.stockshare.example/app/share.html?";
        shareUrl += "src=" + URLEncoder.encode(src) + "&name=" + URLEncoder.encode(name)
                + "&ucode=" + ucode;
        return shareUrl;
    }

    /**
     * 构建动态清空URL
     */
    public static String buildFeedClearUrl(String type) {
        List<String> params = new ArrayList<>();
        // type chooses what the Feed clear action empties.
        addStringParam(params, "type", type);
        return feedClearUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 构建动态删除URL
     */
    public static String buildFeedDelUrl(String type) {
        List<String> params = new ArrayList<>();
        // Same form as buildFeedClearUrl, under the del action.
        addStringParam(params, "type", type);
        return feedDelUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }


    /**
     * 获取模拟用户信息, 账户基本信息
     */

    public static String buildSimulateUserInfoUrl(int type, int user_id) {
        // Because simulateUrl carries no action, the action goes in as the first pair, a=userinfo.
        // user_id is omitted at -1.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "userinfo");
        if (user_id != -1) {
            addIntParam(params, "user_id", user_id);
        }
        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 获取排名列表
     */
    public static String buildSimulateRankingUrl(int type, int type2) {
        // type chooses the market URL, while type2 is what is sent as the type pair. count is
        // fixed at 80.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "rankingList");
        addIntParam(params, "count", 80);
        addIntParam(params, "type", type2);
        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 获取我的交易信息
     */
    public static String buildSimulateMyDataUrl(int type, String dataTypes,
                                                int user_id, int page, int count) {

        List<String> params = new ArrayList<>();
        // Here dataTypes is sent as the type parameter, while the action is fixed to myData.
        // user_id, page and count are omitted at -1.
        addStringParam(params, "a", "myData");
        addStringParam(params, "type", dataTypes);
        if (user_id != -1) {
            addIntParam(params, "user_id", user_id);
        }

        if (page != -1) {
            addIntParam(params, "page", page);
        }

        if (count != -1) {
            addIntParam(params, "count", count);
        }

        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 构建获取转账记录URL
     */
    public static String buildCashTransRecordUrl(int type, int page, int count) {

        // cashTransRecordAction ends with "&", so page and count follow it with no added
        // separator.
        List<String> params = new ArrayList<>();
        addIntParam(params, "page", page);
        addIntParam(params, "count", count);
        return (type == 0 ? simulateUrl : simulateHkUrl) + cashTransRecordAction +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 获取转账URL
     */
    public static String buildCashTransformUrl(int type) {
        // No session fields are added here. For type 0 the result is simulateUrl followed by
        // cashTransformAction.
        return (type == 0 ? simulateUrl : simulateHkUrl) + cashTransformAction;
    }

    /**
     * 获取交易URL
     */
    public static String buildTradeActionUrl(int type) {
        // "a=trade" goes directly after the "&" that ends the simulate URL, again with no session
        // fields.
        return (type == 0 ? simulateUrl : simulateHkUrl) + tradeAction;
    }

    /**
     * 获取个股持仓
     */
    public static String buildStockHoldUrl(int type, String ucode,
                                           int user_id, int page, int count) {
        // user_id is always sent and with_trades is 1. page and count are omitted at -1.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "stockHold");
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "with_trades", 1);
        addIntParam(params, "user_id", user_id);

        if (page != -1) {
            addIntParam(params, "page", page);
        }

        if (count != -1) {
            addIntParam(params, "count", count);
        }

        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 获取历史交易明细统计
     */
    public static String buildStockHistoryUrl(int type, String key,
                                              int user_id, int page, int count) {
        // Same pattern as buildStockHoldUrl, keyed by key instead of ucode.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "stockHistory");
        addStringParam(params, "key", key);
        addIntParam(params, "with_trades", 1);
        addIntParam(params, "user_id", user_id);

        if (page != -1) {
            addIntParam(params, "page", page);
        }

        if (count != -1) {
            addIntParam(params, "count", count);
        }

        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 获取每日持仓统计
     */
    public static String buildHoldingDetailUrl(String id,
                                               String ucode,
                                               int user_id,
                                               int page,
                                               int count) {
        // Goes to the Finance holding-detail endpoint, not the simulate URLs, so there is no
        // market type.
        List<String> params = new ArrayList<>();
        addStringParam(params, "id", id);
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "with_trades", 1);
        addIntParam(params, "user_id", user_id);

        if (page != -1) {
            addIntParam(params, "page", page);
        }

        if (count != -1) {
            addIntParam(params, "count", count);
        }

        return holdingDetailUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取某日具体交易明细
     */
    public static String buildHoldHistoryDetailUrl(String ucode, String id, String key,
                                                   int user_id,
                                                   int page,
                                                   int count) {
        // ucode, id and key are all sent; page and count are omitted at -1.
        List<String> params = new ArrayList<>();
        addStringParam(params, "ucode", ucode);
        addStringParam(params, "id", id);
        addStringParam(params, "key", key);
        addIntParam(params, "with_trades", 1);
        addIntParam(params, "user_id", user_id);

        if (page != -1) {
            addIntParam(params, "page", page);
        }

        if (count != -1) {
            addIntParam(params, "count", count);
        }
        return holdHistoryDetailUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 取消交易URL
     */
    public static String buildCancelTradeUrl(int type) {
        // Only the action pair and the session fields are sent.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "cancelTrade");
        return (type == 0 ? simulateUrl : simulateHkUrl) + joinParams(params.toArray(new String[]{})) +
                "&" + commonParams();
    }

    /**
     * 重置模拟账户URL
     */
    public static String buildResetFundUrl(int type) {
        // Resets the simulated account of the chosen market, with only the action and session
        // fields.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "resetFund");
        return (type == 0 ? simulateUrl : simulateHkUrl) + joinParams(params.toArray(new String[]{})) +
                "&" + commonParams();
    }

    /**
     * 获取个股成交量
     */
    public static String buildStockHoldVolumnUrl(int type, String ucode) {
        // with_realtime is fixed at 1.
        List<String> params = new ArrayList<>();
        addStringParam(params, "a", "stockHoldVolumn");
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "with_realtime", 1);

        return (type == 0 ? simulateUrl : simulateHkUrl) +
                joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    /**
     * 显示商品订单列表
     */
    public static String buildShopOrderListUrl(String max_id, int page, int count) {
        // max_id is always sent; page is omitted at -1.
        List<String> params = new ArrayList<>();
        addStringParam(params, "max_id", max_id);
        if (page != -1) {
            addIntParam(params, "page", page);
        }
        addIntParam(params, "count", count);
        return shopOrderListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取订单详情
     */
    public static String buildShopOrderDetailUrl(String id) {
        // The order id is sent as a string.
        List<String> params = new ArrayList<>();
        addStringParam(params, "id", id);

        return shopOrderDetailUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 删除购物订单
     */
    public static String buildShopDelOrderUrl(String id) {
        // Deletes the order with the given id.
        List<String> params = new ArrayList<>();
        addStringParam(params, "id", id);

        return shopDelOrderUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取产品列表
     */
    public static String buildProductListUrl(int state, int sort, int page) {
        // 20 products per page.
        List<String> params = new ArrayList<>();
        addIntParam(params, "state", state);
        addIntParam(params, "sort", sort);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        return financeProductUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取当前产品
     */
    public static String buildFinanceProductUrl(int state) {
        // count is 100 with no page, so one request covers up to 100 rows.
        List<String> params = new ArrayList<>();
        addIntParam(params, "state", state);
        addIntParam(params, "count", 100);
        return financeProductUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams();
    }

    public static String buildFinanceProductPagedUrl(int type, int page) {
        List<String> params = new ArrayList<>();
        addIntParam(params, "type", type);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        // maid is added only when type is 1 and a user is logged in; it then carries that user's
        // id.
        if (type == 1 && AppSettings.getCurrentUser() != null) {
            addIntParam(params, "maid", AppSettings.getCurrentUser().getId());
        }
        return financeProductUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    public static String buildFinanceProductMaidUrl(int page, int maid) {
        // Same as the type-1 branch of buildFinanceProductPagedUrl, but maid comes from the
        // argument.
        List<String> params = new ArrayList<>();
        addIntParam(params, "type", 1);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        addIntParam(params, "maid", maid);
        return financeProductUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    public static String buildFinanceProductStateUrl(int maid) {
        List<String> params = new ArrayList<>();
        // state 40, type 1, the first page of 6, filtered by maid.
        addIntParam(params, "state", 40);
        addIntParam(params, "type", 1);
        addIntParam(params, "page", 1);
        addIntParam(params, "count", 6);
        addIntParam(params, "maid", maid);
        return financeProductUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取用户理财列表
     */
    public static String buildUserFinanceUrl() {
        // The user's finance list with type 1.
        List<String> params = new ArrayList<>();
        addIntParam(params, "type", 1);
        return financeUserUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    public static String buildUserFinanceTypeTwoUrl() {
        List<String> params = new ArrayList<>();
        // Same as buildUserFinanceUrl but with type 2.
        addIntParam(params, "type", 2);
        return financeUserUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    public static String buildUserFinanceForUserUrl(int uid) {
        // Type-1 finance list for another user, chosen by uid.
        List<String> params = new ArrayList<>();
        addIntParam(params, "type", 1);
        addIntParam(params, "uid", uid);
        return financeUserUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取理财支付详情
     */
    public static String buildPaymentListUrl(String type) {
        // type is a string here.
        List<String> params = new ArrayList<>();
        addStringParam(params, "type", type);
        return financePaymentListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取理财支付详情
     */
    public static String buildPaymentListPagedUrl(String type, int page) {
        List<String> params = new ArrayList<>();
        addStringParam(params, "type", type);
        // The page argument is sent under the name max_id.
        addIntParam(params, "max_id", page);
        return financePaymentListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取提现列表
     */
    public static String buildDrawOrderListUrl() {
        // First page of 20, with no cursor.
        List<String> params = new ArrayList<>();
        addIntParam(params, "count", 20);
        return financeDrawOrderListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取提现列表
     */
    public static String buildDrawOrderListPagedUrl(String max_id) {
        // Later pages pass the max_id cursor as a string.
        List<String> params = new ArrayList<>();
        addStringParam(params, "max_id", max_id);
        addIntParam(params, "count", 20);
        return financeDrawOrderListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取理财详情
     */
    public static String buildFinanceDetailUrl(String id) {
        List<String> params = new ArrayList<>();
        // Finance product detail by id.
        addStringParam(params, "id", id);
        return financeDetailUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取交易列表
     */
    public static String buildBuyListUrl(String id, String max_id) {
        List<String> params = new ArrayList<>();
        // id and the max_id cursor are sent as strings, with 20 rows.
        addStringParam(params, "id", id);
        addStringParam(params, "max_id", max_id);
        addIntParam(params, "count", 20);
        return financeBuyListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 获取用户银行卡URL type:0获取所有银行卡 type:1获取用户绑定的银行卡
     */
    public static String buildBankListTypeZeroUrl() {
        List<String> params = new ArrayList<>();
        // type 0 lists every bank; buildBankListTypeOneUrl sends type 1 for the user's bound
        // cards.
        addIntParam(params, "type", 0);
        return (bankListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 获取用户银行卡URL type:0获取所有银行卡 type:1获取用户绑定的银行卡
     */
    public static String buildBankListTypeOneUrl() {
        List<String> params = new ArrayList<>();
        // type 1 selects the user's bound cards.
        addIntParam(params, "type", 1);
        return (bankListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 获取固收详情
     */
    public static String buildHoldListUrl(String id, String type, int page) {
        // type, id, page and a fixed count of 20.
        List<String> params = new ArrayList<>();
        addStringParam(params, "type", type);
        addStringParam(params, "id", id);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        return holdListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 推荐（方案）列表，maxId 和 userId 为 -1 时不传
     */
    public static String buildRecomListUrl(int type, int maxId, int userId) {
        // type, max_id, user_id and a count of 20 are added in that order after the session
        // fields.
        List<String> params = new ArrayList<>();
        addIntParam(params, "type", type);
        addIntParam(params, "max_id", maxId);
        addIntParam(params, "user_id", userId);
        addIntParam(params, "count", 20);
        return apiRoot + "&c=Recom&a=getList&" + commonParams() + "&" + joinParams(params.toArray(new String[]{}));
    }

    /**
     * 获取当日交易信息
     */
    public static String buildTradeListUrl(String id, String ucode, int type,
                                           String key, int user_id, int page) {
        // Every pair is sent, with count fixed at 20.
        List<String> params = new ArrayList<>();
        addStringParam(params, "id", id);
        addStringParam(params, "ucode", ucode);
        addIntParam(params, "type", type);
        addStringParam(params, "key", key);
        addIntParam(params, "user_id", user_id);
        addIntParam(params, "page", page);
        addIntParam(params, "count", 20);
        return tradeListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams();
    }

    /**
     * 查询模拟操作密码
     */
    public static String buildQueryPswdUrl() {
        // The pair list stays empty, so queryPswdUrl is followed by whatever joinParams returns
        // for no pairs and then the session fields.
        List<String> params = new ArrayList<>();
        return (queryPswdUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 帮助
     */
    public static String buildHelpGetUrl() {
        List<String> params = new ArrayList<>();
        // Same empty-list form as buildQueryPswdUrl.
        return (helpGetUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    public static String buildAppAdUrl(String type) {
        List<String> params = new ArrayList<>();
        // type fills the open source= value at the end of appAdUrl.
        return (appAdUrl + type + "&" + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 反馈列表
     */
    public static String buildFeedbackListUrl(boolean isMore, int since_id) {
        // isMore sends the value as since_id and otherwise as max_id. buildCommentFcListUrl maps
        // the flag the other way.
        List<String> params = new ArrayList<>();
        if (isMore) {
            addIntParam(params, "since_id", since_id);
        } else {
            addIntParam(params, "max_id", since_id);
        }
        return (feedbackListUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 反馈详情
     */
    public static String buildFeedbackDetailUrl(int fid, int since_id) {
        // A positive fid sends the cursor as max_id; fid 0 or below sends it as since_id. fid
        // itself is always sent.
        List<String> params = new ArrayList<>();
        if (fid > 0) {
            addIntParam(params, "max_id", since_id);
        } else {
            addIntParam(params, "since_id", since_id);
        }
        addIntParam(params, "fid", fid);
        return (feedbackDetailUrl + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 提现申请
     */
    public static String buildDrawMoneyUrl(String money) {
        List<String> params = new ArrayList<>();
        // money is sent as the caller's string, with no numeric formatting.
        addStringParam(params, "money", money);
        return (drawMoneyUrl + joinParams(params.toArray(new String[]{})) + "&" + commonParams());
    }

    /**
     * 理财评论信息
     */
    public static String buildCommentFcListUrl(String product_id, boolean is_more,
                                               int since_id) {
        // is_more sends the cursor as max_id and otherwise as since_id.
        List<String> params = new ArrayList<>();
        addStringParam(params, "product_id", product_id);
        if (is_more) {
            addIntParam(params, "max_id", since_id);
        } else {
            addIntParam(params, "since_id", since_id);
        }
        return (commentGetFcUrl + "&" + joinParams(params.toArray(new String[]{})) + "&" +
                commonParams());
    }

    /**
     * 获取用户余额
     */
    public static String buildQueryBalanceUrl() {
        // queryBalanceUrl ends with "&", so ac_ver=100 follows it directly.
        return (queryBalanceUrl + "ac_ver=100&" + commonParams());
    }


    /**
     * 分享数据
     */
    public static String buildShareDataUrl(){
        // act=record is a literal placed before the session fields.
        return shareDataUrl + "act=record&"+commonParams();
    }
}
