package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FinanceResultBean;
import com.calrerex.linkwin.entity.ForegrndColorSpan;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.adapter.FinanceMainAdapter;

/**
 * Header showing total investment, income and income rate, each with an enlarged number part.
 */
public class MyFinanceHeadView extends LinearLayout {
    private TextView investText;
    private TextView incomeText;
    private TextView incomePercentText;
    private LinearLayout contentView;
    private FinanceResultBean financeResult;
    private RelativeSizeSpan sizeSpan;

    public MyFinanceHeadView(Context context) {
        super(context);
        initViews();
    }

    public MyFinanceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.my_finance_head_layout,this,true);
        investText = (TextView) findViewById(R.id.myfinance_invest);
        incomeText = (TextView) findViewById(R.id.myfinance_income);
        incomePercentText = (TextView) findViewById(R.id.myfinance_income_percent);
        contentView = (LinearLayout) findViewById(R.id.main_view);
        // One size span instance is reused for all three texts.
        sizeSpan = new RelativeSizeSpan(1.4f);
        // Runs with no data at construction, so every figure starts at zero.
        updateViews();
    }

    public void setFinanceData(FinanceResultBean financeResult){
        this.financeResult = financeResult;
        updateViews();
    }

    private void updateViews(){
        /************** 1.投资总额 ***************/
        String joinTitle = NumberFormatUtils.formatAmount((financeResult != null ? financeResult.getMoney() : 0) / 10000f, 2) + " 万";
        SpannableString investSpan = createSpannable(joinTitle,0,joinTitle.length()-1);
        investText.setText(investSpan);
        /***************** 2.本金收益 ***********/
        float income = financeResult != null ? financeResult.getIncome() : 0;
        // The int cast truncates toward zero: 12.9 gives 12 and -12.9 gives -12. Both spans stop
        // before the final "元".
        String incomeStr = (int) income + " 元";
        int color = FinanceMainAdapter.profitColor(income);
        ForegrndColorSpan colorSpan = new ForegrndColorSpan(color);
        SpannableString incomeSpan = new SpannableString(incomeStr);
        incomeSpan.setSpan(sizeSpan,0,incomeStr.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        incomeSpan.setSpan(colorSpan,0,incomeStr.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        incomeText.setText(incomeSpan);
        /****************** 3.本金收益率 *************/
        float incomePercent = financeResult != null ? financeResult.getIncomePct() : 0;
        float percent = incomePercent * 100;
        String percentStr = NumberFormatUtils.formatSigned(percent) + "%";
        // Here the span covers the whole string, including "%".
        SpannableString percentSpan = createSpannable(percentStr, 0, percentStr.length());
        incomePercentText.setText(percentSpan);
        // Colour is chosen from the raw fraction, which has the same sign as the shown percent.
        incomePercentText.setTextColor(FinanceMainAdapter.profitColor(incomePercent));
    }

    private SpannableString createSpannable(String str,int start,int end){
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(sizeSpan, start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Looks the label up on each call, since no reference to it is kept.
     */
    public void setIsJoin() {
        ((TextView) findViewById(R.id.myfinance_invest_lab)).setText(R.string.myfinance_invest1);
    }

    public void hideContent(){
        contentView.setVisibility(GONE);
    }

    public void showContent(){
        contentView.setVisibility(VISIBLE);
    }
}
