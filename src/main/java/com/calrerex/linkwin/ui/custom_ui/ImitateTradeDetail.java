/*
 * setData formats a Wealth record into fourteen text views, or fills them with placeholders
 * through showPlaceholders when the record is null. Separately, showData and showNoData switch
 * between the bottom divider and the no-data layout, and hasNoData reads that state back from
 * visibility. The text content and the no-data layout are therefore controlled independently.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.PriceSpanUtil;

/**
 * 模拟交易收益与排名详情控件
 * */
public class ImitateTradeDetail extends LinearLayout{

    /**
     * Some rankings and dates use AutofitTextView, so the casts in initViews must match the
     * layout's view types or they throw ClassCastException.
     */
    private TextView currentPosition;
    private TextView fiveDayProfit;
    private TextView thirtyDayProfit;
    private TextView averageMonthProfit;
    private TextView totalProfit;
    private TextView winRate;
    private AutofitTextView fiveDayRanking;
    private AutofitTextView thirtyDayRanking;
    private TextView averageMonthRanking;
    private TextView totalRanking;
    private TextView averagePosition;
    private TextView averageMonthDeal;
    private AutofitTextView firstDealDate;
    private AutofitTextView lastDealDate;
    private View bottomDivider;
    private LinearLayout noDataLayout;

    public ImitateTradeDetail(Context context) {
        super(context);
        initViews();
    }

    public ImitateTradeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        setOrientation(VERTICAL);
        // Inflating with this as the parent attaches the layout's children to this vertical
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.position_detail, this);
        currentPosition = (TextView)findViewById(R.id.current_position);
        fiveDayProfit = (TextView)findViewById(R.id.five_day_profit);
        thirtyDayProfit = (TextView)findViewById(R.id.thirty_day_profit);
        averageMonthProfit = (TextView)findViewById(R.id.average_month_profit);
        totalProfit = (TextView)findViewById(R.id.total_profit);
        winRate = (TextView)findViewById(R.id.winrate);
        fiveDayRanking = (AutofitTextView)findViewById(R.id.five_day_ranking);
        thirtyDayRanking = (AutofitTextView)findViewById(R.id.thirty_day_ranking);
        averageMonthRanking = (TextView)findViewById(R.id.average_month_ranking);
        totalRanking = (TextView)findViewById(R.id.total_ranking);
        averagePosition = (TextView)findViewById(R.id.average_position);
        averageMonthDeal = (TextView)findViewById(R.id.average_month_deal);
        firstDealDate = (AutofitTextView)findViewById(R.id.first_deal_date);
        lastDealDate = (AutofitTextView)findViewById(R.id.last_deal_date);
        bottomDivider = findViewById(R.id.bottom_divider);
        noDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
        // The no-data layout starts hidden, so hasNoData returns false until showNoData is called.
        noDataLayout.setVisibility(GONE);
    }

    /**
     * Null shows placeholders rather than clearing the views; setData never touches the divider or
     * the no-data layout.
     */
    public void setData(Wealth data) {
        if(data == null){
            showPlaceholders();
        }else {
            // Position uses formatPercentSigned. Each other ratio goes through
            // formatValueWithUnitColor with a % unit, passing the same ratio both as the value and
            // as the third argument.
            currentPosition.setText(NumberFormatUtils.formatPercentSigned(data.getCurPosition(), false));
            fiveDayProfit.setText(PriceSpanUtil.formatValueWithUnitColor(data.getProfitRatioD5(), "%", data.getProfitRatioD5()));
            thirtyDayProfit.setText(PriceSpanUtil.formatValueWithUnitColor(data.getProfitRatioM1(), "%", data.getProfitRatioM1()));
            averageMonthProfit.setText(PriceSpanUtil.formatValueWithUnitColor(data.getAvgMonProfitRatio(), "%", data.getAvgMonProfitRatio()));
            totalProfit.setText(PriceSpanUtil.formatValueWithUnitColor(data.getTotalProfitRatio(), "%", data.getTotalProfitRatio()));
            winRate.setText(PriceSpanUtil.formatValueWithUnitColor(data.getWinRatio(), "%", data.getWinRatio()));
            // Ranks are formatted by formatRate; average holding days and the monthly trade count
            // are shown as raw values followed by the 天 and 次 suffixes.
            fiveDayRanking.setText(PriceSpanUtil.formatRate(data.getProfitD5Rank()));
            thirtyDayRanking.setText(PriceSpanUtil.formatRate(data.getProfitM1Rank()));
            averageMonthRanking.setText(PriceSpanUtil.formatRate(data.getProfitAvgMRank()));
            totalRanking.setText(PriceSpanUtil.formatRate(data.getProfitAllRank()));
            averagePosition.setText(data.getAvgHoldDays() + "天");
            averageMonthDeal.setText(data.getAvgMonTradeTimes() + "次");
            firstDealDate.setText(data.getFirstTradeTime());
            lastDealDate.setText(data.getLastTradeTime());
        }
    }

    /**
     * Public, so callers can reset the panel directly; position shows 0.00% while every other
     * field shows a dash.
     */
    public void showPlaceholders() {
        currentPosition.setText("0.00%");
        fiveDayProfit.setText("—");
        thirtyDayProfit.setText("—");
        averageMonthProfit.setText("—");
        totalProfit.setText("—");
        winRate.setText("—");
        fiveDayRanking.setText("—");
        thirtyDayRanking.setText("—");
        averageMonthRanking.setText("—");
        totalRanking.setText("—");
        averagePosition.setText("—");
        averageMonthDeal.setText("—");
        firstDealDate.setText("—");
        lastDealDate.setText("—");
    }

    /**
     * showData and showNoData always change the divider and the no-data layout together, leaving
     * one visible and the other gone.
     */
    public void showData(){
        bottomDivider.setVisibility(VISIBLE);
        noDataLayout.setVisibility(GONE);
    }

    public void showNoData(){
        bottomDivider.setVisibility(GONE);
        noDataLayout.setVisibility(VISIBLE);
    }

    /**
     * Reads visibility, so it reflects the last showData or showNoData call, not whether setData
     * received a record.
     */
    public boolean hasNoData(){
        return noDataLayout.getVisibility() == VISIBLE;
    }
}
