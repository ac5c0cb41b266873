package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.TabChange;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** The Me tab (个人), reached from the start, with a user logged in through the app's login screen. */
final class Me {
    static final String PHONE = "13800000016", PASSWORD = "abc12345";

    private Me() {
    }

    /** Starts the app and logs in from the Me tab as a new user; gives MainActivity, on the Me tab. */
    static MainActivity loggedIn(StubServer server) {
        synchronized (server.state()) {
            server.state().createUser(PHONE, AppDriver.md5(PASSWORD));
        }
        MainActivity main = AppDriver.startMain();
        AppDriver.signIn(main, PHONE, PASSWORD);
        return main;
    }

    /**
     * Whether a shown view under root holds the text, HtmlTextView included: it draws the text it
     * was given itself (its sourceText) and leaves TextView's own text empty.
     */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof HtmlTextView) {
            try {
                Field source = HtmlTextView.class.getDeclaredField("sourceText");
                source.setAccessible(true);
                if (String.valueOf(source.get(root)).contains(text)) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown view of the class under root that holds the text. */
    static <T extends View> T find(View root, Class<T> cls, String text) {
        if (cls.isInstance(root) && shows(root, text)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the link of an HtmlTextView whose text holds the given text, where the view drew it:
     * the view is drawn (it records each link's place as it draws), then touched there.
     */
    static void tapLink(HtmlTextView view, String text) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
        try {
            Field spans = HtmlTextView.class.getDeclaredField("clickableSpans");
            spans.setAccessible(true);
            for (Object span : (List<?>) spans.get(view)) {
                Field spanText = span.getClass().getDeclaredField("text");
                Field rect = span.getClass().getDeclaredField("rect");
                spanText.setAccessible(true);
                rect.setAccessible(true);
                if (String.valueOf(spanText.get(span)).contains(text)) {
                    RectF r = (RectF) rect.get(span);
                    touch(view, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
                    touch(view, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
                    AppDriver.idle(0);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no link holding " + text);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Selects the Me tab and gives its fragment's view. */
    static View tab(MainActivity main) {
        TabChange tabs = (TabChange) main.findViewById(R.id.tab_change);
        click(tabs.getTabView(tabs.getTabCount() - 1));
        return main.findViewById(R.id.personal_login_layout).getRootView();
    }
}
