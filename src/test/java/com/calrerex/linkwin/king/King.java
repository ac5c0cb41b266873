package com.calrerex.linkwin.king;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedExpandableListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.activity.RegisterActivity;
import com.calrerex.linkwin.ui.activity.StockTradeActivity;
import com.calrerex.linkwin.ui.custom_ui.HistoryDealItem;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.fragment.KingGroupFragment;
import com.calrerex.linkwin.ui.fragment.KingItemFragment;
import com.calrerex.linkwin.util.FragmentHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

/** Steps of the simulated-trading jobs, done on the app's screens as a user does them. */
final class King {
    private King() {
    }

    /** Starts the app and opens tab 3 (股王). */
    static MainActivity openTab() {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(((TabChange) main.findViewById(R.id.tab_change)).getTabView(3));
        return main;
    }

    static View tab(MainActivity main) {
        return FragmentHelper.findFragmentByName(main.getSupportFragmentManager(), KingGroupFragment.class.getName()).getView();
    }

    /** The names the first ranking of a contest (0 A shares, 1 Hong Kong) shows, top down. */
    static List<String> ranked(int kingType) {
        ListView list = ((PullToRefreshListView) KingItemFragment.findFragment(kingType, 0).getView()
                .findViewById(R.id.list_view)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.king_item_name);
            if (name != null && list.getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The title bar's button of tab 3 that opens my simulated account (the login prompt when logged out). */
    static void myTrading(MainActivity main) {
        AppDriver.click(tab(main).findViewById(R.id.iv_right));
    }

    /** Opens an entry of tab 3's rules menu: its web page screen opens; gives the page the server sends. */
    static String rulesPage(MainActivity main, int entry) throws Exception {
        AppDriver.click(tab(main).findViewById(R.id.iv_left1));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return page(AppDriver.nextStarted());
    }

    /** Opens the web page screen started; gives the page the server sends for its url. */
    static String page(Intent started) throws Exception {
        AppDriver.open(started).finish();
        return page(started.getStringExtra("url"));
    }

    /** The page the server sends for that url. */
    static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Opens my account from tab 3 (logged in). */
    static MyImitateTradeActivity account(MainActivity main) {
        myTrading(main);
        return AppDriver.follow();
    }

    /** A new user's way to the account: tab 3's button, the login prompt, registration, the button again. */
    static MyImitateTradeActivity newAccount(StubServer server, MainActivity main, String phone) {
        myTrading(main);
        registerFromPrompt(server, phone);
        return account(main);
    }

    /** The account screen's list of orders, positions and history. */
    static ViewGroup positions(Activity account) {
        return ((PullToRefreshPinnedExpandableListView) account.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The account screen's 买入: a trade on the stock with that code. */
    static void buy(Activity account, String code, int volume, String limitPrice) {
        trade(openTrade(account.findViewById(R.id.buy_stock)), code, volume, limitPrice);
    }

    /** Registers on the login prompt that is showing: 注册 -> the register screen. */
    static void registerFromPrompt(StubServer server, String phone) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppDriver.click(prompt.findViewById(R.id.register_now));
        register(server, AppDriver.<RegisterActivity>follow(), phone);
    }

    /** Another person registers on the register screen: the app is then logged in as that user. */
    static void register(StubServer server, String phone) {
        register(server, AppDriver.<RegisterActivity>open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)), phone);
    }

    private static void register(final StubServer server, Activity screen, final String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        AppDriver.click(screen, R.id.tv_verify_code);
        AppDriver.waitFor("the SMS code", () -> code(server, phone) != null);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code(server, phone));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
        ((EditText) screen.findViewById(R.id.et_pwd_again)).setText("secret1");
        AppDriver.click(screen, R.id.tv_register);
        AppDriver.waitFor("the registration", () -> AppSettings.getCurrentUser() != null
                && phone.equals(AppSettings.getCurrentUser().getPhoneNum()));
        AppDriver.nextStarted(); // the profile screen that follows a registration
    }

    /** A person's pace between two taps. */
    static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String code(StubServer server, String phone) {
        synchronized (server.state()) {
            return server.state().smsCode(phone);
        }
    }

