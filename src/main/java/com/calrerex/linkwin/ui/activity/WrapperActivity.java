/*
 * Hosts any fragment named by class in the "fragment" extra, with an optional "title" extra shown
 * in the title bar; start() builds that intent. Without the fragment extra the activity finishes
 * at once. It registers with TApplication, passing true only for PersonalDetailFragment. A down
 * touch outside the focused EditText hides the soft keyboard and publishes this activity on
 * ObservableHub. A title view registered through setTitleView is exempt, so touches inside it
 * leave the keyboard up.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.PersonalDetailFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

public class WrapperActivity extends BaseActivity {
    private static final String TITLE_KEY = "title";
    private static final String FRAGMENT_KEY = "fragment";

    /**
     * Filled by Injector.inject in onCreate; null until then and when the fragment extra is
     * missing.
     */
    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    private String title = "";
    private String fragmentName = "";

    private TextView titleView;

    /**
     * Touches inside the view registered here never hide the keyboard; with none set, no region is
     * exempt.
     */
    public void setTitleView(TextView textView) {
        this.titleView = textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrapper_view);
        Intent intent = getIntent();

        if (intent.hasExtra(FRAGMENT_KEY)) {
            fragmentName = intent.getStringExtra(FRAGMENT_KEY);

            if (intent.hasExtra(TITLE_KEY)) {
                title = intent.getStringExtra(TITLE_KEY);
            }

            TApplication.getInstance().pushActivity(this, fragmentName.equals(PersonalDetailFragment.class.getName()));

            // Injection follows setContentView so the title bar exists in the inflated layout.
            Injector.inject(this);
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void start(Context context, String title, String fragmentName) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(FRAGMENT_KEY, fragmentName);
        context.startActivity(intent);
    }

    private void initViews() {
        titleBar.setTitleText(title);
        FragmentHelper.replaceFragmentByName(getSupportFragmentManager(), this, fragmentName, R.id.content_panel);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    /**
     * Down events may hide the keyboard and then use the normal dispatch. Other events go to the
     * window and then to onTouchEvent, the same steps as Activity's default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击输入框以外的部分隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 通知软键盘已隐藏
                    ObservableHub.getInstance().publish(this);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }


    /**
     * Hides only when the touch is outside the title view, something is focused, that view is an
     * EditText and the touch lies outside its window bounds. The bounds are strict, so a touch on
     * the edge counts as outside. For example, an EditText at (0,100) sized 300x50 keeps the
     * keyboard for a touch at y=120 and hides it at y=200.
     */
    private boolean shouldHideKeyboard(View focus, MotionEvent event) {
        boolean hide = false;
        // 触摸点不在标题控件内时才考虑隐藏键盘
        if (getTouchedTitleRegion(event) == 0) {
            if (focus != null && (focus instanceof EditText)) {
                int[] pos = {0, 0};
                focus.getLocationInWindow(pos);
                int left = pos[0];
                int top = pos[1];
                int bottom = top + focus.getHeight();
                int right = left + focus.getWidth();
                if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                    hide = false;
                } else {
                    hide = true;
                }
            }
        }
        return hide;
    }

    /**
     * Returns 1 for a touch strictly inside the registered title view's window bounds; returns 0
     * otherwise, and also when no title view is set.
     */
    private int getTouchedTitleRegion(MotionEvent event) {
        int isTouched = 0;
        if (titleView != null) {
            // 获得标题控件的坐标位置
            int[] pos = {0, 0};
            titleView.getLocationInWindow(pos);

            int left = pos[0];
            int top = pos[1];
            int bottom = top + titleView.getHeight();
            int right = left + titleView.getWidth();

            // 触摸点在标题控件内
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                isTouched = 1;
            }
        }
        return isTouched;
    }
}
