package com.calrerex.linkwin.forum;

import static com.calrerex.linkwin.forum.ForumSteps.clickRow;
import static com.calrerex.linkwin.forum.ForumSteps.clickText;
import static com.calrerex.linkwin.forum.ForumSteps.items;
import static com.calrerex.linkwin.forum.ForumSteps.openTab;
import static com.calrerex.linkwin.forum.ForumSteps.popup;
import static com.calrerex.linkwin.forum.ForumSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.ui.activity.ForumArticleDetailActivity;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.ForumSetup;
import stubserver.StubServer;
import stubserver.User;

/** The forum's jobs (J30-J47), each from the launcher on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ForumTest {

    private StubServer server;
    private User wang;
    private User li;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        wang = ForumSetup.account(server, "13800000001", "老王", "secret1");
        li = ForumSetup.account(server, "13800000002", "小李", "secret2");
    }

    @After
    public void stop() {
        AppDriver.closeAll();
        server.stop();
    }

    static int commentId(Map<String, Object> answer) {
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        return ((Number) ((Map<?, ?>) ((List<?>) data.get("list")).get(0)).get("id")).intValue();
    }

    /** The forum tab's feed page (0 V观点, 1 热帖). */
    static View feedPage(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.forum_parger);
        pager.setCurrentItem(index);
        AppDriver.idle(100);
        return pager.getChildAt(index).findViewById(R.id.list_view);
    }

    /** Opens the post shown with this text in the forum's first feed. */
    static ForumArticleDetailActivity openPost(MainActivity main, String text) {
        openTab(main, 2);
        View feed = feedPage(main, 0);
        AppDriver.waitFor("the feed", () -> ForumSteps.find(feed, text) != null);
        clickRow(feed, text);
        ForumArticleDetailActivity detail = AppDriver.follow();
        AppDriver.waitFor("the post", () -> detail.findViewById(R.id.forum_content_view).isShown());
        return detail;
    }

    @Test
    public void browseFeeds() {
        int first = ForumSetup.post(server, wang, "大盘", "<p>今天放量</p>", ".CN");
        ForumSetup.post(server, li, "", "<p>$平安银行(SZ000001)$ 看好</p>", "SZ000001");
        ForumSetup.post(server, li, "港股", "<p>腾讯</p>", ".HK");
        ForumSetup.call(server, li, "post", "recom", "post_id", first);

        MainActivity main = AppDriver.startMain();
        openTab(main, 2);
        View opinions = feedPage(main, 0);
        AppDriver.waitFor("V观点", () -> rows(opinions).size() == 2);
        assertTrue(AppDriver.shows(opinions, "老王"));
        assertTrue(AppDriver.shows(opinions, "小李"));

        View hot = feedPage(main, 1);
        AppDriver.waitFor("热帖", () -> rows(hot).size() == 1);
        assertEquals(first, rows(hot).get(0).getId());

        feedPage(main, 0);
        TabChangeEx markets = (TabChangeEx) ((View) main.findViewById(R.id.forum_parger).getParent()).findViewById(R.id.tab_list);
        AppDriver.click(markets.getChildAt(1));
        AppDriver.waitFor("港股 V观点", () -> rows(opinions).size() == 1);
        assertEquals("港股", rows(opinions).get(0).getTitle());
    }

    @Test
    public void readPostCommentsAndReplyThread() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>$贵州茅台(SH600519)$ 稳</p>", ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        int root = commentId(ForumSetup.call(server, li, "comment", "add", "post_id", post, "content", "同意"));
        ForumSetup.call(server, zhang, "comment", "add", "post_id", post, "content", "太贵了",
                "reply_user", li.id, "comment_id", root, "talk_id", root);

        MainActivity main = AppDriver.startMain();
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        assertTrue(AppDriver.shows(detail.findViewById(R.id.forum_content_view), "贵州茅台"));
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张") && AppDriver.shows(page, "小李"));

        AppDriver.click(ForumSteps.row(page, "小张").findViewById(R.id.main_content));
        clickText(popup(), "查看对话");
        ForumDiscussActivity talk = AppDriver.follow();
        View thread = talk.findViewById(R.id.list_view);
        AppDriver.waitFor("the thread", () -> items(thread, PostItemBean.class).size() == 2);
        assertTrue(AppDriver.shows(thread, "小李"));
        assertTrue(AppDriver.shows(thread, "小张"));
    }
}
