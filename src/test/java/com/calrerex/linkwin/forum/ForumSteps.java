package com.calrerex.linkwin.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Steps the forum tests share: tabs, login, list rows, popups and dialogs. */
final class ForumSteps {
    private ForumSteps() {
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

    /** The list inside a pull-to-refresh view, or the view itself. */
    static AbsListView list(View view) {
        return view instanceof PullToRefreshBase ? (AbsListView) ((PullToRefreshBase<?>) view).getRefreshableView() : (AbsListView) view;
    }

    /** The posts (or comments, users) a list holds, headers left out. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(View view, Class<T> type) {
        AbsListView lv = list(view);
        List<T> found = new ArrayList<>();
        if (lv.getAdapter() == null) return found;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (type.isInstance(o)) found.add((T) o);
        }
        return found;
    }

    static List<PostItemBean> rows(View view) {
        return items(view, PostItemBean.class);
    }

    /** The shown view under root showing exactly this text, else one holding it, or null. */
    static View find(View root, String text) {
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static View find(View root, String text, boolean exact) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text, exact);
                if (v != null) return v;
            }
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return root;
        }
        return null;
    }

    /** Clicks the view showing this text, or the nearest clickable view around it. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        AppDriver.click(v);
    }

    /** The shown row of a list that shows this text (a name, a title). */
    static View row(View listView, String text) {
        AbsListView lv = list(listView);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (find(lv.getChildAt(i), text) != null) return lv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the row of a list that shows this text (a name, a title). */
    static void clickRow(View listView, String text) {
        AbsListView lv = list(listView);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (find(row, text) != null) {
                int position = lv.getFirstVisiblePosition() + i;
                if (!row.performClick()) lv.performItemClick(row, position, lv.getAdapter().getItemId(position));
                AppDriver.idle(0);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean popupShows() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) throw new AssertionError("no popup shows");
        return p.getContentView();
    }

    /**
     * Opens the screen the caller started for a result, lets the step act on it, and hands the
     * result back to the caller, as the system does.
     */
    static <T extends Activity> T forResult(Activity caller, Consumer<T> step) {
        Intent started = AppDriver.nextStarted();
        T screen = AppDriver.open(started);
        step.accept(screen);
        AppDriver.waitFor("a result", screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(0);
        return screen;
    }

    /** Answers the picker the caller started (a gallery) with this result. */
    static Intent answer(Activity caller, int resultCode, Intent data) {
        Intent started = AppDriver.nextStarted();
        shadowOf(caller).receiveResult(started, resultCode, data);
        AppDriver.idle(0);
        return started;
    }

    /** Writes the text in the comment (or repost) popup and sends it. */
    static void send(String text) {
        View p = popup();
        ((EditText) p.findViewById(R.id.forum_article_titile)).setText(text);
        AppDriver.click(p.findViewById(R.id.add_comment));
    }

    /** Lets a second pass, as the detail page's buttons ignore taps less than a second apart. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shows");
        return d;
    }
}
