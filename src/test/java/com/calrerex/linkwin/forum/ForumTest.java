package com.calrerex.linkwin.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ForumSetup;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        AppDriver.closeAll();
        server.stop();
    }

    static void openTab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_change);
        AppDriver.click(tabs.getChildAt(index));
        AppDriver.idle(500);
    }

    /** Logs in through the Me tab's login entry. */
    static void logIn(MainActivity main, String phone, String password) {
        openTab(main, 4);
        AppDriver.click(main, R.id.to_login);
        LoginActivity login = AppDriver.follow();
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit)).setText(password);
        AppDriver.click(login, R.id.tv_login);
        AppDriver.waitFor("login", () -> login.isFinishing());
    }

    /** The posts a pull-to-refresh list shows. */
    static List<PostItemBean> rows(View list) {
        ListView lv = (ListView) ((PullToRefreshListView) list).getRefreshableView();
        List<PostItemBean> posts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof PostItemBean) posts.add((PostItemBean) o);
        }
        return posts;
    }

    @Test
    public void browseFeeds() {
        User wang = ForumSetup.account(server, "13800000001", "老王", "secret1");
        User li = ForumSetup.account(server, "13800000002", "小李", "secret2");
        int first = ForumSetup.post(server, wang, "大盘", "<p>今天放量</p>", ".CN");
        ForumSetup.post(server, li, "", "<p>$平安银行(SZ000001)$ 看好</p>", "SZ000001");
        ForumSetup.post(server, li, "港股", "<p>腾讯</p>", ".HK");
        ForumSetup.call(server, li, "post", "recom", "post_id", first);

        MainActivity main = AppDriver.startMain();
        openTab(main, 2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.forum_parger);
        View page0 = pager.getChildAt(0);
        AppDriver.waitFor("V观点", () -> rows(page0.findViewById(R.id.list_view)).size() == 2);
        assertTrue(AppDriver.shows(page0, "老王"));
        assertTrue(AppDriver.shows(page0, "小李"));

        pager.setCurrentItem(1);
        View page1 = pager.getChildAt(1);
        AppDriver.waitFor("热帖", () -> rows(page1.findViewById(R.id.list_view)).size() == 1);
        assertEquals(first, rows(page1.findViewById(R.id.list_view)).get(0).getId());

        pager.setCurrentItem(0);
        TabChangeEx markets = (TabChangeEx) ((View) pager.getParent()).findViewById(R.id.tab_list);
        AppDriver.click(markets.getChildAt(1));
        AppDriver.waitFor("港股 V观点", () -> rows(page0.findViewById(R.id.list_view)).size() == 1);
        assertEquals("港股", rows(page0.findViewById(R.id.list_view)).get(0).getTitle());
    }
}
