/*
 * Shows @-mentions in two tabs. Tab 0 hosts AtMeGubaFragment and tab 1 a MyCommentFragment for the
 * current user's id, swapped into content_view by FragmentHelper. The right-hand button opens a
 * MessageSettingPopup anchored below the top bar. When the hub later reports an event from that
 * popup, both fragments are reset and all messages in MessageManager are cleared. Regaining window
 * focus while LoginStateManager reports its dialog flag reloads both tabs.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.MessageManager;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.fragment.AtMeGubaFragment;
import com.calrerex.linkwin.ui.fragment.MyCommentFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.MessageSettingPopup;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class AtMeActivity extends BaseActivity implements Observer{
    private LinearLayout contentView;
    private TabChangeEx tabList;
    /**
     * Holds the fragments in the same order as the tabs, and FragmentHelper switches among them by
     * instance.
     */
    private ArrayList<Fragment> fragments;
    private TextView backIcon;
    private View topView;
    private ImageView windowIcon;

    private AtMeGubaFragment gubaFragment;
    private MyCommentFragment commentFragment;
    /**
     * 内容区域距离顶部距离
     */
    private int tabOffset;
    /**
     * Created on the first tap, then reused, and dismissed in onDestroy.
     */
    private MessageSettingPopup popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.at_me_ui);
        ObservableHub.getInstance().addObserver(this);
        initViews();
        initFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("@我的");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("@我的");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes only when focus comes back and consumeDialogFlag returns true; the null checks
        // cover the case where initFragments finished early without creating fragments.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            if(gubaFragment != null){
                gubaFragment.refreshAll();
            }
            if (commentFragment != null) {
                commentFragment.loadData(true, false);
            }
        }
    }

    private void initViews() {
        backIcon = (TextView)findViewById(R.id.iv_left);
        backIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        windowIcon = (ImageView) findViewById(R.id.open_window);
        topView = findViewById(R.id.top_view);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        tabList = (TabChangeEx) findViewById(R.id.tab_list);
        findViewById(R.id.iv_left).setOnClickListener(clickListener);
        findViewById(R.id.right_item).setOnClickListener(clickListener);
        TextView setIcon=(TextView)findViewById(R.id.right_item_icon);
        setIcon.setTypeface(TApplication.getInstance().getIconTypeface());
    }

    private void initFragments(){
        // With no current user the activity finishes before any fragment, tab or tab listener is
        // set up.
        if(AppSettings.getCurrentUser()==null){
            finish();
            return;
        }
        fragments = new ArrayList<Fragment>();
        gubaFragment = new AtMeGubaFragment();
        // The comment tab is bound to the current user's id, read once here; a later user change
        // does not rebuild it.
        commentFragment = MyCommentFragment.newInstance(AppSettings.getCurrentUser().getId(), MyCommentFragment.TYPE_COMMENTS_14);
        fragments.add(gubaFragment);
        fragments.add(commentFragment);
        // Tab labels are added in fragment order, so index 0 is the guba tab and index 1 the
        // comment tab.
        tabList.initTabs(R.string.main_tab_guba);
        tabList.initTabs(R.string.main_tab_finance);
        tabList.setOnTabChangedListener(tabListener);
        // Selecting and notifying runs the tab listener, which attaches the first fragment;
        // without it the content area would start empty.
        tabList.setCurrentTabAndNotify(0);
    }

    private TabChange.OnTabChangedListener tabListener = new TabChange.OnTabChangedListener() {
        @Override
        public void onTabChanged(int index) {
            // Any index other than 0 or 1 leaves the current fragment in place.
            if(index==0){
                FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_view, fragments, gubaFragment);
            }else if(index==1){
                FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_view, fragments, commentFragment);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_left){
                AtMeActivity.this.finish();
            }else if (v.getId() == R.id.right_item) {
                if (popupMenu == null) {
                    popupMenu = new MessageSettingPopup();
                    // The arrow view is set only when the popup is created, and stays with the
                    // reused popup.
                    popupMenu.setArrowView(windowIcon);
                }
                popupMenu.show(AtMeActivity.this, contentView, computeTabOffset());
                // The at_me message type is set after show, on every tap.
                popupMenu.setMessageType(AppConfig.Category.at_me);
            }
        }
    };

    /**
     * Caches the screen y of the top bar's bottom edge. For example, a top view at screen y 75
     * with height 120 gives 195. A result of 0, for instance from measuring before layout, is not
     * cached and is computed again on the next tap.
     */
    private int computeTabOffset() {
        if (tabOffset > 0) {
            return tabOffset;
        }
        int[] pos = new int[2];
        topView.getLocationOnScreen(pos);
        tabOffset = pos[1] + topView.getHeight();
        return tabOffset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Removes the hub observer and closes any open popup, so neither outlives the activity.
        ObservableHub.getInstance().deleteObserver(this);
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only when the notification data is a MessageSettingPopup; other hub events leave
        // the tabs alone.
        if (data instanceof MessageSettingPopup) {
            if(gubaFragment != null){
                gubaFragment.reloadAll();
            }
            if (commentFragment != null) {
                commentFragment.clearItems();
            }
            MessageManager.getInstance().clearAllMessages();
        }
    }
}
