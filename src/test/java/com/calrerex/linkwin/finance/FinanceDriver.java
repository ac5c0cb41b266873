/*
 * Helpers shared by the finance tests, in three groups. HTTP calls to the stub server (post, get,
 * register, session, md5) set up accounts and read pages without the app. Navigation helpers
 * (loginMain, tab, myFinance, clickText) are built on AppDriver. Lookups (shows, textView, shown,
 * popup, dialog, waitToast, lastUrl) read what the app shows. Every account uses the one PASSWORD,
 * sent over HTTP as its MD5 hex digest, so that register, loginMain and session agree; server
 * state is read while holding its lock.
 */
package com.calrerex.linkwin.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.StubServer;
import stubserver.User;

/** What the finance tests share: accounts, logging in through the app, popups, toasts and pages. */
final class FinanceDriver {
    /**
     * loginMain types this in plain form while register and session send its MD5.
     */
    static final String PASSWORD = "abc12345";
    /** A screen tall enough that the lists lay out every row. */
    static final String TALL = "w400dp-h2400dp";

    private FinanceDriver() {
    }

    /** Registers an account the way the app does (SMS code, then doRegister) and gives it. */
    static User register(StubServer server, String phone) throws Exception {
        // One device id per phone; session uses the prefix "web-" instead, so an HTTP login never
        // shares this uuid.
        String device = "test-" + phone;
        // Asks the stub to issue an SMS code, which is then read straight from its state instead
        // of from a message.
        post(server, "user", "verifyPhone", "uuid=" + device + "&phone_num=" + phone + "&code_type=1");
        String code;
        synchronized (server.state()) {
            code = server.state().smsCode(phone);
        }
        String md5 = md5(PASSWORD);
        // Both the password and its repeat are the digest; the code from the previous step goes in
        // p_code.
        post(server, "user", "doRegister", "uuid=" + device + "&phone_num=" + phone + "&passwd=" + md5
                + "&repasswd=" + md5 + "&p_code=" + code);
        synchronized (server.state()) {
            // The user is looked up by phone after the call, so it is what the server stored.
            return server.state().userByPhone(phone);
        }
    }

