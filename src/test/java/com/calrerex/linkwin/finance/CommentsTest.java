/*
 * Checks product comments from an investor's side through the app, and the manager's read
 * restriction through both the app and raw HTTP. setUp seeds a running product in the stub state
 * with a paid stake, one paid investment and two comments, one by the manager and one by an
 * outsider. openProduct logs in with a given number and opens that product's detail screen. The
 * restriction test switches the comment state in the app and then fetches the comment list under
 * separate HTTP sessions to see what each user gets. It also tries to change the state as a
 * non-manager.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FinanceCommentDetailActivty;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** Comments on a running product, and who may read them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class CommentsTest {
    private StubServer server;
    private FinanceState.Product product;
    /**
     * Registered in setUp as manager, investor and outsider; the tests log in with their numbers.
     */
    private User manager, investor, outsider;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        manager = FinanceDriver.register(server, "13900000051");
        investor = FinanceDriver.register(server, "13900000052");
        outsider = FinanceDriver.register(server, "13900000053");
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            product = f.addProduct(manager, "趋势精选", "趋势跟踪", 500000, LocalDate.now(ZoneId.of("GMT+8")).minusDays(3), 60, 25000);
            product.stake.paid = true;
            f.invest(investor.id, product, 100000).paid = true;
            // The two seeded comments take indexes 0 and 1 in the stored list, which the investor
            // test relies on when it reads index 2.
            f.comment(product, manager.id, "欢迎大家讨论", 0);
            f.comment(product, outsider.id, "这个产品怎么样", 0);
        }
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    private FinanceProductDetailActivity openProduct(String phone) {
        MainActivity main = FinanceDriver.loginMain(phone);
        FinanceDriver.tab(main, 1);
        FinanceDriver.waitShows(main, "趋势精选");
        FinanceDriver.clickText(main, "趋势精选");
        FinanceProductDetailActivity detail = AppDriver.follow();
        // Waiting for the running-state label 理财中 means the detail data has arrived.
        FinanceDriver.waitShows(detail, "理财中");
        return detail;
    }

    @Test
    public void investorReadsAndAddsComments() throws Exception {
        FinanceProductDetailActivity detail = openProduct("13900000052");
        // The count reads 2, the two seeded comments.
        assertEquals("2", ((TextView) detail.findViewById(R.id.normal_comment_count)).getText().toString());
        AppDriver.click(detail, R.id.produce_normal_bttm);
        FinanceCommentDetailActivty comments = AppDriver.follow();
        FinanceDriver.waitShows(comments, "这个产品怎么样");
        assertTrue(FinanceDriver.shows(comments.getWindow().getDecorView(), "欢迎大家讨论"));

        // The bottom bar opens a popup holding the text field and the send button; both lookups
        // use the latest popup.
        AppDriver.click(comments, R.id.bttm_bar);
        ((EditText) FinanceDriver.popup().getContentView().findViewById(R.id.forum_article_titile)).setText("看好后市");
        AppDriver.click(FinanceDriver.popup().getContentView().findViewById(R.id.add_comment));
        FinanceDriver.waitToast("评论成功");
        FinanceDriver.waitShows(comments, "看好后市");
        synchronized (server.state()) {
            // The new comment is the third stored, after the two seeded ones.
            FinanceState.Comment added = server.state().finance.comments.get(2);
            assertEquals(investor.id, added.userId);
            assertEquals("看好后市", added.content);
            assertEquals(product.id, added.productId);
        }
    }

    @Test
    public void managerLetsOnlyInvestorsRead() throws Exception {
        FinanceProductDetailActivity detail = openProduct("13900000051");
        AppDriver.click(detail, R.id.add_comment_item);
        // Choosing 仅认购用户 in the popup sets the comment state, which the server then holds as 5.
        FinanceDriver.clickText(FinanceDriver.popup().getContentView(), "仅认购用户");
        FinanceDriver.waitToast("设置成功");
        synchronized (server.state()) {
            assertEquals(5, product.commentState);
        }
        // The URL ends with "&" so that a session's query string can be appended.
        String url = server.baseUrl + "/index.php?m=home&c=comment&a=getFcComment&product_id=" + product.id + "&";
        String investorSees = FinanceDriver.get(url + FinanceDriver.session(server, "13900000052"));
        assertTrue(investorSees.contains("欢迎大家讨论") && investorSees.contains("这个产品怎么样"));
        String outsiderSees = FinanceDriver.get(url + FinanceDriver.session(server, "13900000053"));
        assertTrue(outsiderSees.contains("这个产品怎么样"));
        // With state 5 set, the outsider sees their own comment but not the manager's.
        assertFalse("only his own comment", outsiderSees.contains("欢迎大家讨论"));
        // Setting the state as the outsider is refused with the manager-only message, which is
        // also the failure text.
        String setByOther = FinanceDriver.post(server, "comment", "setFcCommentState",
                FinanceDriver.session(server, "13900000053") + "&product_id=" + product.id + "&state=10");
        assertTrue(setByOther, setByOther.contains("只有理财经理可以设置"));
    }
}
