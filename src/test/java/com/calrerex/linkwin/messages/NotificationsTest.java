/*
 * Drives the Me tab's notification screens against a stub server started fresh for each test. It
 * covers a category's settings pop-up and its clear action, the Me tab's unread badge after a
 * server broadcast, and a comment alert that leads to the commented post. Each test logs in via
 * Me.loggedIn, taps a row on the Me tab and takes the started screen with follow(). It then polls
 * with waitFor until the list or the server state catches up, because the app talks to the server
 * asynchronously. Server state is read and changed here under a lock on that state object.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.messages.Me.shows;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.DynamicActivity;
import com.calrerex.linkwin.ui.activity.ForumArticleDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChange;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ForumSetup;
import stubserver.Json;
import stubserver.StubServer;
import stubserver.User;

/** Notification categories from the Me tab, their switches and the unread badge pushed over the socket. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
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
    public void noticesShowTheirSwitchIsKeptAndTheyAreCleared() {
        MainActivity main = Me.loggedIn(server);
        click(main.findViewById(R.id.item_notice));
        final DynamicActivity notices = follow();
        final View list = notices.findViewById(R.id.list_view);
        waitFor("the notices", () -> shows(list, "模拟炒股大赛第二季已开赛"));
        assertTrue(shows(list, "系统升级通知"));
        assertTrue(shows(notices.findViewById(R.id.tv_title), "系统通知"));

        // The title bar's right item opens a settings pop-up, and the latest pop-up window
        // Robolectric recorded is taken as that one.
        click(notices, R.id.right_item);
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(settings.getContentView().findViewById(R.id.receive_message));
        settings.dismiss();
        final User user = user();
        // Key 2 is the same category number the broadcast and the visible check below use; the tap
        // is expected to set slot 0 of its switch array to 0 and leave slot 1 at 1.
        waitFor("the switch to reach the server", () -> {
            synchronized (server.state()) {
                return user.messageSwitches.containsKey(2) && user.messageSwitches.get(2)[0] == 0;
            }
        });
        assertEquals(1, user.messageSwitches.get(2)[1]);

        click(notices, R.id.right_item);
        // Clearing goes through a confirmation dialog; the app's list is checked at once, while
        // the server's copy is polled for afterwards.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clean_message_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        assertFalse(shows(list, "系统升级通知"));
        waitFor("the notices to be cleared on the server", () -> {
            synchronized (server.state()) {
                return server.state().messages.visible(user, 2).isEmpty();
            }
        });
    }

    @Test
    public void noticeSentWhileOnlineLightsTheMeTabUntilEveryCategoryIsRead() {
        MainActivity main = Me.loggedIn(server);
        // The badge starts hidden for a newly created user and is expected to appear once the
        // broadcast arrives over the socket.
        final View badge = badge(main);
        assertEquals(View.GONE, badge.getVisibility());
        synchronized (server.state()) {
            server.state().messages.broadcast(2, Json.obj("title", "今晚 20:00 直播：如何看懂年报"));
        }
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);

        click(main.findViewById(R.id.item_notice));
        final DynamicActivity notices = follow();
        waitFor("the new notice", () -> shows(notices.findViewById(R.id.list_view), "今晚 20:00 直播"));
        // Idling half a second gives the badge time to change, so the next assertion shows that
        // reading the notices alone leaves it lit; it goes only after the news category is opened
        // too.
        AppDriver.idle(500);
        assertEquals("the news are still unread", View.VISIBLE, badge.getVisibility());
        click(main.findViewById(R.id.item_news));
        final DynamicActivity news = follow();
        waitFor("the news", () -> shows(news.findViewById(R.id.list_view), "贵州茅台：董事会审议通过利润分配预案"));
        waitFor("the badge to go", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void commentOnTheUsersPostIsACommentAlertThatOpensThePost() {
        MainActivity main = Me.loggedIn(server);
        int post = ForumSetup.post(server, user(), "银行股分析", "看好银行股的分红", ".CN");
        User other = ForumSetup.account(server, "13800000099", "老股民", "abc12345");
        ForumSetup.call(server, other, "comment", "add", "post_id", post, "content", "分析得好");
        click(main.findViewById(R.id.item_comment_tip));
        final DynamicActivity alerts = follow();
        final View list = alerts.findViewById(R.id.list_view);
        waitFor("the comment alert", () -> shows(list, "评论了你的帖子：分析得好"));
        assertTrue(shows(list, "老股民"));
        // Tapping the first row should start the article screen; the started intent is checked for
        // its target class and for the post id created above.
        click(row(list));
        Intent article = AppDriver.nextStarted();
        assertEquals(ForumArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(post, article.getIntExtra("post_id", 0));
    }

    /** The first row of a notification list. */
    private static View row(View list) {
        // Children without a tag are skipped and the first tagged child is returned; if no child
        // has a tag the test fails.
        ListView rows = ((PullToRefreshListView) list).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getTag() != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row");
    }

    /** The unread mark of the Me tab, the last one. */
    private static View badge(MainActivity main) {
        // The Me tab is the last tab of the TabChange strip, so its index is the tab count minus
        // one.
        TabChange tabs = (TabChange) main.findViewById(R.id.tab_change);
        return tabs.getTabView(tabs.getTabCount() - 1).findViewById(R.id.tv_focus);
    }

    private User user() {
        // Looked up under the state lock by the phone number Me logs in with.
        synchronized (server.state()) {
            return server.state().userByPhone(Me.PHONE);
        }
    }
}
