/*
 * Feeds an expandable list with up to two groups of FinanceBean rows, each group shown as a title
 * row followed by one child row per bean. setData rebuilds the groups and records whether the
 * first list was non-empty, and getGroupView reads that flag to pick group 0's title. Child rows
 * keep a FinanceItemHolder as the row view's tag, and its bindData chooses one of two panels from
 * the bean's state. One shared click listener branches on the clicked view's tag: a holder opens
 * that row's product, and an Integer manager id opens that person's page. profitColor maps a
 * signed fraction to one of three colors and is also called from another adapter.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;

import java.util.ArrayList;

public class FinanceMainAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds zero to two lists, and only non-empty lists are added, so indices shift: when the
     * first list is empty, the second list becomes group 0.
     */
    private ArrayList<ArrayList<FinanceBean>> groups;
    /**
     * Both spans are created once here and attached by highlight to the labels of every row.
     */
    private RelativeSizeSpan bigSizeSpan;
    private ForegroundColorSpan colorSpan;
    /**
     * Records whether setData's first list was non-empty; group 0's title depends on it, because
     * an empty first list is dropped.
     */
    private boolean hasSubscribing;

    /**
     * Shared by every row and by each portrait and manager-name view, so it tells the two cases
     * apart only by the clicked view's tag type.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row views get their holder as tag in initViews, so a whole-row click lands here and
            // opens the bean last bound to that row.
            if(v.getTag() instanceof FinanceItemHolder) {
                FinanceItemHolder holder = (FinanceItemHolder)v.getTag();
                if(holder.bean != null) {
                    Navigator.startFinanceProduct(context, holder.bean.getId(), holder.bean.getName());
                }
            }else if(v.getTag() instanceof Integer) {
                Integer id = (Integer) v.getTag();
                // Ids of zero or below are ignored, so no page is opened for them.
                if(id > 0) {
                    Navigator.startPersonalMainPage(id, v.getContext());
                }
            }
        }
    };

    public FinanceMainAdapter(Context context) {
        hasSubscribing = false;
        this.context = context;
        // Scales highlighted text to 150% of its normal size.
        bigSizeSpan = new RelativeSizeSpan(1.5f);
        colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font1_v2));
        groups = new ArrayList<ArrayList<FinanceBean>>();
    }

    /**
     * Replaces all groups: null or empty lists are dropped and the others are stored as passed,
     * not copied. Example: an empty list with a three-item list2 gives one group, hasSubscribing
     * false, so group 0 gets the second title.
     */
    public void setData(ArrayList<FinanceBean> list, ArrayList<FinanceBean> list2) {
        // Clearing first stops repeated calls from stacking groups on top of old ones.
        groups.clear();
        if(list != null && list.size() > 0) {
            hasSubscribing = true;
            groups.add(list);
        }else {
            hasSubscribing = false;
        }
        if(list2 != null && list2.size() > 0) {
            groups.add(list2);
        }
        // Makes the list re-query the counts and rebuild the visible rows with the new groups.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds reports false, so the list cannot track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView when given and only rewrites the title. Group 1 exists only when both
     * lists were non-empty, so it always gets the second title.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_main_group_layout, null);
        }
        TextView text = (TextView)convertView.findViewById(R.id.group_title);
        if(groupPosition == 0) {
            if(hasSubscribing) {
                text.setText("认购中");
            }else {
                text.setText("理财中");
            }
        }else if(groupPosition == 1) {
            text.setText("理财中");
        }
        return convertView;
    }

    /**
     * Inflates a row and its holder only when there is no view to recycle; otherwise it takes the
     * holder back from the view's tag, which initViews set.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FinanceBean bean = groups.get(groupPosition).get(childPosition);
        FinanceItemHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_main_child_layout, null);
            holder = new FinanceItemHolder();
            holder.initViews(convertView);
            // The listener is attached once per inflated row; recycled rows keep it.
            convertView.setOnClickListener(itemClickListener);
        }else {
            holder = (FinanceItemHolder)convertView.getTag();
        }
        // Binding also stores the bean in the holder, so a later row click opens the bean now
        // shown, not the one the recycled view held before.
        holder.bindData(bean);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of one child row, which contains two panels, and remembers the bean last
     * bound to it.
     */
    private class FinanceItemHolder {
        private LinearLayout preparePanel;
        private LinearLayout producePanel;
        private AutofitTextView prepareProductName;
        private RoundedImageView preparePortrait;
        private AutofitTextView prepareManagerName;
        private TextView prepareIncomePercent;
        private TextView prepareLeftDay;
        private TextView prepareTotalMoney;
        private TextView prepareTotalDays;
        private ProgressBar prepareProgress;
        private TextView prepareProgressDigital;
        private TextView serviceCount;
        private AutofitTextView produceProductName;
        private RoundedImageView producePortrait;
        private AutofitTextView produceManagerName;
        private TextView produceIncomePercent;
        private View produceBuyState;
        private View prepareBuyState;

        /**
         * Read by itemClickListener to open the product for this row.
         */
        public FinanceBean bean;

        /**
         * Must run once per inflated row before bindData. It also tags the row with this holder,
         * which getChildView and the click listener rely on.
         */
        public void initViews(View item) {
            preparePanel = (LinearLayout)item.findViewById(R.id.child_item_prepare);
            producePanel = (LinearLayout)item.findViewById(R.id.child_item_produce);
            prepareBuyState = item.findViewById(R.id.prepare_buy_state);
            preparePortrait = (RoundedImageView)item.findViewById(R.id.prepare_portrait);
            prepareManagerName = (AutofitTextView)item.findViewById(R.id.prepare_manger_name);
            prepareIncomePercent = (TextView)item.findViewById(R.id.prepare_income_percent);
            prepareProductName = (AutofitTextView)item.findViewById(R.id.prepare_product_name);
            prepareLeftDay = (TextView)item.findViewById(R.id.prepare_left_day);
            prepareTotalMoney = (TextView)item.findViewById(R.id.prpare_total_moeny_count);
            prepareTotalDays = (TextView)item.findViewById(R.id.prpare_total_days_count);
            prepareProgress = (ProgressBar)item.findViewById(R.id.prepare_cur_prograssbar);
            prepareProgressDigital = (TextView)item.findViewById(R.id.prepare_cur_prograss_digital);
            serviceCount = (TextView)item.findViewById(R.id.service_count);
            produceProductName = (AutofitTextView)item.findViewById(R.id.produce_product_name);
            producePortrait = (RoundedImageView)item.findViewById(R.id.produce_portrait);
            produceManagerName = (AutofitTextView)item.findViewById(R.id.produce_manger_name);
            produceIncomePercent = (TextView)item.findViewById(R.id.produce_income_percent);
            produceBuyState = item.findViewById(R.id.produce_buy_state);

            // Sets the smallest size, 8, for these two autofit views.
            prepareProductName.setMinTextSize(8);
            produceManagerName.setMinTextSize(8);

            // These four views take their own clicks, which carry the manager id as tag, so
            // tapping them opens the manager page instead of the product.
            preparePortrait.setOnClickListener(itemClickListener);
            prepareManagerName.setOnClickListener(itemClickListener);
            producePortrait.setOnClickListener(itemClickListener);
            produceManagerName.setOnClickListener(itemClickListener);
            item.setTag(this);
        }

        /**
         * State 20 shows the prepare panel and state 30 the produce panel; any other state changes
         * neither panel, and the bean is still stored.
         */
        private void bindData(FinanceBean bean) {
            if(bean.getState() == 20) {
                bindPrepare(bean);
            }else if(bean.getState() == 30) {
                bindProduce(bean);
            }
            this.bean = bean;
        }

        /**
         * Fills the prepare panel from the bean and its manager, then hides the produce panel.
         */
        private void bindPrepare(FinanceBean bean) {
            preparePanel.setVisibility(View.VISIBLE);
            producePanel.setVisibility(View.GONE);

            // The manager id is put on both clickable views so itemClickListener can open the
            // manager's page.
            preparePortrait.setTag(bean.getManager().getId());
            prepareManagerName.setTag(bean.getManager().getId());
            // The buy-state marker shows only when getIs_join is true.
            prepareBuyState.setVisibility(bean.getIs_join()? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().displayImage(bean.getManager().getAvatar(), preparePortrait, CommonUtils.getInstance().getDefaultImageOptions());
            // The size is reset on each bind, so a size left by the previous bean in a recycled
            // row does not carry over.
            prepareManagerName.setTextSize(12f);
            prepareManagerName.setText(bean.getManager().getName());
            prepareProductName.setTextSize(15f);
            prepareProductName.setText(bean.getName());
            serviceCount.setText("已为"+bean.getManager().getService_user_count()+"人理财");
            // Uses the manager's income fraction, not the product's: 0.1234 is passed to
            // formatSigned as 12.34 and then gets "%" appended.
            float pct = bean.getManager().getIncomePct();
            String pctStr = NumberFormatUtils.formatSigned(pct * 100)+"%";
            // An exact zero is replaced by a fixed zero string whatever formatSigned would return.
            if(pct == 0) {
                pctStr = "0.00%";
            }
            prepareIncomePercent.setText(pctStr);
            prepareIncomePercent.setTextColor(profitColor(pct));
            // The fraction is scaled to percent: 0.456 sets the bar to the truncated int 45, and
            // the text shows roundFloat(45.6, 1) followed by "%".
            prepareProgress.setProgress((int)(bean.getProgress() * 100));
            prepareProgressDigital.setText(NumberFormatUtils.roundFloat(bean.getProgress() * 100, 1)+"%");
            String label = "抢购倒计时 "+DateUtil.daysFromToday(bean.getStart_time())+" 天";
            // Index 6 is the first character after the six-character prefix, and the end excludes
            // only the final character. Example: 12 days gives a label of length 10, so indices 6
            // to 8, the number and its trailing space, are highlighted.
            SpannableString span = highlight(label, 6, label.length() - 1);
            prepareLeftDay.setText(span);
            label = bean.getExpect_money()+" 万";
            // The end excludes the two-character " 万" suffix, so for 50 the label "50 万" has
            // length 4 and only indices 0 to 1, the "50", are highlighted.
            span = highlight(label, 0, label.length()-2);
            prepareTotalMoney.setText(span);
            label = bean.getDuration()+" 天";
            // The same trim as above: only the day number before the two-character " 天" suffix is
            // highlighted.
            span = highlight(label, 0, label.length() - 2);
            prepareTotalDays.setText(span);
        }

        // Enlarges and colors the characters between begin and end
        private SpannableString highlight(String source, int begin, int end) {
            SpannableString span = new SpannableString(source);
            // The end index is exclusive, and begin and end must lie within the string or setSpan
            // throws.
            span.setSpan(bigSizeSpan, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(colorSpan, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        }

        /**
         * Fills the produce panel. It uses the product's own income fraction, not the manager's,
         * and the same zero string and color rule as bindPrepare.
         */
        private void bindProduce(FinanceBean bean) {
            preparePanel.setVisibility(View.GONE);
            producePanel.setVisibility(View.VISIBLE);

            produceManagerName.setTag(bean.getManager().getId());
            producePortrait.setTag(bean.getManager().getId());
            produceBuyState.setVisibility(bean.getIs_join()? View.VISIBLE : View.GONE);
            produceProductName.setText(bean.getName());
            ImageLoader.getInstance().displayImage(bean.getManager().getAvatar(), producePortrait, CommonUtils.getInstance().getDefaultImageOptions());
            produceManagerName.setTextSize(11f);
            produceManagerName.setText(bean.getManager().getName());
            float pct = bean.getIncomePct();
            String pctStr = NumberFormatUtils.formatSigned(pct * 100)+"%";
            if(pct == 0) {
                pctStr = "0.00%";
            }
            produceIncomePercent.setText(pctStr);
            produceIncomePercent.setTextColor(profitColor(pct));
        }
    }

    /**
     * Positive values get the first color, negative values the second, and zero (or NaN, which
     * fails both tests) the third. Example: 0.05 gives the first color.
     */
    public static int profitColor(float pct) {
        return pct > 0? Color.parseColor("#f44336") : (pct < 0? Color.parseColor("#06b489") : Color.parseColor("#9ba5ad"));
    }
}
