/*
 * Fills a list of finance product rows from FinanceBean items. setFinances stores the list and
 * redraws, getView inflates normal_finance_item only for rows that are not recycled, and
 * bindFinance fills a row from one bean. The bean's state code picks a label icon and which area
 * shows: a progress ring for state 20, an income or total panel for states 10, 30, 35 and 40, or
 * neither otherwise. Tapping the manager name or portrait opens that manager's personal page,
 * using the id that bindFinance stored in the view's tag.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.CircleProgressView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FinanceAdapter extends BaseAdapter {
	private ArrayList<FinanceBean> finances;
	private Context context;

	/**
	 * Pixel caps for the manager and product text views, applied in bindViews; they are computed
	 * once in the constructor, so later changes to AppSettings.displayWidth do not reach them.
	 */
	private int nameMaxWidth;
	private int productMaxWidth;

	public FinanceAdapter(Context ctx) {
		this.context = ctx;
		// The available width is AppSettings.displayWidth minus 170dp. For example, 1080 − 510
		// (170dp at 3x density) gives 570px for the product name. The manager name also subtracts
		// the licai_label4 width, e.g. 570 − 120 = 450px.
		nameMaxWidth = AppSettings.displayWidth
				- CommonUtils.getInstance().dp2px(170f)
				- ctx.getResources().getDrawable(R.drawable.licai_label4)
						.getIntrinsicWidth();
		productMaxWidth = AppSettings.displayWidth
				- CommonUtils.getInstance().dp2px(170f);
	}

	/**
	 * Keeps the caller's list reference without copying it; passing null makes getCount return 0,
	 * so the list shows no rows.
	 */
	public void setFinances(ArrayList<FinanceBean> finances) {
		this.finances = finances;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return finances != null ? finances.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return finances != null ? finances.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row gets a fresh ViewHolder, and bindViews stores that holder as the view's tag,
		// so the else branch can recover it from a recycled row.
		if (convertView == null) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.normal_finance_item, null);
			holder = new ViewHolder();
			holder.bindViews(v);
			convertView = v;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so bindFinance has to set every view it touches;
		// finances is non-null here whenever getCount returned a positive count.
		holder.bindFinance(finances.get(position));
		return convertView;
	}

	public class ViewHolder {
		private RoundedImageView portraitView;
		private AutofitTextView managerName;
		private AutofitTextView productName;

		private ImageView stateIcon;
		private LinearLayout produceLayout;
		private TextView incomePercent;
		private TextView incomeLabel;// 参考 年化收益或者 累计投入

		private CircleProgressView progressView;

		public void bindViews(View view) {
			portraitView = (RoundedImageView) view
					.findViewById(R.id.prepare_portrait);
			managerName = (AutofitTextView) view.findViewById(R.id.master_name);
			incomeLabel = (TextView) view.findViewById(R.id.product_income_lab);
			productName = (AutofitTextView) view
					.findViewById(R.id.product_name);
			stateIcon = (ImageView) view.findViewById(R.id.finance_state);
			produceLayout = (LinearLayout) view
					.findViewById(R.id.finance_produce_layout);
			incomePercent = (TextView) view.findViewById(R.id.product_income_per);
			progressView = (CircleProgressView) view.findViewById(R.id.circle_prograss);
			// Sets the smallest text size the product name may take; any shrinking is left to
			// AutofitTextView within productMaxWidth.
			productName.setMinTextSize(8);

			// Both views share one listener, which reads the manager id that bindFinance writes
			// into each view's tag.
			managerName.setOnClickListener(clickListener);
			portraitView.setOnClickListener(clickListener);

			managerName.setMaxWidth(nameMaxWidth);
			productName.setMaxWidth(productMaxWidth);
			view.setTag(this);

		}

		public void bindFinance(FinanceBean finance) {
			ImageLoader.getInstance().displayImage(
					finance.getManager().getAvatar(), portraitView,
					CommonUtils.getInstance().getDefaultImageOptions());
			// Text sizes are set again on each bind, so a recycled row starts from 11 and 14
			// rather than whatever size the view held for its previous item.
			managerName.setTextSize(11);
			managerName.setText(finance.getManager().getName());
			productName.setTextSize(14f);
			productName.setText(finance.getName());
			// Tagging both views with the manager id lets clickListener open the page for
			// whichever item the recycled row now shows.
			managerName.setTag(finance.getManager().getId());
			portraitView.setTag(finance.getManager().getId());

			// Each listed state code picks one label drawable; for any other code setImageResource
			// is not called, and the view keeps whichever image it already had.
			if (finance.getState() == 10) {
				stateIcon.setImageResource(R.drawable.licai_label4);
			} else if (finance.getState() == 20) {
				stateIcon.setImageResource(R.drawable.licai_label1);
			} else if (finance.getState() == 30) {
				stateIcon.setImageResource(R.drawable.licai_label2);
			} else if (finance.getState() == 35) {
				stateIcon.setImageResource(R.drawable.licai_label6);
			} else if (finance.getState() == 40) {
				stateIcon.setImageResource(R.drawable.licai_label3);
			} else if (finance.getState() == 50) {
				stateIcon.setImageResource(R.drawable.licai_label5);
			}

			if (finance.getState() == 20) {// 显示进度，隐藏收益区域
				progressView.setVisibility(View.VISIBLE);
				produceLayout.setVisibility(View.GONE);
				// The progress value is multiplied by 100 and passed through roundFloat with 1.
				// The ring gets the result cast to int, which drops the fraction, while the label
				// shows the float: if roundFloat yields 45.7, the ring gets 45 and the text is
				// "45.7%".
				float prograss = NumberFormatUtils.roundFloat(
						finance.getProgress() * 100, 1);
				progressView.setProgress((int) prograss);
				progressView.setPrograssStr(prograss + "%");
			} else if (finance.getState() == 30 || finance.getState() == 40
					|| finance.getState() == 35) { // 显示收益率
				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.VISIBLE);
				// The raw value picks the color through FinanceMainAdapter.profitColor, while the
				// text uses the value times 100, e.g. 0.125 gives formatSigned(12.5) plus "%".
				float percent = finance.getIncomePct();
				String percentStr = NumberFormatUtils.formatSigned(percent * 100)
						+ "%";
				incomePercent.setText(percentStr);
				incomePercent.setTextColor(FinanceMainAdapter.profitColor(percent));
				incomeLabel.setText(R.string.finance_income_per);

			} else if (finance.getState() == 10) { // 显示累计投入
				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.VISIBLE);
				incomeLabel.setText(R.string.finance_total_label);
				// The color is set here explicitly because the state 30/35/40 branch recolors this
				// same view by profit, and a recycled row would otherwise keep that color.
				String total = finance.getExpect_money() + "万";
				incomePercent.setTextColor(Color.parseColor("#f2000000"));
				incomePercent.setText(total);
			} else {
				// Any other state hides both the ring and the income panel.
				progressView.setVisibility(View.GONE);
				produceLayout.setVisibility(View.GONE);

			}

		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Integer tag above zero navigates; a missing tag or an id of zero or less
				// makes the click do nothing.
				if (v.getTag() instanceof Integer) {
					Integer id = (Integer) v.getTag();
					if (id > 0) {
						Navigator.startPersonalMainPage(id, v.getContext());
					}
				}
			}
		};
	}
}
