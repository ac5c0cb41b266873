/*
 * Custom row that inflates finance_item_layout into itself and fills it from a FinanceBean in one
 * of three modes: not joined, joined or applied. Each public setter writes its own mix of title,
 * manager, income and state icon, sets the bottom divider, and then calls updateStateLayout. That
 * method shows either the prepare block or the handle block, depending on the bean's state code.
 * Views are found once at construction, so the setters can be called again on the same instance,
 * and anything a setter hides stays hidden until a later call shows it.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.util.ProfitTextStyler;

public class FinanceItemView extends LinearLayout {
    private View dividerLine;
    private TextView titleView;
    private LinearLayout prepareLayout;
    private LinearLayout handleLayout;
    private LinearLayout managerInfoLayout;

    private TextView totalContent;
    private TextView circleContent;
    private TextView percentContent;

    private TextView totalHandleContent;
    private TextView incomeContent;

    private AutofitTextView managerContent;
    private TextView totalIncomeContent;
    private TextView curIncomeLabel;
    private ImageView handleStateIcon;
    private View bottomDivider;

    public FinanceItemView(Context context) {
        super(context);
        initViews();
    }

    public FinanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FinanceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById works right after. All three constructors call this, so every field is set
     * before any setter runs. Each cast assumes the id holds that exact widget type and throws
     * ClassCastException otherwise.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.finance_item_layout, this, true);
        dividerLine = findViewById(R.id.finance_divider_line);
        titleView = (TextView) findViewById(R.id.finance_item_title);
        handleStateIcon = (ImageView) findViewById(R.id.finance_handle_state);
        prepareLayout = (LinearLayout) findViewById(R.id.finance_prepare);
        handleLayout = (LinearLayout) findViewById(R.id.finance_handle);

        managerInfoLayout = (LinearLayout) findViewById(R.id.finance_manager_info);
        totalContent = (TextView) findViewById(R.id.finance_total_content);
        circleContent = (TextView) findViewById(R.id.finance_circle_content);
        percentContent = (TextView) findViewById(R.id.finance_percent_content);

        totalHandleContent = (TextView) findViewById(R.id.finance_total_handle_content);
        incomeContent = (TextView) findViewById(R.id.finance_income_content);

        managerContent = (AutofitTextView) findViewById(R.id.finance_mananger_content);
        totalIncomeContent = (TextView) findViewById(R.id.finance_total_income_content);
        curIncomeLabel = (TextView) findViewById(R.id.finance_cur_income_label);
        bottomDivider = findViewById(R.id.bttm_divider);
    }

    /**
     * 理财未参与详情
     * @param financeBean
     * @param showBottomDivider 是否在底部显示分割线
     */
    public void setFinanceBean(FinanceBean financeBean, boolean showBottomDivider) {
        titleView.setText(financeBean.getName());
        // No other method here sets the icon visible again, so a view reused after this call keeps
        // it hidden.
        handleStateIcon.setVisibility(GONE);


        // The size is reset to 14 on every bind, so a size left by an earlier bind of this view
        // does not carry over.
        managerContent.setTextSize(14);
        managerContent.setText(financeBean.getManager().getName());
        // The fraction is scaled to a percentage before formatting; for example, an incomePct of
        // 0.125 is passed as 12.5, and then the percent sign is appended.
        String income = NumberFormatUtils.formatSigned(financeBean.getManager().getIncomePct() * 100)
                + "%";
        // An exact zero replaces whatever formatSigned returns with the fixed text 0.00%. In this
        // mode the colour is always font2_v2, unlike the joined mode.
        if (financeBean.getManager().getIncomePct() == 0.0f){
            income = "0.00%";
        }
        totalIncomeContent.setText(income);
        totalIncomeContent.setTextColor(getResources().getColor(R.color.font2_v2));

        bottomDivider.setVisibility(showBottomDivider?VISIBLE:GONE);

        updateStateLayout(financeBean);
    }

    /**
     * 理财已参与详情
     * @param financeBean
     * @param showBottomDivider 是否在底部显示分割线
     */
    public void setJoinedFinanceBean(FinanceBean financeBean, boolean showBottomDivider) {
        // Codes 10, 20, 30, 35, 40 and 50 each pick a drawable. Any other code leaves the icon's
        // previous image in place.
        if (financeBean.getState() == 10) {
            handleStateIcon.setImageResource(R.drawable.licai_label4);
        } else if (financeBean.getState() == 20) {
            handleStateIcon.setImageResource(R.drawable.licai_label1);
        } else if (financeBean.getState() == 30) {
            handleStateIcon.setImageResource(R.drawable.licai_label2);
        } else if (financeBean.getState() == 35) {
            handleStateIcon.setImageResource(R.drawable.licai_label6);
        } else if (financeBean.getState() == 40) {
            handleStateIcon.setImageResource(R.drawable.licai_label3);
        } else if (financeBean.getState() == 50) {
            handleStateIcon.setImageResource(R.drawable.licai_label5);
        }

        titleView.setText(financeBean.getName());
        managerContent.setTextSize(14);
        managerContent.setText(financeBean.getManager().getName());
        String income = NumberFormatUtils.formatSigned(financeBean.getManager().getIncomePct() * 100)
                + "%";
        totalIncomeContent.setText(income);
        // Here the colour follows the income fraction through colorFor, and no zero special case
        // applies.
        totalIncomeContent.setTextColor(ProfitTextStyler.getInstance().colorFor(financeBean.getManager().getIncomePct()));

        // Only state 40 selects the result label; every other state shows the current-income
        // label.
        curIncomeLabel.setText(financeBean.getState() == 40?R.string.finance_result_incomde_label:R.string.finance_cur_incomde_label);

        bottomDivider.setVisibility(showBottomDivider?VISIBLE:GONE);

        updateStateLayout(financeBean);
    }

    /**
     * 理财已申请详情
     * @param financeBean
     * @param showBottomDivider
     */
    public void setApplyedFinanceBean(FinanceBean financeBean, boolean showBottomDivider) {
        // Nothing in this class makes these visible again, so a view reused with another setter
        // keeps them hidden. Manager text is not written in this mode.
        managerInfoLayout.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
        if (financeBean.getState() == 10) {
            handleStateIcon.setImageResource(R.drawable.licai_label4);
        } else if (financeBean.getState() == 20) {
            handleStateIcon.setImageResource(R.drawable.licai_label1);
        } else if (financeBean.getState() == 30) {
            handleStateIcon.setImageResource(R.drawable.licai_label2);
        } else if (financeBean.getState() == 35) {
            handleStateIcon.setImageResource(R.drawable.licai_label6);
        } else if (financeBean.getState() == 40) {
            handleStateIcon.setImageResource(R.drawable.licai_label3);
        } else if (financeBean.getState() == 50) {
            handleStateIcon.setImageResource(R.drawable.licai_label5);
        }

        titleView.setText(financeBean.getName());
        curIncomeLabel.setText(financeBean.getState() == 40?R.string.finance_result_incomde_label:R.string.finance_cur_incomde_label);

        bottomDivider.setVisibility(showBottomDivider?VISIBLE:GONE);

        updateStateLayout(financeBean);
    }

    /**
     * Codes 10, 20 and 50 show the prepare block. Any other code, including unlisted ones, shows
     * the handle block.
     */
    private void updateStateLayout(FinanceBean financeBean) {
        if (financeBean.getState() == 10 || financeBean.getState() == 20
                || financeBean.getState() == 50) {
            prepareLayout.setVisibility(VISIBLE);
            handleLayout.setVisibility(GONE);

            ProfitTextStyler.getInstance().setAmountText(totalContent, "" + financeBean.getExpect_money(), " 万");
            ProfitTextStyler.getInstance().setAmountText(circleContent, "" + financeBean.getDuration(), "  天");
            // Progress is a fraction, so 0.4 is passed as 40 before formatTwo. Its colour comes
            // from the same colorFor call that is used for income.
            percentContent.setText(NumberFormatUtils.formatTwo(financeBean.getProgress() * 100) + "%");
            percentContent.setTextColor(ProfitTextStyler.getInstance().colorFor(financeBean.getProgress()));
        } else {
            prepareLayout.setVisibility(GONE);
            handleLayout.setVisibility(VISIBLE);
            totalHandleContent.setText(financeBean.getExpect_money() + " 万");
            // This overwrites the plain setText just above, so the styled amount is what appears.
            ProfitTextStyler.getInstance().setAmountText(totalHandleContent, "" + financeBean.getExpect_money(), " 万");

            // This block uses the bean's own incomePct, not the manager's, and styles it through a
            // background instead of a text colour.
            String income = NumberFormatUtils.formatTwo(financeBean.getIncomePct() * 100) + "%";
            incomeContent.setText(income);
            ProfitTextStyler.getInstance().setProfitBackground(financeBean.getIncomePct(), incomeContent);
        }
    }

}