    /** Taps a button that opens the trade screen, and opens it. */
    static StockTradeActivity openTrade(View button) {
        pause(); // the trade screen opens only a second after the last trade-screen or confirm tap
        AppDriver.click(button);
        return AppDriver.follow();
    }

    /** The trade screen that a row's 买入 or 卖出 opens. */
    static StockTradeActivity openTrade(ViewGroup list, String row, int button) {
        return openTrade(row(list, row).findViewById(button));
    }

    /**
     * On the trade screen: picks the stock by its code (null: the one given), enters the volume and
     * the limit price (null: at the market) and confirms the order.
     */
    static void trade(final StockTradeActivity screen, String code, int volume, String limitPrice) {
        order(screen, code, volume, limitPrice);
        confirm();
        AppDriver.waitFor("the order", () -> screen.isFinishing());
        assertEquals("委托成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Fills in the order and taps buy (sell) at the limit price or at the market. */
    static void order(StockTradeActivity screen, String code, int volume, String limitPrice) {
        if (code != null) {
            ((EditText) screen.findViewById(R.id.buy_input)).setText(code);
        }
        AppDriver.waitFor("the stock's quote", () -> ((EditText) screen.findViewById(R.id.buy_num_input)).getHint() != null);
        if (limitPrice != null) {
            ((EditText) screen.findViewById(R.id.handle_price)).setText(limitPrice);
        }
        ((EditText) screen.findViewById(R.id.buy_num_input)).setText(String.valueOf(volume));
        AppDriver.click(screen, limitPrice == null ? R.id.trade_buy_curPrice : R.id.trade_buy_stock);
    }

    /** Taps the confirm button of the dialog showing. */
    static void confirm() {
        AppDriver.waitFor("a dialog to confirm", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        pause(); // the order confirm drops a tap within a second of the last one (wall-clock time)
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
    }

    /** Taps the list's row that shows the text. */
    static void tapRow(ListView list, String text) {
        View row = row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppDriver.idle(0);
    }

    /** Swipes the list's row that shows the text to the left and taps the first button of its menu. */
    static void swipeMenu(ListView list, String text) {
        View row = row(list, text);
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        AppDriver.click(row.findViewById(0));
    }

    /** Gives the result of a screen that finished to the screen that started it, as the system does. */
    static void returnResult(Activity caller, Intent started, Activity screen) {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(0);
    }

    /** On the card list, 添加银行卡 asks for the real-name check first: it is done on its screen. */
    static void realName(Activity cards) {
        AppDriver.click(cards.findViewById(R.id.add_card));
        Intent idCheck = AppDriver.nextStarted();
        assertEquals("请先进行实名认证!", ShadowToast.getTextOfLatestToast());
        Activity check = AppDriver.open(idCheck);
        ((EditText) check.findViewById(R.id.true_name)).setText("张三");
        ((EditText) check.findViewById(R.id.id_code)).setText("11010519491231002X");
        AppDriver.click(check, R.id.commit);
        confirm();
        returnResult(cards, idCheck, check);
    }

    /** On the card list, after 添加银行卡 opened the form: picks the bank, enters the number, binds the card. */
    static void addCard(Activity cards, String bank, String number) {
        Intent addIntent = AppDriver.nextStarted();
        Activity add = AppDriver.open(addIntent);
        AppDriver.click(add, R.id.choice_bank);
        Intent bankIntent = AppDriver.nextStarted();
        Activity banks = AppDriver.open(bankIntent);
        ListView bankList = ((PullToRefreshListView) banks.findViewById(R.id.list_view)).getRefreshableView();
        AppDriver.waitFor("the banks", () -> AppDriver.shows(bankList, bank));
        tapRow(bankList, bank);
        returnResult(add, bankIntent, banks);
        ((EditText) add.findViewById(R.id.card_num)).setText(number);
        AppDriver.click(add, R.id.confirm_dram);
        AppDriver.waitFor("the card bound", () -> add.isFinishing());
        returnResult(cards, addIntent, add);
    }

    /** How many fills a detail screen's list shows. */
    static int fills(ViewGroup list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i) instanceof HistoryDealItem ? 1 : 0;
        }
        return n;
    }

    /** The shown row under root (a list) that holds the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
