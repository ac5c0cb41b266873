/*
 * Sends feedback with a photo through FeedbackTest.pickPhoto, then taps the photo in the thread
 * screen and checks the full-screen viewer. The viewer's page tip must read 1/1, and its save
 * control must become visible once the picture has loaded from the server. visible() walks the
 * view tree so that only a shown photo view is tapped.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FeedBackActivity;
import com.calrerex.linkwin.ui.activity.FeedBackDetailActivity;
import com.calrerex.linkwin.ui.activity.ImageShowActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** A photo of a feedback thread, tapped, is loaded from the server and shown full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShowTest {
    /**
     * A new stub server for each test, serving the uploaded photo back to the viewer.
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
    public void feedbackPhotoShowsFullScreen() throws Exception {
        MainActivity main = Me.loggedIn(server);
        click(main.findViewById(R.id.item_feedback));
        FeedBackActivity feedback = follow();
        ((ViewPager) feedback.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((EditText) feedback.findViewById(R.id.feed_back_info)).setText("截图里的价格不对");
        FeedbackTest.pickPhoto(feedback, feedback.findViewById(R.id.choice_image));
        click(feedback, R.id.feedback_send);
        final FeedBackDetailActivity thread = follow();
        final View entries = thread.findViewById(R.id.list_view);
        // A one-element array so the lambda can hand the found view out.
        final ImageView[] photo = new ImageView[1];
        // The thread loads after the screen opens, so the search is retried until a shown photo
        // view turns up.
        waitFor("the photo in the thread", () -> {
            photo[0] = visible(entries, R.id.right_image_content);
            return photo[0] != null;
        });
        click(photo[0]);
        final ImageShowActivity image = follow();
        // One photo in the thread gives a single page in the viewer.
        assertTrue(shows(image.findViewById(R.id.page_tip), "1/1"));
        // The save control becoming visible is taken as the sign that the picture has loaded.
        waitFor("the picture to load", () -> image.findViewById(R.id.showimage_save).getVisibility() == View.VISIBLE);
    }

    /**
     * A depth-first search in child order that returns the first ImageView with the id, or null
     * when none is found.
     */
    private static ImageView visible(View root, int id) {
        // A view that is not visible cuts off its whole subtree, so a photo inside a hidden row is
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A matching id on a view that is not an ImageView does not count; the search goes on into
        // its children.
        if (root.getId() == id && root instanceof ImageView) {
            return (ImageView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ImageView found = visible(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
