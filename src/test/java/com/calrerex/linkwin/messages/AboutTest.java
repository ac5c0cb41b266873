/*
 * Tests the About page reached from the Me tab and the app's version check against the stub
 * server. One test checks the address each row loads, the web bridge, and the site link; one
 * registers a newer release and follows its offer through the download to the installer intent;
 * one checks that a release offered and declined at launch does not stop a later one from being
 * offered. The helpers open the page, find a shown offer dialog, and fetch server pages over plain
 * HTTP so their titles can be checked.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.nextStarted;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.About;
import com.calrerex.linkwin.ui.activity.Disclaimer;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** The About page and its version check; a newer release offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * A new stub server for each test; releases are registered in its state().
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void aboutPagesAndVersionCheck() throws Exception {
        // The About page is opened through the Me tab of a freshly started main screen.
        About about = openAbout(AppDriver.startMain());
        assertTrue(shows(about.findViewById(R.id.tv_name), "LinkWin1.0"));
        click(about, R.id.item_version);
        // With no release registered, the check must end in the up-to-date toast.
        waitFor("the version check", () -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));

        // Each row must load the server's page, and page() also fetches that page and checks its
        // title, so a wrong address and a missing page fail apart.
        assertEquals(page("duty", "免责声明"), webPage(about, R.id.item_disclaimer));
        assertEquals(page("contact", "联系我们"), webPage(about, R.id.item_contact));
        assertEquals(page("agreement", "用户注册协议"), webPage(about, R.id.item_service));
        // the app's page keeps the bridge (webViewObj); a link it follows to another site does not get it
        click(about, R.id.item_disclaimer);
        WebView web = (WebView) ((Disclaimer) follow()).findViewById(R.id.webview);
        assertNotNull(shadowOf(web).getJavascriptInterface("webViewObj"));
        // The page's own client is asked directly, as a tapped link would ask it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        assertNull(shadowOf(web).getJavascriptInterface("webViewObj"));
        click(about, R.id.item_gw);
        // The site row starts a view intent for the server's root address, and the root must serve
        // a page titled with the app name.
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(server.baseUrl + "/", site.getDataString());
        assertTrue(text(server.baseUrl + "/").contains("<title>LinkWin</title>"));
    }

    @Test
    public void newerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        // These bytes are served as the release package and compared byte for byte with the file
        // the installer is given.
        byte[] apk = "PK stand-in package 1.1".getBytes(StandardCharsets.UTF_8);
        synchronized (server.state()) {
            // The release is registered under the state's lock before the app starts.
            server.state().messages.release("1.1", 1, "新增消息提醒设置", "linkwin-1.1.apk", apk);
        }
        About about = openAbout(AppDriver.startMain());
        click(about, R.id.item_version);
        // The offer counts only once a dialog is showing whose text joins the version and the
        // release note with a full-width colon.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1.1：新增消息提醒设置"));
        Dialog offer = ShadowDialog.getLatestDialog();
        // Confirming the offer starts the download; the next started intent is the installer's,
        // with the package-archive type.
        click(offer.findViewById(R.id.dialog_sure));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's path is read back from disk; equal bytes show the whole package
        // was downloaded and saved.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void launchOffers2_0AfterHavingOffered1_10() {
        synchronized (server.state()) {
            server.state().messages.release("1.10", 1, "行情提醒", "linkwin-1.10.apk", new byte[1]);
        }
        AppDriver.startMain();
        waitFor("the 1.10 offer", () -> offer("1.10：行情提醒") != null);
        // The offer is declined through its cancel button, then closeScreens ends the screens
        // between the two launches.
        click(offer("1.10：行情提醒").findViewById(R.id.dialog_cancle));
        AppDriver.closeScreens();

        synchronized (server.state()) {
            server.state().messages.release("2.0", 1, "新版行情", "linkwin-2.0.apk", new byte[1]);
        }
        AppDriver.startMain();
        waitFor("the 2.0 offer", () -> offer("2.0：新版行情") != null);
    }

    /** The update offer on show that lists this release, null when none is. */
    private static Dialog offer(String release) {
        // Every dialog shown so far is scanned; only one still showing and holding the text is
        // returned, so dismissed offers are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), release)) {
                return d;
            }
        }
        return null;
    }

    private static About openAbout(MainActivity main) {
        // Me.tab gives the Me tab's view, whose About row opens the page.
        click(Me.tab(main).findViewById(R.id.item_about));
        return follow();
    }

    /** Opens the About row's page and gives the address its web view loads. */
    private static String webPage(About about, int row) {
        // Each row opens a Disclaimer screen; its web view's last loaded address is what the test
        // compares.
        click(about, row);
        Disclaimer page = follow();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The address of a page the server serves, checked to hold its title. */
    private String page(String name, String title) throws Exception {
        // Server pages live under /pages/ with an .html suffix.
        String url = server.baseUrl + "/pages/" + name + ".html";
        assertTrue(text(url).contains("<title>" + title + "</title>"));
        return url;
    }

    private static String text(String url) throws Exception {
        // A plain GET; any status but 200 fails the test before the body is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read(byte[]) blocks until at least one byte arrives or returns -1 at the end, so the
        // loop stops only at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 so that the Chinese titles compare.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
