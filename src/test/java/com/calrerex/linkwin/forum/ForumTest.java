/*
 * Drives the app's forum screens end to end under Robolectric, against a StubServer started fresh
 * for each test with two accounts already made. Each test seeds server state through ForumSetup
 * calls (posts, comments, follows) or by editing server.state() directly, then starts MainActivity
 * through AppDriver, taps and types through the UI, and picks up each newly started activity with
 * AppDriver.follow. Assertions check what the views show and, inside a synchronized block on
 * server.state(), what the stub server recorded. The static helpers (feedPage, openPost,
 * openEditor, publish, addPicture, more, picture, photo) are package-private and carry the common
 * routes to the feed, a post, the editor and the more menu.
 */
package com.calrerex.linkwin.forum;

import static com.calrerex.linkwin.forum.ForumSteps.clickRow;
import static com.calrerex.linkwin.forum.ForumSteps.answer;
import static com.calrerex.linkwin.forum.ForumSteps.clickText;
import static com.calrerex.linkwin.forum.ForumSteps.items;
import static com.calrerex.linkwin.forum.ForumSteps.openTab;
import static com.calrerex.linkwin.forum.ForumSteps.popup;
import static com.calrerex.linkwin.forum.ForumSteps.rows;
import static com.calrerex.linkwin.forum.ForumSteps.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.activity.AtMeActivity;
import com.calrerex.linkwin.ui.activity.AttentinRankActivity;
import com.calrerex.linkwin.ui.activity.Collecion2Activity;
import com.calrerex.linkwin.ui.activity.ForumArticleActivty;
import com.calrerex.linkwin.ui.activity.ForumArticleDetailActivity;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyAttentionActicity;
import com.calrerex.linkwin.ui.activity.MyCommentActivity;
import com.calrerex.linkwin.ui.activity.MyMainArticleActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;
import com.calrerex.linkwin.ui.activity.SearchForumActivity;
import com.calrerex.linkwin.ui.activity.SearchUserActivity;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.activity.PersonalMainPageActivity;
import com.calrerex.linkwin.ui.activity.SelectAttentionPersonActivity;
import com.calrerex.linkwin.ui.activity.SelectStockActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.Forum;
import stubserver.ForumSetup;
import stubserver.StubServer;
import stubserver.User;

