/*
 * Lists portfolio trade records, one row per PortfolioDetail, with an optional selection mode. The
 * adapter keeps the records and a separate list of selected record ids. The select and remove
 * methods change these lists and then call notifyDataSetChanged, so getView redraws each row's
 * buy/sell label, amount, price, time and selection switch. Selection is tracked by id, and
 * setDetails does not clear it, so it carries over to a new list that holds the same ids.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.PortfolioDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.SwitchImageView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioDetailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<PortfolioDetail> details;
	private int selectMode = 1;//为2时显示选择框
	/**
	 * Ids are stored as boxed Longs. indexOf compares with equals, so a long argument is autoboxed
	 * and matched by value.
	 */
	private List<Long> selectedIds = new ArrayList<Long>();
	
	public PortfolioDetailAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	public void setDetails(List<PortfolioDetail> details){
		this.details = details;
		notifyDataSetChanged();
	}
	
	/**
	 * Builds a new list of the records whose id is not in ids, leaving the list given to
	 * setDetails untouched; with no records set, the result is an empty list. Example: records
	 * with ids 1, 2, 3 and ids [2] leave records 1 and 3.
	 */
	public void removeDetailsById(List<Long> ids){
		List<PortfolioDetail> remaining = new ArrayList<PortfolioDetail>();
		if (details != null){
			for (PortfolioDetail d : details){
				if (ids.indexOf(d.getId()) == -1)
					remaining.add(d);
			}
		}
	
		details = remaining;
		notifyDataSetChanged();
	}
	
	/**
	 * Changing mode always drops the current selection. Mode 2 shows the switch in each row, and
	 * any other value hides it.
	 */
	public void setSelectMode(int selectMode){
		this.selectMode = selectMode;
		selectedIds.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Adds the id if absent and removes it if present, so two calls with the same id restore the
	 * earlier state. remove(index) takes the int overload and removes by position.
	 */
	public void toggleSelected(long id){
		int index = selectedIds.indexOf(id);
		if (index == -1)
			selectedIds.add(id);
		else
			selectedIds.remove(index);
		notifyDataSetChanged();
	}
	
	/**
	 * Clears first so that selecting all never duplicates ids, and passing false ends with no
	 * selection. It iterates details directly, so setDetails must have been called first.
	 */
	public void selectAll(boolean selectAll){
		selectedIds.clear();
		if (selectAll){
			for (PortfolioDetail d : details){
				selectedIds.add(d.getId());
			}
		}
		notifyDataSetChanged();
	}
	
	public void clearSelection(){
		selectedIds.clear();
		notifyDataSetChanged();
	}
	
	public boolean isSelected(long id){
		return (selectedIds.indexOf(id) != -1);
	}

	/**
	 * Returns the live list, so later toggles change what the caller holds.
	 */
	public List<Long> getSelectedIds(){
		return selectedIds;
	}
	
	@Override
	public int getCount() {
		return (details != null)?details.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	/**
	 * Out-of-range positions, and any position while no records are set, give null instead of
	 * throwing; getItemId maps that null to -1.
	 */
	public PortfolioDetail getDetail(int pos){
		PortfolioDetail s = null;
		if (pos >= 0 && pos < getCount()){
			s = details.get(pos);
		}
		
		return s;
	}
	
	@Override
	public long getItemId(int position) {
		PortfolioDetail s = getDetail(position);
		return (s != null)?s.getId():-1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.portfolio_detail_list_item, null);
			convertView.setTag(new DetailHolder(convertView));
		}
		
		DetailHolder holder = (DetailHolder)convertView.getTag();
		PortfolioDetail vo = getDetail(position);
		// Switch visibility and active state are both set on every bind, because the row may be
		// recycled from another record or mode.
		int visible = (selectMode == 2)?View.VISIBLE:View.GONE;
		holder.selectSwitch.setVisibility(visible);
		
		//买卖标记
		int type = (vo.getOpt() == 1)?R.string.buy:R.string.sell;
		// Opt 1 shows the buy string and any other value shows sell.
		holder.typeText.setText(type);
		
		//选中状态
		boolean selected = isSelected(vo.getId());
		holder.selectSwitch.setActive(selected);
		
		//交易量和价格
		String s = String.valueOf(vo.getAmount());
		// The amount gets a shares suffix; the price below is formatted to two decimals with a
		// yuan suffix.
		holder.amountText.setText(s + "(股)");
		
		s = NumberFormatUtils.formatTwoDecimals(vo.getPrice());
		holder.priceText.setText(s + "(元)");
		
		//操作时间
		holder.timeText.setText(vo.getTtime());
		
		return convertView;
	}
	
	class DetailHolder {
		TextView typeText;
		SwitchImageView selectSwitch;
		TextView amountText;
		TextView priceText;
		TextView timeText;
		
		public DetailHolder(View panel){
			typeText = (TextView)panel.findViewById(R.id.tv_type);
			selectSwitch = (SwitchImageView)panel.findViewById(R.id.tb_select);
			amountText = (TextView)panel.findViewById(R.id.tv_amount);
			priceText = (TextView)panel.findViewById(R.id.tv_price);
			timeText = (TextView)panel.findViewById(R.id.tv_timestamp);
		}
	}
}
