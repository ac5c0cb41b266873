/*
 * Drives a PullToRefreshExpandableListView in one of two modes chosen by viewType. In mode 1 each
 * group row shows a title with a count and an arrow, and tapping it expands or collapses that
 * group on the wrapped list; children are CurrentPosition views, each given a mode number chosen
 * from its group's title. In any other mode, group rows show a title with or without a people
 * count depending on state, and child rows use FinanceNotesHolder to show either a FinanceBean
 * product or a FinanceBuyNote purchase, again decided by the group title. The setters only store
 * values, which take effect the next time views are built; only setData and clear notify the list.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FinanceBuyNote;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.CurrentPosition;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.ArrayList;

public class FinanceNotesAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private ArrayList<String>       groupTitles = new ArrayList<String>();
	/**
	 * Runs parallel to groupTitles: childItems.get(i) holds the children of groupTitles.get(i),
	 * and their element type depends on that title.
	 */
	private ArrayList<ArrayList<? extends Object>>  childItems = new ArrayList<ArrayList<? extends Object>>();

	private int viewType; // 1：持仓

	/**
	 * Shown in the history group's title in place of its child count.
	 */
	private int historyCount;
	private int dataType;
	private boolean showAddTab;
	/**
	 * Compared with 30, 35 and 40 in getGroupView to decide whether the title row is hidden.
	 */
	private int state;
	private int peopleCount;

	private Context context;

	/**
	 * Used only by the mode-1 group click to expand or collapse groups on the list it wraps.
	 */
	private PullToRefreshExpandableListView listView;

	/**
	 * Passed to every CurrentPosition child on each bind.
	 */
	private String financeKey;

	public FinanceNotesAdapter(Context context, PullToRefreshExpandableListView pullRefreshExpandableListView, String financeKey) {
		this.context = context;
		this.listView = pullRefreshExpandableListView;
		this.financeKey = financeKey;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Like the other setters below, this does not notify the list; call setData or
	 * notifyDataSetChanged afterwards for visible rows to change.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setShowAddTab(boolean showAddTab) {
		this.showAddTab = showAddTab;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}

	public void setHistoryCount(int historyCount) {
		this.historyCount = historyCount;
	}

	/**
	 * If either list is null the whole call is ignored, viewType included. Lists are kept by
	 * reference, so clear() later empties the caller's own lists.
	 */
	public void setData(ArrayList<String> groupTitles, ArrayList<ArrayList<? extends Object>> childItems, int viewType) {
		if (groupTitles != null && childItems != null) {
			this.viewType = viewType;
			this.groupTitles = groupTitles;
			this.childItems = childItems;
			notifyDataSetChanged();
		}
	}

	public void clear() {
		if (groupTitles != null) {
			groupTitles.clear();
		}
		if (childItems != null) {
			childItems.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Always reporting non-empty means an AdapterView showing this adapter never switches to its
	 * empty view on this adapter's account.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when childItems is empty. Otherwise childItems must have an entry for every
		// group title.
		return childItems.size() == 0 ? 0 : childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null when there are no titles, which the views below check before using the
		// title.
		return groupTitles.size() == 0 ? null : groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.size() == 0 ? null : childItems.get(groupPosition).get(childPosition);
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

	/**
	 * Always inflates a fresh view and ignores convertView. In mode 1 the arrow is a text icon
	 * drawn with the app's icon typeface.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		View partnerGroupView = null;
		if (viewType == 1) {
			partnerGroupView = inflater.inflate(R.layout.group, null);
			TextView groupText = (TextView) partnerGroupView.findViewById(R.id.group);
			TextView image = (TextView) partnerGroupView.findViewById(R.id.image);
			image.setTypeface(TApplication.getInstance().getIconTypeface());
			String gourpName = (String) getGroup(groupPosition);
			if (gourpName != null) {
				// Only the history group shows historyCount; every other group shows its live
				// child count, for example three children give the title followed by "(3)".
				if (gourpName.equals("历史持仓")) {
					groupText.setText(gourpName + "(" + historyCount + ")");
				} else {
					groupText.setText(gourpName + "(" + getChildrenCount(groupPosition) + ")");
				}
			}
			if (isExpanded) {
				image.setText(R.string.icon_guwang2);
			} else {
				image.setText(R.string.icon_guwang1);
			}
			partnerGroupView.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listView != null) {
						if (listView.getRefreshableView().isGroupExpanded(groupPosition)) {
							listView.getRefreshableView().collapseGroup(groupPosition);
						} else {
							// The two-argument expandGroup with animation exists only from API 14,
							// so older versions use the plain call.
							if (SystemUtils.getSdkVersion() > 13) {
								listView.getRefreshableView().expandGroup(groupPosition, true);
							} else {
								listView.getRefreshableView().expandGroup(groupPosition);
							}
						}
					}
				}
			});
		} else {
			partnerGroupView = inflater.inflate(R.layout.finance_notes_group_item, null);
			RelativeLayout group_title = (RelativeLayout) partnerGroupView.findViewById(R.id.group_title);
			LinearLayout buy_layout = (LinearLayout) partnerGroupView.findViewById(R.id.buy_layout);
			View bottom_line1 = partnerGroupView.findViewById(R.id.bottom_line1);
			TextView left_text = (TextView) partnerGroupView.findViewById(R.id.left_text);
			TextView middle_text = (TextView) partnerGroupView.findViewById(R.id.middle_text);

			if (groupTitles != null && groupTitles.size() != 0) {
				String groupName = groupTitles.get(groupPosition);
				// The six-product group shows only its title row and hides the buy layout and the
				// divider line.
				if (groupName.equals("近6期理财产品")) {
					left_text.setText(groupName);
					group_title.setVisibility(View.VISIBLE);
					buy_layout.setVisibility(View.GONE);
					bottom_line1.setVisibility(View.GONE);
				} else {
					buy_layout.setVisibility(View.VISIBLE);
					bottom_line1.setVisibility(View.VISIBLE);
					// States 30, 35 and 40 hide the title row; any other state shows the title and
					// a people count, for example 8 gives "(8人)".
					if (state == 30 || state == 40 || state == 35) {
						group_title.setVisibility(View.GONE);
					} else {
						group_title.setVisibility(View.VISIBLE);
						left_text.setText(groupName);
						middle_text.setText("(" + peopleCount + "人)");
					}
				}
			}

			// A clickable header consumes its own taps, so tapping it does not make the list
			// expand or collapse the group.
			partnerGroupView.setClickable(true);
		}
		return partnerGroupView;
	}

	/**
	 * Reuses convertView only when its finance_type tag matches the current viewType, because the
	 * two modes build different views; the tag is set on every view returned.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View partnerGroupItemView = null;
		if (viewType == 1) {
			CurrentPosition view = null;
			if (convertView != null && ((Integer) convertView.getTag(R.id.finance_type)) == viewType) {
				view = (CurrentPosition) convertView;
			} else {
				view = new CurrentPosition(parent.getContext());
			}
			// The finance key and showAddTab are applied on every bind, so a recycled view picks
			// up the current values.
			view.setIsFinance(true, financeKey);
			view.setShowAddTab(showAddTab);
			String groupName = (String) getGroup(groupPosition);
			if (groupName != null) {
				// The title substring chooses the mode number, 4, 3 or 5, passed with a last-child
				// flag: in a group of three, childPosition 2 passes true.
				if (groupName.contains("当前持仓")) {
					view.setData(childItems.get(groupPosition).get(childPosition), 4, childPosition == childItems.get(groupPosition).size() - 1, dataType);
				} else if (groupName.contains("当前委托")) {
					view.setData(childItems.get(groupPosition).get(childPosition), 3, childPosition == childItems.get(groupPosition).size() - 1, dataType);
				} else if (groupName.contains("历史持仓")) {
					view.setData(childItems.get(groupPosition).get(childPosition), 5, childPosition == childItems.get(groupPosition).size() - 1, dataType);
				}
			}
			partnerGroupItemView = view;
		} else {
			FinanceNotesHolder viewHolder = null;
			if (convertView != null && ((Integer) convertView.getTag(R.id.finance_type)) == viewType) {
				partnerGroupItemView = convertView;
				viewHolder = (FinanceNotesHolder) partnerGroupItemView.getTag();
			} else {
				// The holder goes in the plain tag and the mode in the keyed tag, so the two tags
				// are stored separately.
				partnerGroupItemView = inflater.inflate(R.layout.finance_notes_child_item, null);
				viewHolder = new FinanceNotesHolder();
				TextView iv_arrow = (TextView)partnerGroupItemView.findViewById(R.id.iv_arrow);
				iv_arrow.setTypeface(TApplication.getInstance().getIconTypeface());
				viewHolder.sixProductLayout = (LinearLayout) partnerGroupItemView.findViewById(R.id.six_product_layout);
				viewHolder.buyProductLayout = (LinearLayout) partnerGroupItemView.findViewById(R.id.buy_product_layout);
				viewHolder.productName = (TextView) partnerGroupItemView.findViewById(R.id.product_name);
				viewHolder.productProfit = (TextView) partnerGroupItemView.findViewById(R.id.product_profit);
				viewHolder.buyTime = (TextView) partnerGroupItemView.findViewById(R.id.text1);
				viewHolder.buyUser = (TextView) partnerGroupItemView.findViewById(R.id.text2);
				viewHolder.buyMoney = (TextView) partnerGroupItemView.findViewById(R.id.text3);
				viewHolder.buyPct = (AutofitTextView) partnerGroupItemView.findViewById(R.id.text4);
				viewHolder.dashLine = partnerGroupItemView.findViewById(R.id.dash_line);
				viewHolder.dividerLine = partnerGroupItemView.findViewById(R.id.divider_line);
				partnerGroupItemView.setTag(viewHolder);
			}
			String groupName = (String) getGroup(groupPosition);
			// The six-product group's children are FinanceBean; every other group's children are
			// read as FinanceBuyNote.
			if ("近6期理财产品".equals(groupName)) {
				final FinanceBean bean = (FinanceBean) getChild(groupPosition, childPosition);
				viewHolder.sixProductLayout.setVisibility(View.VISIBLE);
				viewHolder.buyProductLayout.setVisibility(View.GONE);
				viewHolder.dividerLine.setVisibility(View.GONE);
				// The dash line is hidden under the last product, so no separator follows the
				// final row.
				if (childPosition == getChildrenCount(groupPosition) - 1) {
					viewHolder.dashLine.setVisibility(View.GONE);
				} else {
					viewHolder.dashLine.setVisibility(View.VISIBLE);
				}

				viewHolder.productName.setText(bean.getName());
				viewHolder.productProfit.setText(NumberFormatUtils.formatPercentSigned(bean.getIncomePct(), true));
				viewHolder.productProfit.setTextColor(AppSettings.colorForChange(bean.getIncomePct()));

				// A new listener is set on each bind and captures the current bean, so a recycled
				// row opens the product it now shows.
				viewHolder.sixProductLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Navigator.startFinanceProduct(context, bean.getId(), bean.getName());
					}
				});
			} else {
				FinanceBuyNote note = (FinanceBuyNote) getChild(groupPosition, childPosition);
				viewHolder.sixProductLayout.setVisibility(View.GONE);
				viewHolder.buyProductLayout.setVisibility(View.VISIBLE);
				// The last purchase row shows the divider line in place of the dash line.
				if (childPosition == getChildrenCount(groupPosition) - 1) {
					viewHolder.dashLine.setVisibility(View.GONE);
					viewHolder.dividerLine.setVisibility(View.VISIBLE);
				} else {
					viewHolder.dividerLine.setVisibility(View.GONE);
					viewHolder.dashLine.setVisibility(View.VISIBLE);
				}
				// The full date-time string is reformatted to month-day and hour:minute.
				viewHolder.buyTime.setText(DateUtil.reformat(note.getCtime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
				UserEntity userinfo = note.getUserinfo();
				// A missing user or empty money gives empty text, which also clears text left over
				// in a recycled row.
				if (userinfo != null) {
					viewHolder.buyUser.setText(userinfo.getName());
				} else {
					viewHolder.buyUser.setText("");
				}
				String money = note.getMoney();
				if (!TextUtils.isEmpty(money)) {
					viewHolder.buyMoney.setText(money + "元");
				} else {
					viewHolder.buyMoney.setText("");
				}
				viewHolder.buyPct.setText(NumberFormatUtils.formatPercentSigned(note.getPct(), false));
			}
		}

		// Records the mode on the returned view, which the reuse check above needs.
		partnerGroupItemView.setTag(R.id.finance_type, viewType);

		return partnerGroupItemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; product rows handle taps through their own listener.
		return false;
	}

	/**
	 * Holds one child row's views for both layouts; getChildView shows one layout and hides the
	 * other.
	 */
	private class FinanceNotesHolder {
		LinearLayout sixProductLayout;
		LinearLayout buyProductLayout;
		TextView productName;
		TextView productProfit;

		TextView buyTime;
		TextView buyUser;
		TextView buyMoney;
		AutofitTextView buyPct;
		View dashLine;
		View dividerLine;
	}
}
