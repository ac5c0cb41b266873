/*
 * Shows the user's transferable cash above a two-page pager: page 0 (RewardMoneyFragment1)
 * transfers cash out and page 1 (RewardMoneyFragment2) lists transfer records. The starting
 * balance and kingType come from the launching intent. Later balances arrive as Wealth objects
 * through ObservableHub. update() then refreshes the header text and pushes the parsed balance and
 * channel into fragment1. Unless the update answers the title-bar refresh button, it also switches
 * to the records page so they reload. The refreshing and pendingLoad flags carry this state
 * between the refresh button, update() and onPageSelected().
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.RewardMoneyFragment1;
import com.calrerex.linkwin.ui.fragment.RewardMoneyFragment2;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class RewardMoneyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Observer {
  @ViewInject(id = R.id.title_bar)
  private TitleBar titleBar;

  @ViewInject(id = R.id.available_draw_money)
  private TextView availableDrawMoneyView;

  @ViewInject(id = R.id.tab)
  private PagerSlidingTabStrip tabStrip;

  @ViewInject(id = R.id.viewpager)
  private ViewPager viewPager;

  /**
   * Read from the "kingType" intent extra, 0 when absent, and passed to both fragments as their
   * channel or kingType.
   */
  private int kingType;

  /**
   * Raw balance text from the intent: shown as-is in the header and parsed to a float only when
   * fragment1 is first built.
   */
  private String cashTransferable;

  /**
   * Set by the adapter when it builds or restores page 0, and null until then, which is why each
   * use checks it.
   */
  private RewardMoneyFragment1 fragment1;

  private RewardMoneyFragment2 fragment2;

  /**
   * True while the records page still needs loading: onPageSelected clears it when it calls
   * loadRecords, and update() sets it again before selecting page 1.
   */
  private boolean pendingLoad = true;

  /**
   * Marks that the next update() answers the title-bar refresh, so that update refreshes the
   * balance without jumping to the records page.
   */
  private boolean refreshing = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TApplication.getInstance().pushActivity(this, true);
    kingType = getIntent().getIntExtra("kingType", 0);
    setContentView(R.layout.reward_money_ui);
    // initViews reads the @ViewInject fields, so inject runs after setContentView and before
    // initViews.
    Injector.inject(this);
    // Registered here and removed in onDestroy, so update() can reach this activity for its whole
    // lifetime.
    ObservableHub.getInstance().addObserver(this);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("现金奖励");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("现金奖励");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TApplication.getInstance().removeActivity(this);
    ObservableHub.getInstance().deleteObserver(this);
  }

  private void initViews() {
    cashTransferable = getIntent().getStringExtra("cashTransferable");
    availableDrawMoneyView.setText(cashTransferable);
    // Does nothing until fragment1 exists; the spinner started here is stopped by update() when
    // the next notification arrives.
    titleBar.setRefreshBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fragment1 != null) {
          refreshing = true;
          titleBar.startRefreshAnim();
          fragment1.refreshAccountBalance();
        }
      }
    });
    viewPager.setAdapter(new RewardPagerAdapter(getSupportFragmentManager()));
    // Both the pager and the tab strip report to this activity's page-change callbacks.
    viewPager.setOnPageChangeListener(this);
    tabStrip.setShouldExpand(true);
    tabStrip.setViewPager(viewPager);
    tabStrip.setOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int position) {
    // Loads records once per pendingLoad cycle: the first visit to page 1 loads them, and later
    // visits do not until update() re-arms the flag. If fragment2 is still null, the flag stays
    // set and a later selection retries.
    if (position == 1 && pendingLoad && fragment2 != null) {
      pendingLoad = false;
      fragment2.loadRecords(true);
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }

  @Override
  public void update(Observable observable, Object data) {
    // The spinner stops for any notification, Wealth or not.
    titleBar.stopRefreshAnim();
    if (data instanceof Wealth) {
      Wealth wealth = ((Wealth)data);
      availableDrawMoneyView.setText(wealth.getCashTransferable());
      if (fragment1 != null) {
        fragment1.setAvailableBalance(NumberFormatUtils.parseFloatSafe(wealth.getCashTransferable()));
        fragment1.setChannel(kingType);
      }
      // Notifications not caused by the refresh button re-arm pendingLoad and select page 1, so
      // onPageSelected can reload the records.
      if (!refreshing) {
        pendingLoad = true;
        viewPager.setCurrentItem(1);
      }
    }
    // Cleared after every notification, so a refresh button press covers only the first update
    // that follows it.
    refreshing = false;
  }

  private class RewardPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"转出现金", "转出记录"};

    public RewardPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Fragments are created once and cached in the activity's fields, so later calls return the
      // same instance.
      if (position == 0) {
        if (fragment1 == null) {
          fragment1 = new RewardMoneyFragment1();
          fragment1.setAvailableBalance(NumberFormatUtils.parseFloatSafe(cashTransferable));
          fragment1.setChannel(kingType);
        }
        return fragment1;
      } else {
        if (fragment2 == null) {
          fragment2 = new RewardMoneyFragment2();
          fragment2.setKingType(kingType);
        }
        return fragment2;
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // After a restore the pager reuses the saved fragments, so the fields follow what is shown.
      Object item = super.instantiateItem(container, position);
      if (position == 0) {
        fragment1 = (RewardMoneyFragment1) item;
        fragment1.setChannel(kingType);
      } else {
        fragment2 = (RewardMoneyFragment2) item;
        fragment2.setKingType(kingType);
      }
      return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override
    public int getCount() {
      // The page count follows the titles array. A third page needs both a title here and a branch
      // in getItem().
      return titles.length;
    }
  }

  // Hides the soft keyboard when a touch starts outside the focused EditText.
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only a touch-down can hide the keyboard, and the event still goes through the normal
    // Activity dispatch afterwards.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (shouldHideKeyboard(v, ev)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(
              v.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(ev);
    }
    // Other actions go to the window first and fall back to onTouchEvent when no view consumes
    // them.
    if (getWindow().superDispatchTouchEvent(ev)) {
      return true;
    }
    return onTouchEvent(ev);
  }

  // True only when v is an EditText and the event lies outside its bounds.
  public boolean shouldHideKeyboard(View v, MotionEvent event) {
    if ((v != null) && (v instanceof EditText)) {
      int[] location = {
          0, 0
      };
      // The view's top-left corner in window coordinates is compared with the event's x and y
      // using strict bounds, so an edge counts as outside: for left 100 and width 200, x = 300
      // hides the keyboard but x = 299 does not.
      v.getLocationInWindow(location);
      int left = location[0], top = location[1],
          bottom = top + v.getHeight(), right = left + v.getWidth();
      return !(event.getX() > left
          && event.getX() < right
          && event.getY() > top
          && event.getY() < bottom);
    }
    return false;
  }
}
