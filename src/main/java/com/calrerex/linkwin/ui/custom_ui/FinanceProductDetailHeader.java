/*
 * Fills the header of a finance product detail screen from a FinanceDetail and a status code, and
 * handles taps on its manager row and two tabs. setData always fills the shared summary fields,
 * then branches on the status code. Sub-layouts for "my investment", the tab bar and the product
 * results are inflated into their containers only the first time they are needed. Their TextViews
 * are cached in fields and refreshed on later calls. tabIndex is shared by onClick, updateTabs and
 * selectTab, and the error panel methods only toggle noDataLayout and its hint text. The view must
 * be built with an Activity context.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FinanceDetail;
import com.calrerex.linkwin.entity.FinanceManager;
import com.calrerex.linkwin.entity.FinanceMyInvest;
import com.calrerex.linkwin.entity.FinanceWin;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.DateUtil;

public class FinanceProductDetailHeader extends LinearLayout implements View.OnClickListener{

    /**
     * Bound once in init from the inflated header layout, so these are never null after
     * construction.
     */
    private TextView expectMoney, period, totalSell, sellDeadlineTitle, sellDeadline, status;
    private HtmlTextView introduce;
    private TextView sellPercent, manager, profitPercent;
    private LinearLayout managerLayout;
    private LinearLayout myFinanceInfoLayout;
    private LinearLayout currentProductLayout;
    private LinearLayout tabLayout;
    private LinearLayout noDataLayout;
    private TextView hintText;

    /**
     * Taken from the manager in setData and passed on when the manager row is tapped; stays 0
     * until a call supplies a non-null manager.
     */
    private int managerId;
    private Activity activity;

    /**
     * 0 selects the holding-records tab and 1 the subscription-records tab; starts at 0.
     */
    private int tabIndex;
    private TextView holdNotes, buyNotes;
    private TabClickListener tabClickListener;

    /**
     * Bound only after setMyInvest first inflates its layout, so these stay null until a non-null
     * investment arrives.
     */
    private TextView buyMoney, buyPercent, profitMoney, rateOfReturn;

    /**
     * Bound when the status 30/35 or status 40 branch inflates a result layout into
     * currentProductLayout; any field the chosen layout lacks stays as it was.
     */
    private TextView totalFund, stockMarketValue, totalProfitMoney, currentPosition, winRate, averageMonthEarn, totalProfit;
    private TextView earnRate, earnMoney, lossByPlat, lossByPerson;


    public FinanceProductDetailHeader(Context context) {
        super(context);
        init(context);
    }

    public FinanceProductDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException for a non-Activity context; the activity is also used
        // for the finishing check, lazy inflation and navigation.
        activity = (Activity) context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the children to the header, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.finance_product_detail_header, this);
        ((TextView)findViewById(R.id.iv_arrow)).setTypeface(TApplication.getInstance().getIconTypeface());
        expectMoney = (TextView)findViewById(R.id.finance_money);
        period = (TextView)findViewById(R.id.finance_period);
        totalSell = (TextView)findViewById(R.id.finance_total_sell);
        sellPercent = (TextView)findViewById(R.id.finance_sell_percent);
        status = (TextView)findViewById(R.id.finance_type);
        sellDeadline = (TextView)findViewById(R.id.finance_sell_deadline);
        sellDeadlineTitle = (TextView)findViewById(R.id.finance_sell_deadline_title);
        introduce = (HtmlTextView)findViewById(R.id.finance_introduce);
        manager = (TextView)findViewById(R.id.finance_manager);
        profitPercent = (TextView)findViewById(R.id.finance_profit_percent);
        managerLayout = (LinearLayout) findViewById(R.id.finance_manager_layout);
        myFinanceInfoLayout = (LinearLayout) findViewById(R.id.my_finance_info);
        currentProductLayout = (LinearLayout) findViewById(R.id.current_finance_product);
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout1);
        hintText = (TextView) findViewById(R.id.tv_hint);

        // Only the manager row gets a listener here; the tab views receive theirs in initTabs once
        // they exist.
        managerLayout.setOnClickListener(this);
    }

    public void setData(FinanceDetail mData, int status) {
        // Returns without touching any view or AppConfig when the screen is closing or the data is
        // null.
        if (activity == null || activity.isFinishing() || mData == null)
            return;
        // Stores the latest detail in a static field that other code can read.
        AppConfig.financeDetail = mData;
        expectMoney.setText(String.valueOf(mData.getExpect_money() / 10000));
        period.setText(String.valueOf(mData.getDuration()));
        // getMoney is printed with %f, so it is floating point. For 30000 the remainder is 0 and
        // "3" is shown; for 25000 the remainder is 5000 and "2.5" is shown.
        if (mData.getMoney() % 10000 == 0)
            totalSell.setText(String.format("%.0f", mData.getMoney() / 10000));
        else
            totalSell.setText(String.format("%.1f", mData.getMoney() / 10000));
        // A zero progress is written as a literal "0%" instead of going through the formatter.
        if (mData.getProgress() == 0) {
            sellPercent.setText("0%");
        } else {
            sellPercent.setText(NumberFormatUtils.formatPercentSigned(mData.getProgress(), false));
        }
        introduce.setTextColor(getResources().getColor(R.color.font2_v2));
        introduce.setMText(mData.getIntro());
        FinanceManager manager = mData.getManager();
        // With no manager, the name, percent and managerId keep whatever an earlier call set.
        if (manager != null) {
            this.manager.setText(mData.getManager().getName());
            profitPercent.setTextColor(getRateColor(mData.getManager().getIncomePct()));
            profitPercent.setText(NumberFormatUtils.formatPercentSigned(mData.getManager().getIncomePct(), true));
            managerId = manager.getId();
        }
        FinanceMyInvest myInvest = mData.getMyInvest();

        // For both 20 and 10, the deadline shown is one day before the start time; neither branch
        // inflates the investment, tab or result panels.
        if (status == 20) {    //认购中
            this.status.setText("认购中");
            this.status.setTextColor(Color.parseColor("#ff8017"));
            sellDeadlineTitle.setText("认购截止：");
            sellDeadline.setText(DateUtil.minusDays(mData.getStart_time(), 1));
        } else if (status == 10) {
            this.status.setText("审核中");
            this.status.setTextColor(Color.parseColor("#f44336"));
            sellDeadlineTitle.setText("认购截止：");
            sellDeadline.setText(DateUtil.minusDays(mData.getStart_time(), 1));
        } else if (status == 30 || status == 35) {
            if (status == 30) {
                this.status.setText("理财中");
                this.status.setTextColor(Color.parseColor("#03a9f4"));
            } else {
                this.status.setText("结算中");
                this.status.setTextColor(Color.parseColor("#06b489"));
            }
            sellDeadline.setText(mData.getStart_time() + " — " + DateUtil.plusDays(mData.getStart_time(), mData.getDuration() - 1));
            setMyInvest(myInvest);
            initTabs();
            // The child-count check inflates the in-progress layout only once; later calls reuse
            // the cached fields.
            if (currentProductLayout.getChildCount() == 0) {
                View view = LayoutInflater.from(activity).inflate(R.layout.current_finance_product_ing, currentProductLayout);
                totalFund = (TextView) view.findViewById(R.id.total_fund);
                stockMarketValue = (TextView) view.findViewById(R.id.stock_marketvalue);
                totalProfitMoney = (TextView) view.findViewById(R.id.total_profit_money);
                currentPosition = (TextView) view.findViewById(R.id.current_position);
                winRate = (TextView) view.findViewById(R.id.winrate);
                averageMonthEarn = (TextView) view.findViewById(R.id.average_month_earn);
                totalProfit = (TextView) view.findViewById(R.id.total_profit);
            }
            // When win is null, the result fields keep their previous text.
            FinanceWin win = mData.getWin();
            if (win != null) {
                totalFund.setText(win.getMoney());
                stockMarketValue.setText(win.getSharesValue());
                totalProfitMoney.setText(NumberFormatUtils.addPlusSign(win.getIncome()));
                // Income is a string, so the text is always set, and a parse failure only skips
                // the colour.
                try {
                    totalProfitMoney.setTextColor(getProfitColor(Float.parseFloat(win.getIncome())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPosition.setText(NumberFormatUtils.formatPercentSigned(win.getCurrentPosition(), false));
                winRate.setText(NumberFormatUtils.formatPercentSigned(win.getWinRatio(), false));
                averageMonthEarn.setText(NumberFormatUtils.formatPercentSigned(win.getAvgMonProfitRatio(), true));
                averageMonthEarn.setTextColor(getProfitColor(win.getAvgMonProfitRatio()));
                totalProfit.setText(NumberFormatUtils.formatPercentSigned(win.getIncomePct(), true));
                totalProfit.setTextColor(getProfitColor(win.getIncomePct()));
            }
        } else if (status == 40) {
            this.status.setText("已结束");
            this.status.setTextColor(Color.parseColor("#b3000000"));
            sellDeadline.setText(mData.getStart_time() + " — " + DateUtil.plusDays(mData.getStart_time(), mData.getDuration() - 1));
            setMyInvest(myInvest);
            initTabs();
            // Read before the layout choice because the choice depends on it.
            FinanceWin win = mData.getWin();
            if (currentProductLayout.getChildCount() == 0) {
                // A null win or a negative income percentage picks the loss layout, which also has
                // the two loss fields. For example, -3.5 picks the loss layout, while 0 or 2.1
                // picks the win layout.
                if (win == null || win.getIncomePct() < 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.current_finance_product_finished, currentProductLayout);
                    totalFund = (TextView) view.findViewById(R.id.total_fund);
                    earnRate = (TextView) view.findViewById(R.id.earn_rate);
                    totalProfitMoney = (TextView) view.findViewById(R.id.total_profit_money);
                    earnMoney = (TextView) view.findViewById(R.id.earn_money);
                    lossByPlat = (TextView) view.findViewById(R.id.loss_by_plat);
                    lossByPerson = (TextView) view.findViewById(R.id.loss_by_person);
                    winRate = (TextView) view.findViewById(R.id.winrate);
                    averageMonthEarn = (TextView) view.findViewById(R.id.average_month_earn);
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.finance_product_finished_win, currentProductLayout);
                    totalFund = (TextView) view.findViewById(R.id.total_fund);
                    earnRate = (TextView) view.findViewById(R.id.earn_rate);
                    totalProfitMoney = (TextView) view.findViewById(R.id.total_profit_money);
                    earnMoney = (TextView) view.findViewById(R.id.earn_money);
                    winRate = (TextView) view.findViewById(R.id.winrate);
                    averageMonthEarn = (TextView) view.findViewById(R.id.average_month_earn);
                }
            }
            if (win != null) {
                totalFund.setText(win.getMoney());
                earnRate.setText(NumberFormatUtils.formatPercentSigned(win.getIncomePct(), true));
                earnRate.setTextColor(getProfitColor(win.getIncomePct()));
                // Here totalProfitMoney shows the reward, not the income as in status 30/35; the
                // income goes to earnMoney below.
                totalProfitMoney.setText(NumberFormatUtils.addPlusSign(win.getReward()));
                try {
                    totalProfitMoney.setTextColor(getProfitColor(Float.parseFloat(win.getReward())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                earnMoney.setText(NumberFormatUtils.addPlusSign(win.getIncome()));
                try {
                    earnMoney.setTextColor(getProfitColor(Float.parseFloat(win.getIncome())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                winRate.setText(NumberFormatUtils.formatPercentSigned(win.getWinRatio(), false));
                averageMonthEarn.setText(NumberFormatUtils.formatPercentSigned(win.getAvgMonProfitRatio(), true));
                averageMonthEarn.setTextColor(getProfitColor(win.getAvgMonProfitRatio()));

                // Loss details apply only to a negative income percentage. The null checks on the
                // views cover the case where the win layout was inflated and the loss fields were
                // never bound.
                if (win.getIncomePct() < 0) {
                    String platformLoss = win.getPlatformLoss();
                    if (platformLoss != null && lossByPlat != null) {
                        lossByPlat.setText(platformLoss);
                        try {
                            lossByPlat.setTextColor(getLossColor(Float.parseFloat(platformLoss)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (lossByPlat != null) {
                        // A missing platform loss is shown as "0" rather than left blank.
                        lossByPlat.setText("0");
                    }
                    String userLoss = win.getUserLoss();
                    if (userLoss != null && lossByPerson != null) {
                        lossByPerson.setText(userLoss);
                        try {
                            lossByPerson.setTextColor(getLossColor(Float.parseFloat(userLoss)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (lossByPerson != null) {
                        lossByPerson.setText("0");
                    }
                }

            }
        } else if (status == 50) {
            this.status.setText("已撤销");
            this.status.setTextColor(Color.parseColor("#6788cf"));
            sellDeadline.setText(mData.getStart_time() + " — " + DateUtil.plusDays(mData.getStart_time(), mData.getDuration() - 1));
        }
    }

    /**
     * A null investment leaves the container untouched, so an earlier investment panel keeps its
     * old values.
     */
    private void setMyInvest(FinanceMyInvest myInvest) {
        if (myInvest != null) {
            if (myFinanceInfoLayout.getChildCount() == 0) {
                View view = LayoutInflater.from(activity).inflate(R.layout.myfinance_info_layout, myFinanceInfoLayout);
                buyMoney = (TextView) view.findViewById(R.id.buy_money);
                buyPercent = (TextView) view.findViewById(R.id.buy_percent);
                profitMoney = (TextView) view.findViewById(R.id.profit_money);
                rateOfReturn = (TextView) view.findViewById(R.id.rate_of_return);
            }
            buyMoney.setText(myInvest.getMoney());
            buyPercent.setText(NumberFormatUtils.formatPercentSigned(myInvest.getPct(), false));
            profitMoney.setText(myInvest.getIncome());
            try {
                // Income is a string; if it does not parse, the text stays but the colour is not
                // updated.
                profitMoney.setTextColor(getProfitColor(Float.parseFloat(myInvest.getIncome())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            rateOfReturn.setText(NumberFormatUtils.formatPercentSigned(myInvest.getIncomePct(), true));
            rateOfReturn.setTextColor(getProfitColor(myInvest.getIncomePct()));
        }
    }

    /**
     * Inflates the tab bar once. The lookups search the whole header, which works because the tab
     * ids are found only in the inflated tab layout.
     */
    private void initTabs() {
        if(tabLayout.getChildCount() == 0) {
            LayoutInflater.from(activity).inflate(R.layout.finance_detail_tab, tabLayout);
            holdNotes = (TextView) findViewById(R.id.hold_notes);
            buyNotes = (TextView) findViewById(R.id.buy_notes);
            holdNotes.setOnClickListener(this);
            buyNotes.setOnClickListener(this);
        }
    }

    /**
     * Tapping the tab that is already selected does nothing, so the listener is not re-notified.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hold_notes:
                if (tabIndex != 0) {
                    tabIndex = 0;
                    updateTabs();
                }
                break;
            case R.id.buy_notes:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    updateTabs();
                }
                break;
            case R.id.finance_manager_layout:
                // managerId is 0 if setData never received a manager.
                Navigator.startPersonalMainPage(managerId, activity);
                break;
        }
    }

    /**
     * The listener is notified before the tabs are restyled. With no listener, styling is skipped
     * even though onClick has already changed tabIndex.
     */
    private void updateTabs() {
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(tabIndex);
            switch (tabIndex) {
                case 0:
                    holdNotes.setTextColor(getResources().getColor(R.color.font5_v2));
                    buyNotes.setTextColor(getResources().getColor(R.color.font1_v2));
                    holdNotes.setBackgroundResource(R.drawable.finance_tab_selected_left);
                    buyNotes.setBackgroundResource(R.drawable.finance_tab_normal_right);
                    break;
                case 1:
                    holdNotes.setTextColor(getResources().getColor(R.color.font1_v2));
                    buyNotes.setTextColor(getResources().getColor(R.color.font5_v2));
                    holdNotes.setBackgroundResource(R.drawable.finance_tab_normal_left);
                    buyNotes.setBackgroundResource(R.drawable.finance_tab_selected_right);
                    break;
            }
        }
    }

    /**
     * Restyles the tabs without notifying the listener. Before initTabs has run, both views are
     * null, so tabIndex is not changed either. An index other than 0 or 1 is stored but leaves the
     * styling as it was.
     */
    public void selectTab(int index) {
        if (holdNotes != null && buyNotes != null) {
            tabIndex = index;
            switch (tabIndex) {
                case 0:
                    holdNotes.setTextColor(getResources().getColor(R.color.font5_v2));
                    buyNotes.setTextColor(getResources().getColor(R.color.font1_v2));
                    holdNotes.setBackgroundResource(R.drawable.finance_tab_selected_left);
                    buyNotes.setBackgroundResource(R.drawable.finance_tab_normal_right);
                    break;
                case 1:
                    holdNotes.setTextColor(getResources().getColor(R.color.font1_v2));
                    buyNotes.setTextColor(getResources().getColor(R.color.font5_v2));
                    holdNotes.setBackgroundResource(R.drawable.finance_tab_normal_left);
                    buyNotes.setBackgroundResource(R.drawable.finance_tab_selected_right);
                    break;
            }
        }
    }

    /**
     * Does nothing until the tab bar exists; for 12 people the text becomes "认购记录(12人)".
     */
    public void setBuy_notes(int peopleNum) {
        if (buyNotes != null)
            buyNotes.setText("认购记录(" + peopleNum + "人)");
    }

    /**
     * A null listener is ignored, so any earlier listener stays attached.
     */
    public void setErrorListener(OnClickListener listener) {
        if (listener != null)
            noDataLayout.setOnClickListener(listener);
    }

    public void hideError() {
        noDataLayout.setVisibility(GONE);
    }

    /**
     * Disabling the panel stops taps from reaching the retry listener. A code other than 1, 2 or 3
     * leaves the previous hint text in place.
     */
    public void showError(int code) {
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.setEnabled(false);
        if (code == 1) {
            hintText.setText("暂无持仓记录");
        } else if (code == 2) {
            hintText.setText("暂无认购记录");
        } else if (code == 3) {
            hintText.setText("参与的用户才允许查看");
        }
    }

    /**
     * 错误的时候支持局部刷新
     */
    public void showRetry() {
        // Re-enabling lets the listener from setErrorListener receive the tap that retries
        // loading.
        noDataLayout.setEnabled(true);
        noDataLayout.setVisibility(VISIBLE);
        hintText.setText("点击屏幕，重新加载");
    }
    /**
     * Zero is grey, positive red, negative green. The comparisons are exact, so -0.0f counts as
     * zero, and NaN fails both tests and is shown green.
     */
    public static int getRateColor(float value) {
        return value == 0.0f ? Color.parseColor("#6d6d6d") : (value > 0.0f ? Color.parseColor("#db0308") : Color.parseColor("#24a145"));
    }

    /**
     * Same sign rule as getRateColor, but zero uses a near-black colour instead of grey.
     */
    public static int getProfitColor(float value) {
        return value == 0.0f ? Color.parseColor("#191919"):(value > 0.0f ? Color.parseColor("#db0308"):Color.parseColor("#24a145"));
    }

    /**
     * Any non-zero loss, whatever its sign, is green; only exactly zero is near-black.
     */
    public static int getLossColor(float value) {
        return value == 0.0f ? Color.parseColor("#191919") : Color.parseColor("#24a145");
    }

    /**
     * onTabSelected receives the new tabIndex, which onClick sets only to 0 or 1.
     */
    public interface TabClickListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Passing null is allowed; updateTabs then skips both the callback and the tab restyling.
     */
    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

}
