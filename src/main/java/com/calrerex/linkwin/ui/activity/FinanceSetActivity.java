/*
 * Lets the current user switch three comment settings: comments on or off, a buy option and an
 * all-people option. They are stored as booleans in StockPrefs under keys ending in the user's id.
 * Clicks change only the in-memory flags and the views. The stored values are written only when
 * the title bar's left button runs saveSettings() before finishing, so leaving any other way
 * discards the changes. Without a logged-in user, onCreate returns before any view is built.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.ColorFontTextView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.StockPrefs;
import com.umeng.analytics.MobclickAgent;

public class FinanceSetActivity extends BaseActivity {

    private ImageView switchIcon;
    private ColorFontTextView buyOnlySwitch;
    private ColorFontTextView allPeopleSwitch;

    private boolean commentEnabled;
    private boolean buyCanComment;
    private boolean commentAllPeople;

    private TitleBar titleBar;
    /**
     * Appended to each key so every user keeps separate values; a user id of 42 gives
     * "finance_comment_switch42".
     */
    private String userSuffix = "";

    private final String commentSwitchKey = "finance_comment_switch";
    private final String buySwitchKey = "finance_buy_switch";
    private final String allSwitchKey = "finance_all_switch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        // With no user, setContentView is never called and no listener is set.
        if (AppSettings.getCurrentUser() == null) {
            return;
        }
        userSuffix = "" + AppSettings.getCurrentUser().getId();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        setContentView(R.layout.comment_set_activity);
        switchIcon = (ImageView) findViewById(R.id.comment_open_close_switch);
        buyOnlySwitch = (ColorFontTextView) findViewById(R.id.comment_only_buy_switch);
        allPeopleSwitch = (ColorFontTextView) findViewById(R.id.comment_all_people_switch);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        findViewById(R.id.comment_layout).setOnClickListener(clickListener);
        findViewById(R.id.buy_can_comment_layout).setOnClickListener(clickListener);
        findViewById(R.id.all_can_comment_layout).setOnClickListener(clickListener);

        // Defaults when nothing is stored: comments on, buy option on, all-people option off.
        commentEnabled = StockPrefs.getBoolean(this, commentSwitchKey + userSuffix, true);
        buyCanComment = StockPrefs.getBoolean(this, buySwitchKey + userSuffix, true);
        commentAllPeople = StockPrefs.getBoolean(this, allSwitchKey + userSuffix, false);
        switchIcon.setSelected(commentEnabled);
        // While comments are off, both sub-switches show unselected and disabled. Their flags keep
        // the previous values for when comments are turned back on.
        if (commentEnabled) {
            buyOnlySwitch.setSelected(buyCanComment);
            allPeopleSwitch.setSelected(commentAllPeople);
        } else {
            buyOnlySwitch.setSelected(false);
            allPeopleSwitch.setSelected(false);
            buyOnlySwitch.setEnabled(false);
            allPeopleSwitch.setEnabled(false);
        }

        titleBar.setLeftBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
                finish();
            }
        });
    }

    private void saveSettings() {
        // The stored values are read again for comparison. All three keys are written together,
        // and only if at least one differs.
        boolean oldCommentEnabled = StockPrefs.getBoolean(this, commentSwitchKey + userSuffix, true);;
        boolean oldBuyCanComment = StockPrefs.getBoolean(this, buySwitchKey + userSuffix, true);;
        boolean oldCommentAllPeople = StockPrefs.getBoolean(this, allSwitchKey + userSuffix, false);;

        boolean isChanged = commentEnabled != oldCommentEnabled || buyCanComment != oldBuyCanComment
                || commentAllPeople != oldCommentAllPeople;

        if (isChanged) {
            StockPrefs.putBoolean(this, commentSwitchKey + userSuffix, commentEnabled);
            StockPrefs.putBoolean(this, buySwitchKey + userSuffix, buyCanComment);
            StockPrefs.putBoolean(this, allSwitchKey + userSuffix, commentAllPeople);
        }
        // Runs whether or not anything changed; its body is empty.
        onSettingsSaved();
    }

    private void onSettingsSaved() {
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.comment_layout) {
                // Turning comments back on restores the sub-switch display from the flags kept
                // while they were off.
                commentEnabled = !commentEnabled;
                switchIcon.setSelected(commentEnabled);
                if (commentEnabled) {
                    allPeopleSwitch.setEnabled(true);
                    buyOnlySwitch.setEnabled(true);
                    allPeopleSwitch.setSelected(commentAllPeople);
                    buyOnlySwitch.setSelected(buyCanComment);
                } else {
                    allPeopleSwitch.setEnabled(false);
                    buyOnlySwitch.setEnabled(false);
                    allPeopleSwitch.setSelected(false);
                    buyOnlySwitch.setSelected(false);
                }
            } else if (v.getId() == R.id.buy_can_comment_layout && commentEnabled) {
                buyCanComment = !buyCanComment;
                buyOnlySwitch.setSelected(buyCanComment);
            } else if (v.getId() == R.id.all_can_comment_layout && commentEnabled) {
                commentAllPeople = !commentAllPeople;
                allPeopleSwitch.setSelected(commentAllPeople);
            }
        }
    };
}
