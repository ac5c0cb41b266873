package com.calrerex.linkwin.base;

import android.net.Uri;
import android.text.TextUtils;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.http.ApiUrls;

/**
 * Addresses of the app's server. The base URL and the socket address come from
 * res/values/server.xml (server_base_url, server_socket_url); every web page lies under the base
 * URL as &lt;base&gt;/pages/&lt;name&gt;.html. Page names:
 * agreement, duty, contact, coin, store, product (?id=), post (?id=), trade_list,
 * king_share, king_rules, king_rules_hk, king_qna, king_ranking,
 * finance_rules, finance_qna, finance_service, investor_service, quick_intro.
 * Uploaded images are shown from &lt;base&gt;/files/&lt;key&gt; (AppSettings.qiniuUrl).
 */
public class ServerUrls {

    private static final String PAGE_DIR = "/pages/";
    private static final String PAGE_EXT = ".html";
    private static final String POST_PAGE = "post";

    public static String getBaseUrl() {
        return TApplication.getInstance().getString(R.string.server_base_url);
    }

    public static String getWsUrl() {
        return TApplication.getInstance().getString(R.string.server_socket_url);
    }

    public static String getUploadUrl() {
        return TApplication.getInstance().getString(R.string.server_upload_url);
    }

    public static String getDefaultMobileHost() {
        return getBaseUrl() + "/";
    }

    private static String getPageUrl(String name) {
        return getBaseUrl() + PAGE_DIR + name + PAGE_EXT;
    }

    /** Whether the url lies on the app's server: the base URL's scheme, host and port. */
    public static boolean isServerUrl(String url) {
        return isSameOrigin(url, getBaseUrl());
    }

    /** Whether url has origin's scheme, host and port. */
    public static boolean isSameOrigin(String url, String origin) {
        if (url == null || origin == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(origin);
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(base.getHost())
                && scheme.equalsIgnoreCase(base.getScheme())
                && target.getPort() == base.getPort();
    }

    public static String getAgreementUrl() {
        return getPageUrl("agreement");
    }

    public static String getDutyUrl() {
        return getPageUrl("duty");
    }

    public static String getIosContactUrl() {
        return getPageUrl("contact");
    }

    public static String getCoinUrl() {
        return getPageUrl("coin");
    }

    public static String getStoreUrl() {
        return getPageUrl("store");
    }

    public static String buildProductUrl(String productId) {
        return getPageUrl("product") + "?id=" + productId;
    }

    /** The user's cash movements: the page carries the common params, which name the session. */
    public static String getTradeListUrl() {
        return getPageUrl("trade_list") + "?" + ApiUrls.commonParams();
    }

    public static String getKingShareUrl() {
        return getPageUrl("king_share");
    }

    public static String getKingRulesUrl() {
        return getPageUrl("king_rules");
    }

    public static String getKingRulesHkUrl() {
        return getPageUrl("king_rules_hk");
    }

    public static String getKingQnaUrl() {
        return getPageUrl("king_qna");
    }

    public static String getKingRankingUrl() {
        return getPageUrl("king_ranking");
    }

    public static String getFinanceRulesUrl() {
        return getPageUrl("finance_rules");
    }

    public static String getFinanceQnaUrl() {
        return getPageUrl("finance_qna");
    }

    public static String getFinanceServiceUrl() {
        return getPageUrl("finance_service");
    }

    public static String getInvestorServiceUrl() {
        return getPageUrl("investor_service");
    }

    public static String getQuickIntroUrl() {
        return getPageUrl("quick_intro");
    }

    /**
     * The post id of a post page URL (&lt;base&gt;/pages/post.html?id=N), or 0 when the URL is
     * not a post page or has no valid id.
     */
    public static int parsePostId(String url) {
        String prefix = getPageUrl(POST_PAGE) + "?id=";
        if (TextUtils.isEmpty(url) || !url.startsWith(prefix)) {
            return 0;
        }
        String id = url.substring(prefix.length());
        int end = id.indexOf('&');
        if (end >= 0) {
            id = id.substring(0, end);
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
