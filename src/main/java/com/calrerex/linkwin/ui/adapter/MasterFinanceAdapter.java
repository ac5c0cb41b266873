/*
 * Shows a flat list of FinanceBean products in an expandable list by reporting one group whose
 * header is a blank View and whose children are the items. Each child row keeps a
 * MasterFinanceHolder as its tag, and bindData chooses a state icon and a body from the bean's
 * state: a circular progress view, an income percent, or a total amount. Income colors come from
 * FinanceMainAdapter.profitColor.
 */
package com.calrerex.linkwin.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.CircleProgressView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class MasterFinanceAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced by reference in setItems; children are read from this list by childPosition alone.
     */
    private ArrayList<FinanceBean> items;
    private BaseActivity activity;
    /**
     * Created once and returned for the single group, so the list has no visible header.
     */
    private View emptyView;
    /**
     * Applied as the maximum width of every row's product name in initViews.
     */
    private int maxNameWidth;

    public MasterFinanceAdapter(BaseActivity activity) {
        items = new ArrayList<>();
        this.activity = activity;
        emptyView = new View(activity);

        // Caps the product name width. The limit is AppSettings.displayWidth minus 120dp minus
        // the label drawable's intrinsic width. Example: 1080 − 360 (120dp at density 3) − 150 =
        // 570 px.
        maxNameWidth = AppSettings.displayWidth - CommonUtils.getInstance().dp2px(120f)
                - activity.getResources().getDrawable(R.drawable.licai_label4).getIntrinsicWidth();
    }

    @Override
    public int getGroupCount() {
        // Always one group, so groupPosition is ignored everywhere else.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
       // The single group carries no data object.
       return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return emptyView;
    }

    /**
     * Inflates a row and its holder only when there is nothing to recycle; otherwise it takes the
     * holder back from the tag that initViews set.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MasterFinanceHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.master_finance_item, null);
            holder = new MasterFinanceHolder();
            holder.initViews(convertView);
        }else{
            holder = (MasterFinanceHolder) convertView.getTag();
        }
        holder.bindData(items.get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores the list as given and notifies the list so it redraws with the new items.
     */
    public void setItems(ArrayList<FinanceBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public class MasterFinanceHolder{
        private AutofitTextView productName;
        private ImageView   stateIcon;
        private LinearLayout produceLayout;
        private TextView    incomePercent;
        private CircleProgressView progressView;
        private TextView    incomeLabel;
        /**
         * Keeps the layout's original label text, because state 10 replaces it and a recycled row
         * must get it back for the income states.
         */
        private CharSequence defaultIncomeLabel;

        public void initViews(View item){
            productName = (AutofitTextView) item.findViewById(R.id.product_name);
            stateIcon = (ImageView)item.findViewById(R.id.finance_state);
            produceLayout = (LinearLayout) item.findViewById(R.id.finance_produce_layout);
            incomePercent = (TextView) item.findViewById(R.id.product_income_per);
            progressView = (CircleProgressView)item.findViewById(R.id.circle_prograss);
            incomeLabel = (TextView)item.findViewById(R.id.product_income_lab);
            defaultIncomeLabel = incomeLabel.getText();
            // The divider line is forced visible on every inflated row.
            item.findViewById(R.id.divder_line).setVisibility(View.VISIBLE);

            productName.setMinTextSize(8);
            productName.setMaxWidth(maxNameWidth);

            item.setTag(this);
        }

        public void bindData(FinanceBean bean) {
            // The size is reset before the text on each bind, so a recycled row starts from 14
            // again.
            productName.setTextSize(14f);
            productName.setText(bean.getName());
            // Each of six states picks its own label drawable; any other state leaves the icon
            // from the row's previous bind.
            if(bean.getState() == 10) {
                stateIcon.setImageResource(R.drawable.licai_label4);
            }else if(bean.getState() == 20) {
                stateIcon.setImageResource(R.drawable.licai_label1);
            }else if(bean.getState() == 30) {
                stateIcon.setImageResource(R.drawable.licai_label2);
            }else if (bean.getState() == 35) {
                stateIcon.setImageResource(R.drawable.licai_label6);
            }else if(bean.getState() == 40) {
                stateIcon.setImageResource(R.drawable.licai_label3);
            }else if(bean.getState() == 50) {
                stateIcon.setImageResource(R.drawable.licai_label5);
            }
            if(bean.getState() == 20) {
                progressView.setVisibility(View.VISIBLE);
                produceLayout.setVisibility(View.GONE);
                // Rounded to two decimals for the text, then truncated for the arc: 0.12345
                // becomes about 12.35 in the text and 12 on the arc.
                float progress = NumberFormatUtils.roundFloat(bean.getProgress() * 100, 2);
                progressView.setPrograssStr(progress+"%");
                progressView.setProgress((int)progress);
            }else if(bean.getState() == 30 || bean.getState() == 40 || bean.getState() == 35) {
                progressView.setVisibility(View.GONE);
                produceLayout.setVisibility(View.VISIBLE);
                // The default label is restored, in case this row last showed state 10.
                incomeLabel.setText(defaultIncomeLabel);
                float pct = bean.getIncomePct();
                // Unlike FinanceMainAdapter, there is no signed formatting or zero special case:
                // 0.0512 shows as roundFloat(5.12, 2) followed by "%".
                String pctStr = NumberFormatUtils.roundFloat(pct * 100, 2)+"%";
                incomePercent.setText(pctStr);
                incomePercent.setTextColor(FinanceMainAdapter.profitColor(pct));
            }else if(bean.getState() == 10) {
                progressView.setVisibility(View.GONE);
                produceLayout.setVisibility(View.VISIBLE);
                // State 10 shows the expected total with its own label and a fixed text color
                // instead of a percent.
                incomeLabel.setText(R.string.finance_total_label);
                String total = bean.getExpect_money()+"万";
                int color = Color.parseColor("#f2000000");
                incomePercent.setTextColor(color);
                incomePercent.setText(total);
            }else {
                progressView.setVisibility(View.GONE);
                produceLayout.setVisibility(View.GONE);
            }
        }
    }
}