/** The forum's jobs, each from the launcher on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ForumTest {

    /**
     * Assigned anew in startServer before every test and stopped in stop after every test, so no
     * server state carries from one test to the next.
     */
    private StubServer server;
    /**
     * Accounts made before every test; their id fields are what the server's records (userId,
     * likes, follows, finance accounts) are compared against.
     */
    private User wang;
    private User li;

    @Before
    public void startServer() throws Exception {
        // The server must be running before ForumSetup can create accounts on it; tests that need
        // more users create them on top of these two.
        server = StubServer.start();
        wang = ForumSetup.account(server, "13800000001", "老王", "secret1");
        li = ForumSetup.account(server, "13800000002", "小李", "secret2");
    }

    @After
    public void stop() {
        // The finally stops the server even if closing the activities throws, so a failed teardown
        // does not leave a server running into the next test.
        try {
            AppDriver.closeAll();
        } finally {
            server.stop();
        }
    }

    /**
     * Reads data.list[0].id from the parsed answer of a comment-add call. Going through Number
     * accepts an Integer, Long or Double, so an id parsed as 7.0 still gives 7. An answer without
     * that shape fails with a ClassCastException or NullPointerException, and an empty list fails
     * with IndexOutOfBoundsException.
     */
    static int commentId(Map<String, Object> answer) {
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        return ((Number) ((Map<?, ?>) ((List<?>) data.get("list")).get(0)).get("id")).intValue();
    }

    /** The forum tab's feed page (0 V观点, 1 热帖). */
    static View feedPage(MainActivity main, int index) {
        // The page is selected and the looper idled for 100 ms before its list is looked up, so
        // that the page has been created and laid out; getChildAt(index) takes the pager's child
        // at that index to be that page.
        ViewPager pager = (ViewPager) main.findViewById(R.id.forum_parger);
        pager.setCurrentItem(index);
        AppDriver.idle(100);
        return pager.getChildAt(index).findViewById(R.id.list_view);
    }

    /** Opens the post shown with this text in the forum's first feed. */
    static ForumArticleDetailActivity openPost(MainActivity main, String text) {
        // Always goes through tab 2 and feed page 0, so the post has to appear in that first feed
        // for the row lookup to succeed.
        openTab(main, 2);
        View feed = feedPage(main, 0);
        // The feed loads asynchronously, so the row is only clicked once a view with the text
        // exists.
        AppDriver.waitFor("the feed", () -> ForumSteps.find(feed, text) != null);
        clickRow(feed, text);
        // follow hands back the activity the click started, typed by the assignment; a non-empty
        // author name marks the post's details as loaded.
        ForumArticleDetailActivity detail = AppDriver.follow();
        AppDriver.waitFor("the post", () -> ((TextView) detail.findViewById(R.id.forum_user_name)).length() > 0);
        return detail;
    }

    @Test
    public void browseFeeds() {
        // The recom call below is made on this post alone, and the hot page is expected to hold
        // exactly that one post.
        int first = ForumSetup.post(server, wang, "大盘", "<p>今天放量</p>", ".CN");
        ForumSetup.post(server, li, "", "<p>$平安银行(SZ000001)$ 看好</p>", "SZ000001");
        ForumSetup.post(server, li, "港股", "<p>腾讯</p>", ".HK");
        ForumSetup.call(server, li, "post", "recom", "post_id", first);

        MainActivity main = AppDriver.startMain();
        openTab(main, 2);
        View opinions = feedPage(main, 0);
        // Two rows rather than three: the post on the .HK market belongs to another market tab, as
        // the tab click further down shows.
        AppDriver.waitFor("V观点", () -> rows(opinions).size() == 2);
        assertTrue(AppDriver.shows(opinions, "老王"));
        assertTrue(AppDriver.shows(opinions, "小李"));

        // Switching to page 1 also moves the pager, which is why page 0 is selected again before
        // the market tabs are used.
        View hot = feedPage(main, 1);
        AppDriver.waitFor("热帖", () -> rows(hot).size() == 1);
        assertEquals(first, rows(hot).get(0).getId());

        feedPage(main, 0);
        // The market tab strip is a sibling of the pager, so it is found through the pager's
        // parent rather than from the activity.
        TabChangeEx markets = (TabChangeEx) ((View) main.findViewById(R.id.forum_parger).getParent()).findViewById(R.id.tab_list);
        // Tapping the strip's second child is expected to refilter the same opinions list, leaving
        // only the post whose title is 港股.
        AppDriver.click(markets.getChildAt(1));
        AppDriver.waitFor("港股 V观点", () -> rows(opinions).size() == 1);
        assertEquals("港股", rows(opinions).get(0).getTitle());
    }

    @Test
    public void feedThumbnailStaysCroppedWhenShownAgain() {
        // The img tag points at a file the stub server serves, which gives the feed row a
        // thumbnail to load.
        ForumSetup.post(server, wang, "大盘", "<p>今天放量</p><img src=\"" + server.baseUrl + "/ad/splash_480.png\"/>", ".CN");
        MainActivity main = AppDriver.startMain();
        openTab(main, 2);
        View opinions = feedPage(main, 0);
        // Waits until the first bind has loaded the picture with CENTER_CROP, so the assertion
        // after the refresh compares against a known starting state.
        AppDriver.waitFor("the thumbnail", () -> thumbnail(opinions) != null
                && thumbnail(opinions).getScaleType() == ImageView.ScaleType.CENTER_CROP);
        // a pull from the top binds the row again, and its thumbnail comes from the memory cache
        ((PullToRefreshBase<?>) opinions).setRefreshing();
        // The refresh runs asynchronously; the second check happens only after the list reports it
        // is no longer refreshing.
        AppDriver.waitFor("the refresh", () -> !((PullToRefreshBase<?>) opinions).isRefreshing());
        assertEquals(ImageView.ScaleType.CENTER_CROP, thumbnail(opinions).getScaleType());
    }

    /**
     * findViewById returns the first match in the list, so with a single post this is that post's
     * thumbnail; it is null until a row has been bound.
     */
    private static ImageView thumbnail(View feed) {
        return (ImageView) feed.findViewById(R.id.focus_img_item);
    }

    @Test
    public void readPostCommentsAndReplyThread() {
        // Seeds a post whose body carries a $name(code)$ stock token, plus a two-comment thread on
        // it.
        threadOnPost("<p>$贵州茅台(SH600519)$ 稳</p>");

        MainActivity main = AppDriver.startMain();
        // No log in here: the post and its comments are read anonymously.
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        // The content view must show the stock name taken from the token in the post's html.
        assertTrue(AppDriver.shows(detail.findViewById(R.id.forum_content_view), "贵州茅台"));
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张") && AppDriver.shows(page, "小李"));

        // The thread page must list both sides of the thread, the root comment's author and the
        // reply's author.
        View thread = openThread(page);
        assertTrue(AppDriver.shows(thread, "小李"));
        assertTrue(AppDriver.shows(thread, "小张"));
    }

    @Test
    public void threadReplyNamesTheCommentTappedLast() {
        threadOnPost("<p>稳</p>");
        MainActivity main = AppDriver.startMain();
        // Logged in as the post's author, so replies are allowed from the thread page.
        ForumSteps.logIn(main, "13800000001", "secret1");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张"));
        View thread = openThread(page);

        // The reply to the first commenter is sent first; waiting for a third item confirms it
        // landed in the thread before the second row is tapped.
        clickRow(thread, "小李");
        clickText(popup(), "回复评论");
        send("为什么");
        AppDriver.waitFor("my reply", () -> items(thread, PostItemBean.class).size() == 3);

        // Opening the reply box from another row must retarget its hint at that row's commenter,
        // not at the one replied to before.
        clickRow(thread, "小张");
        clickText(popup(), "回复评论");
        assertEquals("回复 小张 的评论", ((EditText) popup().findViewById(R.id.forum_article_titile)).getHint().toString());
    }

    /** 老王's post with 小李's comment and 小张's reply to it, one thread of two. */
    private void threadOnPost(String html) {
        // The third account is made after the post exists; it only needs to exist before it
        // comments.
        int post = ForumSetup.post(server, wang, "白酒", html, ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        // The root comment is a plain comment on the post; its id, read through commentId, ties
        // the reply to it.
        int root = commentId(ForumSetup.call(server, li, "comment", "add", "post_id", post, "content", "同意"));
        // Setting comment_id and talk_id both to the root comment's id, and reply_user to the
        // root's author, makes the two comments one thread.
        ForumSetup.call(server, zhang, "comment", "add", "post_id", post, "content", "太贵了",
                "reply_user", li.id, "comment_id", root, "talk_id", root);
    }

    /** Opens the thread of 小张's reply from the post's comment list and waits for both comments. */
    private static View openThread(View page) {
        // The tap goes to the row's main_content child, which brings up the popup holding the 查看对话
        // entry.
        AppDriver.click(ForumSteps.row(page, "小张").findViewById(R.id.main_content));
        clickText(popup(), "查看对话");
        ForumDiscussActivity talk = AppDriver.follow();
        View thread = talk.findViewById(R.id.list_view);
        // Exactly two PostItemBean items means the thread page has loaded both comments.
        AppDriver.waitFor("the thread", () -> items(thread, PostItemBean.class).size() == 2);
        return thread;
    }

    /** A PNG picture of the device's gallery. */
    static Uri picture(String name, int width, int height) throws Exception {
        // A freshly made TYPE_INT_RGB image has all pixels zero, so this writes a black picture of
        // the given size; width and height set what the editor later receives.
        return gallery(name, new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB));
    }

    /** A square photo of the gallery: noise, so its JPEG stays large (over 100 KB at 400 px). */
    static Uri photo(String name, int side) throws Exception {
        // Seeding Random with 1 gives the same noise on every run; each pixel takes a full random
        // int, of which TYPE_INT_RGB keeps the low 24 bits.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(1);
        // Noise compresses poorly, which is what keeps the encoded image large at a side of 400.
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) image.setRGB(x, y, random.nextInt());
        return gallery(name, image);
    }

    private static Uri gallery(String name, java.awt.image.BufferedImage image) throws Exception {
        // The file goes into the application's cache directory and is always written as PNG,
        // whatever extension the name has; the returned file Uri is what the gallery pick answers
        // with.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Opens the post editor from the forum tab's title bar. */
    static ForumArticleActivty openEditor(MainActivity main) {
        // The title bar is found through the pager's parent, so the forum tab has to be built, as
        // after openTab(main, 2) or openPost.
        View forum = (View) main.findViewById(R.id.forum_parger).getParent();
        AppDriver.click(forum.findViewById(R.id.title_bar).findViewById(R.id.iv_right));
        return AppDriver.follow();
    }

    /** Publishes the post being written; the editor gives way to the new post's page. */
    static ForumArticleDetailActivity publish(ForumArticleActivty editor) {
        // tv_right in the editor's title bar sends the post; by the time the new post's page has
        // started, the editor must already be finishing.
        AppDriver.click(editor.findViewById(R.id.title_bar).findViewById(R.id.tv_right));
        ForumArticleDetailActivity shown = AppDriver.follow();
        assertTrue(editor.isFinishing());
        // An author name on the new page marks the post as loaded back from the server.
        AppDriver.waitFor("the new post", () -> ((TextView) shown.findViewById(R.id.forum_user_name)).length() > 0);
        return shown;
    }

    /** Adds a picture from the gallery to the post being written (pick, then crop). */
    static void addPicture(ForumArticleActivty editor, Uri picture) {
        // The steps must come in this order: the picture button opens the popup, its gallery entry
        // starts the pick, answer returns the Uri to the editor as RESULT_OK, and then forResult
        // completes the next started step with nothing done in it.
        AppDriver.click(editor, R.id.forum_article_pic);
        clickText(popup(), "从手机相册中选择");
        answer(editor, Activity.RESULT_OK, new Intent().setData(picture));
        ForumSteps.forResult(editor, crop -> { });
    }

    @Test
    public void publishPostWithPicturesMentionAndStock() throws Exception {
        // The author follows the second account beforehand, so that account appears in the list of
        // followed people that the @ button opens.
        ForumSetup.call(server, wang, "user", "follow", "uid", li.id, "state", 1);
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000001", "secret1");
        openTab(main, 2);
        ForumArticleActivty editor = openEditor(main);

        ((EditText) editor.findViewById(R.id.forum_article_titile)).setText("新能源");
        EditText body = (EditText) editor.findViewById(R.id.article_content).findViewById(R.id.forum_article_content);
        body.setText("电池龙头 ");
        // The caret is put at the end so that the mention and the stock token are inserted after
        // the typed text rather than before it.
        body.setSelection(body.length());
        AppDriver.click(editor, R.id.forum_article_at);
        // Picking a followed person inserts an @name followed by a space at the caret.
        ForumSteps.<SelectAttentionPersonActivity>forResult(editor, pick -> {
            View list = pick.findViewById(R.id.list_view);
            AppDriver.waitFor("the people I follow", () -> ForumSteps.find(list, "小李") != null);
            clickRow(list, "小李");
        });
        AppDriver.click(editor, R.id.forum_article_stock);
        // Typing into the filter starts the stock search; the row is matched by its code once the
        // results arrive.
        ForumSteps.<SelectStockActivity>forResult(editor, pick -> {
            ((EditText) pick.findViewById(R.id.et_filter)).setText("宁德");
            View list = pick.findViewById(R.id.list_view);
            AppDriver.waitFor("the stock", () -> ForumSteps.find(list, "300750") != null);
            clickRow(list, "300750");
        });
        // Both inserts are followed by a space: the typed text, then @小李 and a space, then the
        // stock token and a space.
        assertEquals("电池龙头 @小李 $宁德时代(SZ300750)$ ", body.getText().toString());
        // Two pictures of different sizes, so both uploads are counted on the stored post.
        addPicture(editor, picture("a.png", 40, 30));
        addPicture(editor, picture("b.png", 20, 20));

        ForumArticleDetailActivity shown = publish(editor);
        assertTrue(AppDriver.shows(shown.findViewById(R.id.forum_content_view), "宁德时代"));
        // Server state is only read while holding its monitor, as every such check in this class
        // does.
        synchronized (server.state()) {
            // No post existed on the server before this one, so the first value of the map is the
            // one just published.
            Forum.Post post = server.state().forum.posts.values().iterator().next();
            assertEquals(wang.id, post.userId);
            assertEquals("新能源", post.title);
            assertEquals(".CN", post.bar);
            // The stored paragraph ends at the stock token, without the trailing space typed into
            // the body, and the img tags follow it.
            assertTrue(post.content, post.content.startsWith("<p>电池龙头 @小李 $宁德时代(SZ300750)$</p><img src="));
            assertEquals(2, post.images().size());
            // Each image URL must point under the stub server's /files/ path and name a stored
            // file with non-empty content.
            for (String url : post.images()) {
                assertTrue(url, url.startsWith(server.baseUrl + "/files/"));
                assertTrue(server.state().file(url.substring((server.baseUrl + "/files/").length())).length > 0);
            }
        }
    }

    /**
     * The helper's comment puts a 400 px noise photo above 100 KB; the test passes when such a
     * post still publishes and its page shows the text.
     */
    @Test
    public void postWithAPictureOver100KbIsSent() throws Exception {
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000001", "secret1");
        openTab(main, 2);
        ForumArticleActivty editor = openEditor(main);
        ((EditText) editor.findViewById(R.id.article_content).findViewById(R.id.forum_article_content)).setText("电池龙头");
        addPicture(editor, photo("photo.png", 400));

        ForumArticleDetailActivity shown = publish(editor);
        assertTrue(AppDriver.shows(shown.findViewById(R.id.forum_content_view), "电池龙头"));
    }

    @Test
    public void commentAndReply() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        // This comment's id is what the reply below must carry as its replyTo and talkId.
        int other = commentId(ForumSetup.call(server, zhang, "comment", "add", "post_id", post, "content", "同意"));
        MainActivity main = AppDriver.startMain();
        // Logged in as the second account, which writes both the comment and the reply.
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张"));

        // The comment button opens the input popup; send submits the text typed there.
        AppDriver.click(detail, R.id.add_comment);
        send("看多");
        AppDriver.waitFor("my comment", () -> AppDriver.shows(page, "小李"));
        assertEquals("评论成功", ForumSteps.toast());

        AppDriver.click(ForumSteps.row(page, "小张").findViewById(R.id.main_content));
        clickText(popup(), "回复评论");
        send("为什么");
        // Three rows: the existing comment, the new top-level comment and the reply.
        AppDriver.waitFor("my reply", () -> ForumSteps.rows(page).size() == 3);
        synchronized (server.state()) {
            // A top-level comment has replyTo 0; the reply carries the tapped comment's id as both
            // replyTo and talkId, and that comment's author as replyUser.
            List<Forum.Comment> mine = server.state().forum.commentsBy(li.id);
            assertEquals(2, mine.size());
            assertEquals("看多", mine.get(0).content);
            assertEquals(0, mine.get(0).replyTo);
            assertEquals("为什么", mine.get(1).content);
            assertEquals(other, mine.get(1).replyTo);
            assertEquals(zhang.id, mine.get(1).replyUser);
            assertEquals(other, mine.get(1).talkId);
        }
    }

    @Test
    public void nextReplyNamesItsOwnCommenter() {
        // Two commenters are seeded so the reply box can be opened first for one and then for the
        // other.
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        User zhao = ForumSetup.account(server, "13800000004", "小赵", "secret4");
        ForumSetup.call(server, zhang, "comment", "add", "post_id", post, "content", "同意");
        ForumSetup.call(server, zhao, "comment", "add", "post_id", post, "content", "反对");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张") && AppDriver.shows(page, "小赵"));

        AppDriver.click(ForumSteps.row(page, "小张").findViewById(R.id.main_content));
        clickText(popup(), "回复评论");
        send("为什么");
        AppDriver.waitFor("my reply", () -> ForumSteps.rows(page).size() == 3);

        // After a reply has been sent, tapping a different commenter's row must name that
        // commenter in the hint, not the one replied to before.
        AppDriver.click(ForumSteps.row(page, "小赵").findViewById(R.id.main_content));
        clickText(popup(), "回复评论");
        assertEquals("回复 小赵 的评论", ((EditText) popup().findViewById(R.id.forum_article_titile)).getHint().toString());
    }

    @Test
    public void likePostAndComment() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        int comment = commentId(ForumSetup.call(server, zhang, "comment", "add", "post_id", post, "content", "顶"));
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        View page = detail.findViewById(R.id.list_view);
        AppDriver.waitFor("comments", () -> AppDriver.shows(page, "小张"));

        // The post's like control is the forum_support_layout; its count must go to 1 after the
        // success toast.
        AppDriver.click(detail, R.id.forum_support_layout);
        AppDriver.waitFor("the like", () -> "成功点赞".equals(ForumSteps.toast()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.forum_support_text)).getText().toString());
        ForumSteps.pause();
        // A second tap on the same post answers with the already-liked toast, and the count stays
        // at the 1 checked above.
        AppDriver.click(detail, R.id.forum_support_layout);
        assertEquals("已经点赞过", ForumSteps.toast());

        // A comment is liked through the icon inside its own row; the row's count must reach 1.
        AppDriver.click(ForumSteps.row(page, "小张").findViewById(R.id.forum_item_support_icon));
        AppDriver.waitFor("the comment's like", () -> "1".equals(((TextView) ForumSteps.row(page, "小张")
                .findViewById(R.id.forum_item_support_count)).getText().toString()));
        synchronized (server.state()) {
            // Both likes are stored under the liker's id, one on the post and one on the comment.
            assertTrue(server.state().forum.post(post).likes.contains(li.id));
            assertTrue(server.state().forum.comments.get(comment).likes.contains(li.id));
        }
    }

    /** Opens the detail page's "more" menu and picks an entry. */
    static void more(ForumArticleDetailActivity detail, String entry) {
        // Clicks the detail page's more button and then the popup entry whose text matches;
        // callers wait for the resulting toast or new activity themselves.
        ForumSteps.pause();
        AppDriver.click(detail, R.id.toolbar_more_layout);
        clickText(popup(), entry);
    }

    @Test
    public void collectPostsAndViewCollection() {
        ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        int second = ForumSetup.post(server, li, "银行", "<p>高股息</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        // The account is made after the app has started, so it only has to exist before the log
        // in.
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        ForumSteps.logIn(main, "13800000003", "secret3");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        // Each post is favourited from its own page; back returns to the main screen so openPost
        // can go through the feed again.
        more(detail, "收藏");
        AppDriver.waitFor("the favourite", () -> "收藏成功".equals(ForumSteps.toast()));
        AppDriver.back(detail);
        detail = openPost(main, "小李");
        more(detail, "收藏");
        AppDriver.waitFor("the favourite", () -> "收藏成功".equals(ForumSteps.toast()));
        AppDriver.back(detail);

        openTab(main, 4);
        AppDriver.click(main, R.id.item_my_collection);
        Collecion2Activity collection = AppDriver.follow();
        View list = collection.findViewById(R.id.list_view);
        AppDriver.waitFor("my collection", () -> rows(list).size() == 2);
        assertTrue(AppDriver.shows(list, "老王"));
        assertTrue(AppDriver.shows(list, "小李"));
        // The list is expected with the second post, favourited last, at the top.
        assertEquals(second, rows(list).get(0).getId());
        synchronized (server.state()) {
            assertEquals(2, server.state().forum.favs.size());
            // The first stored favourite belongs to the logged-in account.
            assertEquals(zhang.id, server.state().forum.favs.get(0).userId);
        }

        // A post's favourite cancelled from its page is gone back on 我的收藏
        clickRow(list, "老王");
        // Opening a row of the collection list starts the same detail page as the feed does.
        detail = AppDriver.follow();
        more(detail, "取消收藏");
        AppDriver.waitFor("the cancel", () -> "取消收藏成功".equals(ForumSteps.toast()));
        AppDriver.back(detail);
        // onResume is driven on the collection page directly, and the assertions right after it,
        // with no wait, expect the cancelled post to be gone from the list by then.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(collection);
        assertEquals(1, rows(list).size());
        assertTrue(AppDriver.shows(list, "小李"));
    }

    @Test
    public void repost() {
        int original = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        more(detail, "转发");
        // The repost text goes through the same input popup as comments; sending it starts a
        // detail page for the new post.
        send("说得对");
        ForumArticleDetailActivity repost = AppDriver.follow();
        AppDriver.waitFor("the repost", () -> ((TextView) repost.findViewById(R.id.forum_user_name)).length() > 0);
        assertTrue(AppDriver.shows(repost.findViewById(R.id.forum_content_view), "说得对"));
        // The new post's reference area must show the original post's title.
        assertTrue(AppDriver.shows(repost.findViewById(R.id.refenerce_layout), "白酒"));
        synchronized (server.state()) {
            // The repost is stored as the reposter's post, with refId pointing at the original and
            // the typed text as content.
            Forum.Post made = server.state().forum.postsOf(li.id).get(0);
            assertEquals(original, made.refId);
            assertEquals("说得对", made.content);
        }
    }

    @Test
    public void reportPost() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        more(detail, "举报");
        // Choosing a reason in the popup sends the report at once; there is no separate confirm
        // step.
        clickText(popup(), "人身攻击");
        AppDriver.waitFor("the report", () -> "举报成功".equals(ForumSteps.toast()));
        synchronized (server.state()) {
            // The stored report ties the reporter to the post; its reasonId and type must be 2 and
            // 1 for this reason chosen on a post.
            Forum.Report report = server.state().forum.reports.get(0);
            assertEquals(li.id, report.userId);
            assertEquals(2, report.reasonId);
            assertEquals(post, report.refId);
            assertEquals(1, report.type);
        }
    }

    @Test
    public void sharePost() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        // SHARED is cleared before the app starts, so get(0) below reads the share made in this
        // test.
        ShareAction.SHARED.clear();
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        more(detail, "分享");
        AppDriver.click(popup().findViewById(R.id.wx_click));
        AppDriver.waitFor("the share", () -> "分享成功".equals(ForumSteps.toast()));
        ShareAction shared = ShareAction.SHARED.get(0);
        // The share carries the post's title, its html content without the tags, and a target URL
        // built from the server's base URL and the post id.
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("白酒", shared.getTitle());
        assertEquals("稳", shared.getText());
        assertEquals(server.baseUrl + "/post/detail/" + post, shared.getTargetUrl());
    }

    /** 小李, who has bought these coins, on 老王's post, ready to tap the reward button. */
    private ForumArticleDetailActivity openWangsPostWithCoins(int coins) {
        // The post is expected to exist already, made by the caller; coins are credited straight
        // on the server's finance account before the app starts.
        synchronized (server.state()) {
            server.state().finance.account(li.id).credit("购买盈币", coins, "在线支付");
        }
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        // Returns on the detail page with the coins in place, so the caller's first tap opens the
        // reward popup.
        ForumSteps.pause();
        return detail;
    }

    @Test
    public void rewardPostAndShortBalanceGoesToPay() {
        int post = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        // 15 coins: enough for one reward of 10, leaving 5, which is too few for a second.
        ForumArticleDetailActivity detail = openWangsPostWithCoins(15);
        AppDriver.click(detail, R.id.toolbar_money_layout);
        // The first reward of 10 succeeds and the post's reward total shows 10.
        AppDriver.click(popup().findViewById(R.id.reward_10));
        AppDriver.waitFor("the reward", () -> "打赏成功".equals(ForumSteps.toast()));
        assertEquals("10", ((TextView) detail.findViewById(R.id.forum_reward_text)).getText().toString());

        ForumSteps.pause();
        AppDriver.click(detail, R.id.toolbar_money_layout);
        // With 5 coins left, this second reward of 10 is refused and a recharge prompt comes up
        // instead.
        AppDriver.click(popup().findViewById(R.id.reward_10));
        // the request's loading dialog shows first
        AppDriver.waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        // Confirming the prompt starts PayActivity with the type extra set to TYPE_WPAY.
        AppDriver.click(ForumSteps.dialog().findViewById(R.id.dialog_sure));
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(PayActivity.TYPE_WPAY, pay.getIntExtra("type", -1));
        // the pay page buys coins (and takes no money)
        assertEquals(ServerUrls.getCoinUrl(), shadowOf((WebView) AppDriver.open(pay).findViewById(R.id.webview)).getLastLoadedUrl());
        synchronized (server.state()) {
            // 15 minus 10 leaves 5 with the giver, the author holds 10, the post's total is 10,
            // and only one reward is stored: the refused tap left no trace on the server.
            assertEquals(5, server.state().finance.account(li.id).coins());
            assertEquals(10, server.state().finance.account(wang.id).coins());
            assertEquals(10, server.state().forum.post(post).reward);
            assertEquals(1, server.state().forum.rewards.size());
        }
    }

    @Test
    public void coinTappedTwiceWhileThePopupHidesRewardsOnce() {
        ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        // 30 coins cover both taps, so a duplicated reward would not be stopped by the balance and
        // would show up in the totals.
        ForumArticleDetailActivity detail = openWangsPostWithCoins(30);
        AppDriver.click(detail, R.id.toolbar_money_layout);
        View coin = popup().findViewById(R.id.reward_10);
        AppDriver.click(coin);
        // the popup takes 200 ms to hide; the second tap comes before
        AppDriver.click(coin);
        AppDriver.waitFor("the reward", () -> "打赏成功".equals(ForumSteps.toast()));

        // a later reward shows the post's total once the earlier requests have answered
        ForumSteps.pause();
        AppDriver.click(detail, R.id.toolbar_money_layout);
        AppDriver.click(popup().findViewById(R.id.reward_5));
        TextView total = (TextView) detail.findViewById(R.id.forum_reward_text);
        AppDriver.waitFor("the second reward", () -> total.getText().toString().endsWith("5"));
        assertEquals("15", total.getText().toString());
    }

    @Test
    public void deleteMyPost() {
        // Another account's post is made first so the feed still holds one row after the deletion.
        ForumSetup.post(server, li, "银行", "<p>高股息</p>", ".CN");
        int mine = ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000001", "secret1");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        more(detail, "删除");
        // The more menu's delete entry asks for confirmation through a dialog; its sure button
        // sends the request.
        AppDriver.click(ForumSteps.dialog().findViewById(R.id.dialog_sure));
        AppDriver.waitFor("the deletion", () -> detail.isFinishing());
        assertEquals("已删除", ForumSteps.toast());
        // Back on the main screen, the feed must list only the other account's post.
        View feed = feedPage(main, 0);
        assertEquals(1, rows(feed).size());
        assertTrue(AppDriver.shows(feed, "小李"));
        synchronized (server.state()) {
            // The post stays in the server's map, flagged as deleted rather than removed.
            assertTrue(server.state().forum.posts.get(mine).deleted);
        }
    }

    @Test
    public void userHomePage() {
        // Two posts and one comment by the same author feed the profile's posts and comments tabs;
        // the follow gives that author one fan.
        ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        ForumSetup.post(server, wang, "银行", "<p>高股息</p>", ".CN");
        int other = ForumSetup.post(server, li, "券商", "<p>牛市旗手</p>", ".HK");
        ForumSetup.call(server, wang, "comment", "add", "post_id", other, "content", "同意");
        ForumSetup.call(server, li, "user", "follow", "uid", wang.id, "state", 1);
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 2);
        View feed = feedPage(main, 0);
        AppDriver.waitFor("the feed", () -> rows(feed).size() == 2);
        // Tapping the author's name in a feed row opens that user's page.
        AppDriver.click(ForumSteps.row(feed, "老王").findViewById(R.id.forum_user_name));
        PersonalMainPageActivity page = AppDriver.follow();
        // One fan from the follow above, and zero follows, since the author follows no one here.
        AppDriver.waitFor("the profile", () -> "1".equals(((TextView) page.findViewById(R.id.fans_number)).getText().toString()));
        assertEquals("0", ((TextView) page.findViewById(R.id.attention_number)).getText().toString());
        assertTrue(AppDriver.shows(page.getWindow().getDecorView(), "老王"));

        View list = page.findViewById(R.id.listview_personal);
        // text2 is expected to show the user's two posts and text3 the single comment.
        AppDriver.click(page.findViewById(R.id.tab).findViewById(R.id.text2));
        AppDriver.waitFor("the posts", () -> ForumSteps.find(list, "老王") != null
                && postsShown(list) == 2);
        AppDriver.click(page.findViewById(R.id.tab).findViewById(R.id.text3));
        AppDriver.waitFor("the comments", () -> postsShown(list) == 1);
    }

    /** The posts (or comments) a user page's list holds. */
    static int postsShown(View pullToZoom) {
        // Counts the children of every group in the ExpandableListView inside the pull-to-zoom
        // view; group rows are not counted and a missing adapter gives 0. Groups holding 1 and 2
        // children give 3. A view of any other type throws ClassCastException.
        android.widget.ExpandableListView elv = ((com.calrerex.linkwin.ui.custom_ui.pulltozoomview.PullToZoomListViewEx) pullToZoom).getPullRootView();
        android.widget.ExpandableListAdapter a = elv.getExpandableListAdapter();
        int n = 0;
        for (int g = 0; a != null && g < a.getGroupCount(); g++) n += a.getChildrenCount(g);
        return n;
    }

    @Test
    public void followUnfollowAndRankings() {
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        // The extra follow gives that author one fan before the ranking loads, so the ranking
        // starts at 1 for that row.
        ForumSetup.call(server, zhang, "user", "follow", "uid", wang.id, "state", 1);
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 2);
        View forum = (View) main.findViewById(R.id.forum_parger).getParent();
        // The left item of the forum tab's title bar opens the follow ranking.
        AppDriver.click(forum.findViewById(R.id.title_bar).findViewById(R.id.tv_left));
        AttentinRankActivity rank = AppDriver.follow();
        View list = rank.findViewById(R.id.list_view);
        // Three users in the ranking, with the one that has a fan at the top.
        AppDriver.waitFor("the ranking", () -> items(list, UserEntity.class).size() == 3);
        assertEquals("老王", items(list, UserEntity.class).get(0).getName());
        assertEquals("1", ((TextView) ForumSteps.row(list, "老王").findViewById(R.id.tv_num)).getText().toString());

        // add_panel on a row follows that user; the row's count goes from 1 to 2.
        AppDriver.click(ForumSteps.row(list, "老王").findViewById(R.id.add_panel));
        AppDriver.waitFor("the follow", () -> "关注成功".equals(ForumSteps.toast()));
        assertEquals("2", ((TextView) ForumSteps.row(list, "老王").findViewById(R.id.tv_num)).getText().toString());
        synchronized (server.state()) {
            assertTrue(server.state().forum.follow(li.id, wang.id) != null);
        }
        // The same button on a followed user asks for confirmation first; 确定 sends the unfollow.
        AppDriver.click(ForumSteps.row(list, "老王").findViewById(R.id.add_panel));
        clickText(popup(), "确定");
        AppDriver.waitFor("the unfollow", () -> "已取消关注".equals(ForumSteps.toast()));
        synchronized (server.state()) {
            assertTrue(server.state().forum.follow(li.id, wang.id) == null);
        }
    }

    @Test
    public void paidFollowWithShortBalanceGoesToPay() {
        synchronized (server.state()) {
            // The author's follow price is set to 30 while the follower holds 20, so the paid
            // follow cannot be afforded.
            server.state().forum.followPrice.put(wang.id, 30);
            server.state().finance.account(li.id).credit("购买盈币", 20, "在线支付");
        }
        ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 2);
        View feed = feedPage(main, 0);
        AppDriver.waitFor("the feed", () -> rows(feed).size() == 1);
        AppDriver.click(ForumSteps.row(feed, "老王").findViewById(R.id.forum_user_name));
        PersonalMainPageActivity page = AppDriver.follow();
        AppDriver.waitFor("the profile", () -> page.findViewById(R.id.tabBottom).isShown());
        // The second child of the profile's bottom bar opens the follow popup, which must show the
        // price of 30.
        AppDriver.click(((android.view.ViewGroup) page.findViewById(R.id.tabBottom)).getChildAt(1));
        AppDriver.waitFor("the price", () -> ForumSteps.popupShows() && ForumSteps.find(popup(), "30") != null);
        // Confirming with 20 coins against a price of 30 brings up the recharge prompt rather than
        // a follow.
        AppDriver.click(popup().findViewById(R.id.dialog_sure));
        // the request's loading dialog shows first
        AppDriver.waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        AppDriver.click(ForumSteps.dialog().findViewById(R.id.dialog_sure));
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // No follow is stored and the balance stays at 20: the refused follow takes nothing.
        synchronized (server.state()) {
            assertTrue(server.state().forum.follow(li.id, wang.id) == null);
            assertEquals(20, server.state().finance.account(li.id).coins());
        }
    }

    @Test
    public void setMyPaidFollowPrice() {
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000001", "secret1");
        openTab(main, 4);
        AppDriver.click(main, R.id.item_attention_charge);
        EditText amount = (EditText) popup().findViewById(R.id.et_money);
        // The price field starts at 0 for an account with no price set.
        assertEquals("0", amount.getText().toString());
        amount.setText("25");
        AppDriver.click(popup().findViewById(R.id.dialog_sure));
        // 25 is rejected on the device with the multiple-of-10 toast; 30 passes the check and is
        // sent.
        assertEquals("请输入10的整数倍", ForumSteps.toast());
        amount.setText("30");
        AppDriver.click(popup().findViewById(R.id.dialog_sure));
        // The new price must reach the locally cached user entity as well as the server.
        AppDriver.waitFor("the price in my info", () -> UserInfoManager.getInstance().getUserEntity() != null
                && UserInfoManager.getInstance().getUserEntity().getFundinfo().getFollow_price() == 30);
        synchronized (server.state()) {
            assertEquals(Integer.valueOf(30), server.state().forum.followPrice.get(wang.id));
        }
    }

    @Test
    public void postsAndCommentsThatMentionMe() {
        // Mentions come from a post body and from a comment; the comment mentioning the post
        // author is not about the logged-in account and must not be listed.
        int post = ForumSetup.post(server, wang, "白酒", "<p>@小李 看看</p>", ".CN");
        int other = ForumSetup.post(server, wang, "券商", "<p>牛市</p>", ".CN");
        ForumSetup.call(server, wang, "comment", "add", "post_id", other, "content", "@小李 同意");
        ForumSetup.call(server, wang, "comment", "add", "post_id", other, "content", "@老王 自己");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 4);
        AppDriver.click(main, R.id.item_my_at_me);
        AtMeActivity atMe = AppDriver.follow();
        View all = ((ViewPager) atMe.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.list_view);
        AppDriver.waitFor("the mentions", () -> rows(all).size() == 2);
        // The mentioning comment is listed before the mentioning post.
        assertEquals("@小李 同意", rows(all).get(0).getContent());
        assertEquals(post, rows(all).get(1).getId());
    }

    @Test
    public void followsAndFansLists() {
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        // Two follows out and two follows in for the logged-in account, so both counts read 2.
        ForumSetup.call(server, li, "user", "follow", "uid", wang.id, "state", 1);
        ForumSetup.call(server, li, "user", "follow", "uid", zhang.id, "state", 1);
        ForumSetup.call(server, wang, "user", "follow", "uid", li.id, "state", 1);
        ForumSetup.call(server, zhang, "user", "follow", "uid", li.id, "state", 1);
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 4);
        AppDriver.waitFor("my counts", () -> "2".equals(((TextView) main.findViewById(R.id.attention_number)).getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.fans_number)).getText().toString());

        // The follows list and the fans list open the same activity class, each with its own list.
        AppDriver.click(main, R.id.attention);
        MyAttentionActicity follows = AppDriver.follow();
        View list = follows.findViewById(R.id.list_view);
        AppDriver.waitFor("my follows", () -> items(list, UserEntity.class).size() == 2);
        assertTrue(AppDriver.shows(list, "老王"));
        assertTrue(AppDriver.shows(list, "小张"));
        AppDriver.back(follows);

        AppDriver.click(main, R.id.fans);
        MyAttentionActicity fans = AppDriver.follow();
        View fanList = fans.findViewById(R.id.list_view);
        AppDriver.waitFor("my fans", () -> items(fanList, UserEntity.class).size() == 2);
        assertTrue(AppDriver.shows(fanList, "老王"));
        assertTrue(AppDriver.shows(fanList, "小张"));
    }

    @Test
    public void searchUsersAndPosts() {
        User laozhang = ForumSetup.account(server, "13800000003", "老张", "secret3");
        ForumSetup.post(server, li, "老字号", "<p>白酒</p>", ".CN");
        ForumSetup.post(server, laozhang, "", "<p>老牌银行</p>", ".HK");
        ForumSetup.post(server, li, "券商", "<p>牛市</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        // The search button is found through the root view of the main screen's content.
        AppDriver.click(main.findViewById(R.id.option_content).getRootView().findViewById(R.id.iv_search));
        MyStocksSearchActivity search = AppDriver.follow();
        ((EditText) search.findViewById(R.id.et_filter)).setText("老");
        AppDriver.waitFor("the users found", () -> search.findViewById(R.id.more_user).isShown());

        AppDriver.click(search, R.id.more_user);
        SearchUserActivity users = AppDriver.follow();
        View userList = users.findViewById(R.id.list_view);
        AppDriver.waitFor("all users", () -> items(userList, UserEntity.class).size() == 2);
        assertTrue(AppDriver.shows(userList, "老王"));
        assertTrue(AppDriver.shows(userList, "老张"));
        AppDriver.back(users);

        // Back on the search page, more_forume lists posts: those whose title or body contains 老,
        // and not the third post, which has neither.
        AppDriver.click(search, R.id.more_forume);
        SearchForumActivity posts = AppDriver.follow();
        View postList = posts.findViewById(R.id.list_view);
        AppDriver.waitFor("all posts", () -> rows(postList).size() == 2);
        assertTrue(AppDriver.shows(postList, "小李"));
        assertTrue(AppDriver.shows(postList, "老张"));
    }

    @Test
    public void myPosts() {
        ForumSetup.post(server, li, "白酒", "<p>稳</p>", ".CN");
        // The newer of the two posts is expected at the top of the list.
        int last = ForumSetup.post(server, li, "银行", "<p>高股息</p>", "SZ000001");
        ForumSetup.post(server, wang, "券商", "<p>牛市</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 4);
        AppDriver.click(main, R.id.main_article);
        MyMainArticleActivity mine = AppDriver.follow();
        View list = mine.findViewById(R.id.list_view);
        AppDriver.waitFor("my posts", () -> rows(list).size() == 2);
        assertEquals(last, rows(list).get(0).getId());
        assertTrue(AppDriver.shows(list, "小李"));
        // Only the logged-in account's own posts are listed.
        assertTrue(!AppDriver.shows(list, "老王"));
    }

    @Test
    public void myCommentsReceivedAndSent() {
        int mine = ForumSetup.post(server, li, "白酒", "<p>稳</p>", ".CN");
        int his = ForumSetup.post(server, wang, "券商", "<p>牛市</p>", ".CN");
        User zhang = ForumSetup.account(server, "13800000003", "小张", "secret3");
        // Two comments received on the logged-in account's post and one sent by it on another
        // post.
        ForumSetup.call(server, wang, "comment", "add", "post_id", mine, "content", "同意");
        ForumSetup.call(server, zhang, "comment", "add", "post_id", mine, "content", "反对");
        ForumSetup.call(server, li, "comment", "add", "post_id", his, "content", "好");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        openTab(main, 4);
        AppDriver.click(main, R.id.comment);
        MyCommentActivity comments = AppDriver.follow();
        ViewPager pager = (ViewPager) comments.findViewById(R.id.viewpager);
        View received = pager.getChildAt(0).findViewById(R.id.list_view);
        AppDriver.waitFor("comments to me", () -> rows(received).size() == 2);
        // The tab labels carry the counts, received 2 and sent 1.
        assertTrue(AppDriver.shows(comments.findViewById(R.id.tab), "收到的评论：2"));
        assertTrue(AppDriver.shows(comments.findViewById(R.id.tab), "发出的评论：1"));
        assertTrue(AppDriver.shows(received, "老王"));
        assertTrue(AppDriver.shows(received, "小张"));

        // The pager is moved by hand and the looper idled so the second page exists before its
        // list is read.
        pager.setCurrentItem(1);
        AppDriver.idle(100);
        View sent = pager.getChildAt(1).findViewById(R.id.list_view);
        AppDriver.waitFor("my comments", () -> rows(sent).size() == 1);
        // The sent comment links back to the post it was written on.
        assertEquals(his, rows(sent).get(0).getContent_jump().getPost_id());
    }

    @Test
    public void emptyCommentsAndPostsShowTheAppsMessages() {
        ForumSetup.post(server, wang, "白酒", "<p>稳</p>", ".CN");
        MainActivity main = AppDriver.startMain();
        ForumSteps.logIn(main, "13800000002", "secret2");
        ForumArticleDetailActivity detail = openPost(main, "老王");
        // The comment popup is opened once and reused for both sends below.
        AppDriver.click(detail, R.id.add_comment);
        // An empty text and a text of only spaces give two different toasts.
        send("");
        assertEquals("评论的内容不能为空！", ForumSteps.toast());
        send("   ");
        assertEquals("无效的输入内容!", ForumSteps.toast());
        AppDriver.back(detail);

        // No openTab here: the main screen is still on the forum tab from openPost, so the title
        // bar is there.
        ForumArticleActivty editor = openEditor(main);
        // Sending from the editor with nothing typed gives the empty-content toast and starts no
        // detail page.
        AppDriver.click(editor.findViewById(R.id.title_bar).findViewById(R.id.tv_right));
        assertEquals("文章的内容不能为空", ForumSteps.toast());
        // Only the seeded post exists and no comment was stored: none of the rejected inputs
        // reached the server.
        synchronized (server.state()) {
            assertEquals(1, server.state().forum.posts.size());
            assertEquals(0, server.state().forum.comments.size());
        }
    }
}
