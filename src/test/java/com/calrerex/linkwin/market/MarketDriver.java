package com.calrerex.linkwin.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.service_broadcast.DaemonService;
import com.calrerex.linkwin.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


/** What the market tests share: reading the screen (texts the app's views draw included), the background refresh, logging in, going back. */
final class MarketDriver {
    /** A tall screen, so that lists show all their rows. */
    static final String SCREEN = "w360dp-h1400dp";

    private static ServiceController<DaemonService> daemon;

    private MarketDriver() {
    }

    /** Whether a shown view under root holds the text (not as typed input), texts the app's views draw included. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        String drawn = drawn(root);
        if (drawn != null && drawn.contains(text)) return true;
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    static void waitShows(final View root, final String... texts) {
        try {
            AppDriver.waitFor(String.join(", ", texts), () -> {
                for (String t : texts) if (!shows(root, t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows: " + texts(root), e);
        }
    }

    /** Clicks the shown view under root whose own text is this (or the clickable view holding it). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + "; the screen shows: " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        AppDriver.click(v);
    }

    /** Touches the view (down, then up), for views that act on touches rather than clicks. */
    static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(0);
    }

    /** The shown view under root whose own text is this, or null. */
    static View find(View v, String text) {
        return find(v, w -> w instanceof TextView && !(w instanceof EditText) && ((TextView) w).getText().toString().equals(text));
    }

    /** The first shown view under root that matches, or null. */
    static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown under root, in order. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = drawn(v);
        if ((t == null || t.isEmpty()) && v instanceof TextView && !(v instanceof EditText)) t = ((TextView) v).getText().toString();
        if (t != null && !t.trim().isEmpty()) sb.append(t.trim()).append(" | ");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /**
     * The texts a view paints itself (a view of the app's own that draws on its canvas: quotes,
     * charts, AdjustTextView), read from the canvas it is drawn on; null for the platform's views.
     */
    static String drawn(View v) {
        org.robolectric.shadows.ShadowCanvas sc = painted(v, false);
        if (sc == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sc.getTextHistoryCount(); i++) {
            String t = sc.getDrawnTextEvent(i).text.trim();
            if (!t.isEmpty()) sb.append(sb.length() == 0 ? "" : " ").append(t);
        }
        return sb.toString();
    }

    /**
     * What a view of the app's own paints (see drawn): the canvas's record; null for the platform's
     * views. With background, a chart first draws its frame, as its draw thread does (that sets the
     * width of a candle).
     */
    static org.robolectric.shadows.ShadowCanvas painted(View v, boolean background) {
        if (v instanceof ViewGroup || v.getClass().getName().startsWith("android.") || v.getWidth() <= 0 || v.getHeight() <= 0) return null;
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        if (v instanceof com.calrerex.linkwin.ui.kline_view.BaseSurfaceView) {
            // a chart that draws on its surface, from its draw thread: the same drawing, here
            if (background) ((com.calrerex.linkwin.ui.kline_view.BaseSurfaceView) v).drawBackground(c);
            try {
                java.lang.reflect.Method items = com.calrerex.linkwin.ui.kline_view.BaseSurfaceView.class.getDeclaredMethod("drawItems", android.graphics.Canvas.class);
                items.setAccessible(true);
                items.invoke(v, c);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        } else {
            v.draw(c);
        }
        return shadowOf(c);
    }


    /** Creates the background service the launcher started (DaemonService: the quote refresh), as the system would. */
    static void startDaemon() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(DaemonService.class.getName())) {
                daemon = Robolectric.buildService(DaemonService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("DaemonService was not started");
    }

    static void stopDaemon() {
        if (daemon != null) {
            daemon.destroy();
            daemon = null;
        }
    }

    /** Pulls a pull-to-refresh list down from its top and lets go, as a finger does. */
    static void pullDown(View pull) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, x, 600, 0));
        AppDriver.idle(0);
    }

    /** The activity goes to the background, as when the screen it started covers it. */
    static void away(android.app.Activity under) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(under);
        in.callActivityOnStop(under);
        AppDriver.idle(0);
    }

    /** The activity comes to the front again, as when the screen above it has finished. */
    static void back(android.app.Activity under) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnRestart(under);
        in.callActivityOnStart(under);
        in.callActivityOnResume(under);
        AppDriver.idle(0);
    }

    /** Taps a switch (a CompoundButton turns itself; the app listens to the change). */
    static void toggle(android.app.Activity a, int id) {
        android.widget.CompoundButton b = (android.widget.CompoundButton) a.findViewById(id);
        boolean was = b.isChecked();
        b.performClick();
        AppDriver.idle(0);
        if (b.isChecked() == was) throw new AssertionError("the switch did not turn: " + b);
    }

    /** Clicks the confirm button of the dialog shown last (CommonDialog). */
    static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog is showing");
        AppDriver.click(d.findViewById(R.id.dialog_sure));
    }

    /** Taps the bottom tab 分享 and, on the share panel the page then shows, 微信: gives what was shared. */
    static com.umeng.socialize.ShareAction share(View screen) {
        com.umeng.socialize.ShareAction.SHARED.clear();
        clickText(screen, "分享");
        AppDriver.waitFor("the share panel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx_click));
        AppDriver.waitFor("the share", () -> !com.umeng.socialize.ShareAction.SHARED.isEmpty());
        return com.umeng.socialize.ShareAction.SHARED.get(0);
    }

    /** The toast shown last, or null. */
    static String lastToast() {
        CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Hands the result the finished activity set back to the activity that started it for a result. */
    static void returnResult(android.app.Activity from, android.app.Activity to) {
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idle(0);
    }

    /** The list view of that id under root (inside a pull-to-refresh list when it is one). */
    static android.widget.AbsListView list(View root, int id) {
        View v = root.findViewById(id);
        if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            v = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView();
        }
        return (android.widget.AbsListView) v;
    }

    static android.widget.AbsListView list(android.app.Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }

    /** The row of the list that holds the text, scrolled into view. */
    static View row(android.widget.AbsListView list, String text) {
        int position = position(list, text);
        if (position < 0) throw new AssertionError("no row shows " + text + "; the list holds: " + rows(list));
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            AppDriver.idle(100);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The position of the first row of the list's adapter whose view holds the text, or -1. */
    static int position(android.widget.AbsListView list, String text) {
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = rowView(list, i);
            if (v != null && texts(v).contains(text)) return i;
        }
        return -1;
    }

    /** The texts of every row of the list's adapter, shown or scrolled away. */
    static String rows(android.widget.AbsListView list) {
        StringBuilder sb = new StringBuilder();
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = rowView(list, i);
            if (v != null) sb.append(texts(v)).append("\n");
        }
        return sb.toString();
    }

    /** A fresh view of row i of the list's adapter, laid out at the list's width. */
    private static View rowView(android.widget.AbsListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        if (v != null && v.getParent() == null) {
            v.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        return v;
    }

    static void waitRows(final android.widget.AbsListView list, final String... texts) {
        try {
            AppDriver.waitFor(String.join(", ", texts), () -> {
                String rows = rows(list);
                for (String t : texts) if (!rows.contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the list holds: " + rows(list), e);
        }
    }

    /** Clicks the row of the list that holds the text, as a tap on it does. */
    static void clickRow(android.widget.AbsListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) throw new AssertionError("nothing handles a tap on " + text);
        AppDriver.idle(0);
    }

    /** Fills in LoginActivity (opened from the intent the app started) and logs in; returns when it has finished. */
    static void login(Intent loginIntent, String phone, String password) {
        final LoginActivity login = AppDriver.open(loginIntent);
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit)).setText(password);
        AppDriver.click(login, R.id.tv_login);
        AppDriver.waitFor("the login", login::isFinishing);
    }
}
