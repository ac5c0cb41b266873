/*
 * Fills a list with finance product rows. setFinanceList stores the list and redraws, and getView
 * inflates a new row or reuses one, whose FinanceViewHolder is kept in the row's tag and rebinds
 * it for each position. The holder picks the status icon and the right-hand block from the item's
 * state: a circular progress for state 20, an income percentage for 30, 35 and 40, an expected
 * amount for 10, and nothing for any other state. The name width limit is computed once in the
 * constructor and applied to each row as it is inflated.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.CircleProgressView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FinanceListAdapter extends BaseAdapter {

	/**
	 * Stays null until setFinanceList runs; until then getCount reports 0 and getItem returns
	 * null.
	 */
	private ArrayList<FinanceBean> financeList;
	private Context context;
	private int maxNameWidth;

	public FinanceListAdapter(Context context){
		this.context = context;

		// Room for the name: AppSettings.displayWidth minus 120dp minus the width of the
		// licai_label4 icon. For example 1080 - 360 (120dp at density 3) - 150 = 570px.
		maxNameWidth = AppSettings.displayWidth - CommonUtils.getInstance().dp2px(120.0F)
				- context.getResources().getDrawable(R.drawable.licai_label4).getIntrinsicWidth();
	}

	public void setFinanceList(ArrayList<FinanceBean> financeList) {
		this.financeList = financeList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return financeList != null ? financeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return financeList != null ? financeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinanceViewHolder holder;
		// Only newly inflated rows go through bindViews, which stores the holder as the view's
		// tag; recycled rows read it back, so any convertView passed in must have been built here.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.master_finance_item, null);
			holder = new FinanceViewHolder();
			holder.bindViews(convertView);
		}else{
			holder = (FinanceViewHolder)convertView.getTag();
		}
		holder.bind(financeList.get(position));
		return convertView;
	}

	public class FinanceViewHolder{

		private AutofitTextView nameText;
		private ImageView stateIcon;
		private LinearLayout produceLayout;
		private TextView incomePerText;
		private CircleProgressView progressView;
		private TextView incomeLabel;
		/**
		 * The label text as inflated from the layout, saved so rows in state 30, 35 or 40 can
		 * restore it after a state 10 item has replaced it with finance_total_label on the same
		 * recycled view.
		 */
		private CharSequence incomeLabelText;

		public void bindViews(View rootView){
			nameText = (AutofitTextView)rootView.findViewById(R.id.product_name);
			stateIcon = (ImageView)rootView.findViewById(R.id.finance_state);
			produceLayout = (LinearLayout)rootView.findViewById(R.id.finance_produce_layout);
			incomePerText = (TextView)rootView.findViewById(R.id.product_income_per);
			progressView = (CircleProgressView)rootView.findViewById(R.id.circle_prograss);
			incomeLabel = (TextView)rootView.findViewById(R.id.product_income_lab);
			incomeLabelText = incomeLabel.getText();

			nameText.setMinTextSize(8);
			nameText.setMaxWidth(maxNameWidth);

			rootView.setTag(this);
		}

		public void bind(FinanceBean item){

			// The text size is reset to 14 on every bind, so a size left by an earlier item on a
			// recycled row does not carry over.
			nameText.setTextSize(14);
			nameText.setText(item.getName());

			// A state outside 10, 20, 30, 35, 40 and 50 leaves the icon untouched, so a recycled
			// row keeps whatever icon its previous item set.
			if(item.getState() == 10){
				stateIcon.setImageResource(R.drawable.licai_label4);
			}else if(item.getState() == 20){
				stateIcon.setImageResource(R.drawable.licai_label1);
			}else if(item.getState() == 30){
				stateIcon.setImageResource(R.drawable.licai_label2);
			} else if(item.getState() == 35){
				stateIcon.setImageResource(R.drawable.licai_label6);
			}else if(item.getState() == 40){
				stateIcon.setImageResource(R.drawable.licai_label3);
			}else if(item.getState() == 50){
				stateIcon.setImageResource(R.drawable.licai_label5);
			}

			if(item.getState() == 20){
				progressView.setVisibility(View.VISIBLE);
				produceLayout.setVisibility(View.GONE);
				// getProgress is scaled by 100 before rounding; the ring gets the value cast to
				// int, which drops the fraction, so 45.67 is drawn as 45 while the text reads
				// 45.67%.
				float progress = NumberFormatUtils.roundFloat(item.getProgress()*100, 2);
				progressView.setPrograssStr(progress+"%");
				progressView.setProgress((int)progress);
			}else if(item.getState() == 30 || item.getState() == 40 || item.getState() == 35 ){

				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.VISIBLE);
				incomeLabel.setText(incomeLabelText);
				float incomePer = item.getIncomePct();
				// The income fraction is scaled by 100 and rounded with one place for display, but
				// the colour comes from FinanceMainAdapter.profitColor applied to the unscaled
				// fraction.
				String incomeStr = NumberFormatUtils.roundFloat(incomePer * 100, 1) + "%";
				incomePerText.setText(incomeStr);

				int proColor = FinanceMainAdapter.profitColor(incomePer);
				incomePerText.setTextColor(proColor);

			}else if(item.getState() == 10){
				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.VISIBLE);
				incomeLabel.setText(R.string.finance_total_label);
				// Shows the expected amount with a fixed unit suffix and sets a fixed colour,
				// replacing any colour that profitColor left on a recycled row.
				String money = item.getExpect_money() + "万";
				incomePerText.setTextColor(Color.parseColor("#f2000000"));
				incomePerText.setText(money);
			}else{
				// Any other state hides both the progress ring and the income block.
				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.GONE);
			}
		}
	}

}
