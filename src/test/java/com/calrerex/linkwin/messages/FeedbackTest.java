/*
 * Covers the feedback screen reached from the Me tab. Its first page lists help questions that
 * open their answers as web pages; its second page sends text with a photo, which the server
 * stores as a new feedback thread of the user. Text shorter than four characters is refused with a
 * toast. pickPhoto, also used by ImageShowTest, plays the gallery and the crop screen by hand and
 * feeds their results back to the host screen. Native graphics mode lets the Bitmap made there be
 * drawn and compressed into a real image.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.nextStarted;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.Disclaimer;
import com.calrerex.linkwin.ui.activity.FeedBackActivity;
import com.calrerex.linkwin.ui.activity.FeedBackDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.Messages;
import stubserver.StubServer;

/** Help questions and feedback with a photo, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * A new stub server for each test; threads are read back from its state().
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
    public void helpQuestionsAndFeedbackWithAPhoto() throws Exception {
        // The thread is later looked up through the user with Me.PHONE, so that user is the one
        // sending here.
        MainActivity main = Me.loggedIn(server);
        click(main.findViewById(R.id.item_feedback));
        final FeedBackActivity feedback = follow();
        final View pages = feedback.findViewById(R.id.viewpager);
        waitFor("the help questions", () -> shows(pages, "如何参加模拟炒股大赛？"));
        // The list holding the first question is found by its text inside the view pager.
        ListView questions = Me.find(pages, ListView.class, "如何参加模拟炒股大赛？");
        assertTrue(shows(questions, "盈币是什么，怎样获得？"));
        // Tapping position 1, the second row, is expected to load help.html?id=2.
        questions.performItemClick(questions.getChildAt(1), 1, 0);
        Disclaimer answer = follow();
        assertEquals(server.baseUrl + "/pages/help.html?id=2", shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadedUrl());

        ((ViewPager) feedback.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((EditText) feedback.findViewById(R.id.feed_back_info)).setText("行情页面偶尔卡顿");
        // The photo is picked before sending, so the thread holds both text and picture.
        pickPhoto(feedback, feedback.findViewById(R.id.choice_image));
        // Sending opens the thread screen, which must show the typed text once it loads.
        click(feedback, R.id.feedback_send);
        final FeedBackDetailActivity thread = follow();
        final View entries = thread.findViewById(R.id.list_view);
        waitFor("the thread", () -> shows(entries, "行情页面偶尔卡顿"));
        synchronized (server.state()) {
            // The user must have exactly one thread: the text as its first entry and the photo as
            // the second, an img tag pointing under the server's /files/ path.
            List<Messages.Feedback> threads = server.state().messages.feedbacksOf(server.state().userByPhone(Me.PHONE).id);
            assertEquals(1, threads.size());
            assertEquals("行情页面偶尔卡顿", threads.get(0).entries.get(0).content);
            assertTrue(threads.get(0).entries.get(1).content.startsWith("<img src=\"" + server.baseUrl + "/files/"));
        }
    }

    @Test
    public void feedbackOfFewerThanFourCharactersIsRefused() {
        // Logged in as in the first test, but no photo is picked.
        MainActivity main = Me.loggedIn(server);
        click(main.findViewById(R.id.item_feedback));
        FeedBackActivity feedback = follow();
        ((ViewPager) feedback.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((EditText) feedback.findViewById(R.id.feed_back_info)).setText("卡顿");
        // The two-character text is refused, and the refusal toast is the check.
        click(feedback, R.id.feedback_send);
        assertEquals("至少输入四个字", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a picture in the gallery for the screen's photo button and lets the app's crop screen crop it. */
    static void pickPhoto(Activity host, View photoButton) throws Exception {
        // The picture file lives in the app's cache directory, where the app can read it back
        // through a file URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A plain red 40 by 30 picture; PNG is lossless, so the quality value of 100 has no effect
        // on it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(photoButton);
        // The photo button must ask for content; that request is answered below as if a gallery
        // had returned the file.
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The file's URI is handed back as the result of the gallery request.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The app then asks for a crop; that crop screen is run for real, and its own result code
        // and intent are passed back to the host.
        Intent cropIntent = nextStarted();
        Activity crop = AppDriver.open(cropIntent);
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Idling lets the host handle the crop result before the caller goes on.
        AppDriver.idle(0);
    }
}