    /** Launches the app and logs in from the Me tab's login entry. */
    static MainActivity loginMain(String phone) {
        final MainActivity main = AppDriver.startMain();
        // Tab 4 holds the login entry.
        tab(main, 4);
        AppDriver.click(main, R.id.to_login);
        final LoginActivity login = AppDriver.follow();
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit)).setText(PASSWORD);
        AppDriver.click(login, R.id.tv_login);
        // Login counts as done only when the login screen is finishing and the app has a current
        // user; checking just one could return too early.
        AppDriver.waitFor("the login", () -> login.isFinishing() && AppSettings.getCurrentUser() != null);
        return main;
    }

    static void tab(MainActivity main, int index) {
        AppDriver.click(((android.view.ViewGroup) main.findViewById(R.id.tab_change)).getChildAt(index));
        // Each tab switch idles half a second so the fragment change completes.
        AppDriver.idle(500);
    }

    /** Opens the finance tab and swipes to its second page, my finance; gives that page. */
    static View myFinance(MainActivity main) {
        tab(main, 1);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.king_parger)).setCurrentItem(1);
        AppDriver.idle(500);
        // The page is a child fragment of FinanceFragment1, so each such fragment's child manager
        // is searched; the first MyFinanceFragment found is used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.calrerex.linkwin.ui.fragment.FinanceFragment1)) continue;
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof com.calrerex.linkwin.ui.fragment.MyFinanceFragment) return child.getView();
            }
        }
        // Reached when no MyFinanceFragment is attached under any FinanceFragment1.
        throw new AssertionError("no my-finance page");
    }

    /** Waits until the activity shows the text. */
    static void waitShows(final Activity activity, final String text) {
        AppDriver.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> shows(activity.getWindow().getDecorView(), text));
    }

    /** AppDriver.shows, and the text an HtmlTextView draws itself (it keeps its TextView text empty). */
    static boolean shows(View root, String text) throws Exception {
        // Hidden subtrees are skipped, so text under a gone or invisible parent counts as not
        // shown.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof com.calrerex.linkwin.ui.custom_ui.HtmlTextView) {
            // HtmlTextView keeps its text in the private field sourceText, read by reflection;
            // renaming that field makes this throw.
            java.lang.reflect.Field source = com.calrerex.linkwin.ui.custom_ui.HtmlTextView.class.getDeclaredField("sourceText");
            source.setAccessible(true);
            Object drawn = source.get(root);
            if (drawn != null && drawn.toString().contains(text)) return true;
        }
        // Falls back to AppDriver.shows for this view, then recurses into children so that an
        // HtmlTextView below root is also found.
        if (AppDriver.shows(root, text)) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown text view holding the text, or null. */
    static android.widget.TextView textView(View root, String text) {
        // Depth first in child order, giving the first visible TextView whose text contains the
        // string, so partial matches count and an earlier match wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row (or button) showing the text: the nearest view that handles clicks, or the list row. */
    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        // Walks up from the text view to the first ancestor with a click listener and clicks that.
        View v = textView(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.hasOnClickListeners()) {
            View parent = (View) v.getParent();
            // A list row has no listener of its own; when the walk reaches an AdapterView, an item
            // click is performed on the child just below it with that child's position and id,
            // followed by AppDriver.idle(0).
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppDriver.idle(0);
                return;
            }
            v = parent;
        }
        AppDriver.click(v);
    }

    /** The first shown view with the id under root. */
    static View shown(View root, int id) {
        // The same visible-only, depth-first walk as textView, matching by id.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static PopupWindow popup() {
        // The latest popup shown anywhere in the application, not tied to one activity; null
        // before any popup is shown.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Dialog dialog() {
        // The latest dialog Robolectric saw, whichever screen showed it.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the confirm button of the app's CommonDialog. */
    static void confirm() {
        // Expects the latest dialog to carry a dialog_sure button.
        AppDriver.click(dialog().findViewById(R.id.dialog_sure));
    }

    static void waitToast(final String text) {
        // Only the newest toast is compared, and in full; if an earlier step's toast had the same
        // text and is still the newest, this returns at once.
        AppDriver.waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String lastUrl(Activity activity) {
        // Only the URL last handed to the WebView is known, since nothing is actually loaded.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Throws with the numeric id when root has no such view, instead of returning null.
     */
    static View find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + id);
        return v;
    }

    /** What a browser gets for the URL (a WebView loads nothing under Robolectric). */
    static String get(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Responses with status 400 or more are read from the error stream, so their body is still
        // returned.
        try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Logs the account in over HTTP from its own device; gives the session's query parameters. */
    static String session(StubServer server, String phone) throws Exception {
        String device = "web-" + phone;
        // Logs in by posting to doLogin and parses the JSON answer.
        java.util.Map<String, Object> answer = stubserver.Json.parseObject(post(server, "user", "doLogin",
                "uuid=" + device + "&name=" + phone + "&passwd=" + md5(PASSWORD)));
        java.util.Map<?, ?> data = (java.util.Map<?, ?>) answer.get("data");
        // Joins uuid, the session id lsid from the answer, the member id data.id and login=1 into
        // a query string ready to append after "&".
        return "uuid=" + device + "&lsid=" + answer.get("lsid") + "&mid=" + data.get("id") + "&login=1";
    }

    static String post(StubServer server, String module, String action, String form) throws Exception {
        // Module and action become the c and a parameters; setDoOutput makes the request a POST
        // carrying the form as its body.
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl + "/index.php?m=home&c=" + module
                + "&a=" + action).openConnection();
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only the success stream is read, so an error status makes getInputStream throw, unlike
        // in get.
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Lowercase hex, zero-padded to 32 digits, because BigInteger drops leading zero bytes;
        // signum 1 keeps the value positive.
        return String.format("%032x", new BigInteger(1, d));
    }
}
