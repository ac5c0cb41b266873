/*
 * Shows the current user's comment notifications in two tabs. Each tab holds a MyCommentFragment
 * built for the same user id with a different type constant, swapped into content_view when its
 * tab is selected. A settings popup opened from the title bar is positioned below the top bar.
 * When the popup notifies the observable hub, both fragments clear their items. A login broadcast
 * shows or hides the popup trigger.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig.Category;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.fragment.MyCommentFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.MessageSettingPopup;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class DynamicCommentActivity extends BaseActivity implements Observer {

    /**
     * gubaFragment fills the main_tab_guba tab at position 0 and financeFragment fills the
     * main_tab_finance tab at position 1.
     */
    private MyCommentFragment gubaFragment,financeFragment;
    private TabChangeEx tabChange;
    private ArrayList<Fragment> fragments;
    private View topView;
    /**
     * Screen y of the bottom of topView, cached once it is positive.
     */
    private int cachedListTop;
    private MessageSettingPopup popupMenu;
    private ImageView openWindowView;
    private LinearLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_finance_activity);
        ObservableHub.getInstance().addObserver(this);
        TApplication.getInstance().pushActivity(this, true);
        // Paired with unregisterLoginReceiver in onDestroy.
        registerLoginReceiver();
        initViews();
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(DynamicCommentActivity.this);
        if (popupMenu != null)
            popupMenu.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论提醒");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论提醒");
    }

    private void initViews(){
        openWindowView = (ImageView) findViewById(R.id.open_window);
        topView = findViewById(R.id.top_view);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        tabChange = (TabChangeEx) findViewById(R.id.tab_list);

        ((TextView) findViewById(R.id.right_item_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView) findViewById(R.id.iv_left)).setTypeface(TApplication.getInstance().getIconTypeface());
        findViewById(R.id.iv_left).setOnClickListener(clickListener);
        findViewById(R.id.right_item).setOnClickListener(clickListener);
    }

    private void initFragments(){
        fragments = new ArrayList<>();
        // Requires a signed-in user when the activity is created, since getCurrentUser().getId()
        // is read directly.
        gubaFragment = MyCommentFragment.newInstance(AppSettings.getCurrentUser().getId(), MyCommentFragment.TYPE_DYNAMIC_7);
        financeFragment = MyCommentFragment.newInstance(AppSettings.getCurrentUser().getId(), MyCommentFragment.TYPE_DYNAMIC_10);
        fragments.add(gubaFragment);
        fragments.add(financeFragment);
        // Tabs are added in the same order as the fragments list, so positions 0 and 1 match it.
        // setCurrentTabAndNotify(0) then fires tabListener to show the first fragment.
        tabChange.initTabs(R.string.main_tab_guba);
        tabChange.initTabs(R.string.main_tab_finance);
        tabChange.setOnTabChangedListener(tabListener);
        tabChange.setCurrentTabAndNotify(0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_left) {
                finish();
            } else if (v.getId() == R.id.right_item) {
                if (popupMenu == null) {
                    popupMenu = new MessageSettingPopup();
                    popupMenu.setArrowView(openWindowView);
                }
                // Anchored to contentView, and on every open set to the comment-alert category.
                popupMenu.show(DynamicCommentActivity.this, contentView, getListTop());
                popupMenu.setMessageType(Category.comment_alter);
            }
        }
    };

    private int getListTop() {
        // Measured from topView on first use and reused once positive. A topView that has not been
        // laid out gives 0, so the next call measures again.
        if (cachedListTop > 0) {
            return cachedListTop;
        } else {
            int[] location = new int[2];
            topView.getLocationOnScreen(location);
            cachedListTop = location[1] + topView.getHeight();
            return cachedListTop;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Posted by the settings popup, which is shared by both tabs, so both are cleared. The
        // null checks cover a notification that arrives before initFragments has run.
        if (data instanceof MessageSettingPopup) {
            if (gubaFragment != null)
                gubaFragment.clearItems();
            if (financeFragment != null)
                financeFragment.clearItems();
        }
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.calrerex.linkwin.stock.login");
        registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login action is handled. Logging out hides the settings trigger and closes
            // any open popup, and logging in shows the trigger again.
            if (!TextUtils.isEmpty(intent.getAction())
                    && "com.calrerex.linkwin.stock.login".equals(intent.getAction())) {
                if (AppSettings.getCurrentUser() == null) {
                    findViewById(R.id.right_item).setVisibility(View.GONE);
                    if (popupMenu != null) {
                        popupMenu.dismiss();
                    }
                } else {
                    findViewById(R.id.right_item).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private TabChange.OnTabChangedListener tabListener = new TabChange.OnTabChangedListener() {
        @Override
        public void onTabChanged(int position) {
            // Positions other than 0 and 1 are ignored.
            if (position == 0) {
                FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_view, fragments, gubaFragment);
            } else if (position == 1) {
                FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_view, fragments, financeFragment);
            }
        }
    };
}
