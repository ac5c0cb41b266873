/*
 * Backs an editing screen for a list of held stocks. Each row shows name and code, a selection
 * switch, a move-to-top control and a control that opens the trade detail screen. The rows live in
 * models and the picked rows in selectedModels, matched by equals through indexOf, and every
 * change calls notifyDataSetChanged. Reorders push the list back to the owning
 * PortfolioEditActivity through setPortfolioList. deleteModel removes a row only after the server
 * replies with code 0, and finishes the activity with a result once the list is empty.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.activity.PortfolioDetailAddActivity;
import com.calrerex.linkwin.ui.activity.PortfolioEditActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.SwitchImageView;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PortfolioEditAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * Starts empty so getCount and selectAll work before setModels. setModels replaces it with the
	 * caller's list, which reorders and deletes then change in place.
	 */
	private ArrayList<PortfolioListModel> models = new ArrayList<PortfolioListModel>();
	private List<PortfolioListModel> selectedModels = new ArrayList<PortfolioListModel>();
	private PortfolioEditActivity activity;
	/**
	 * The same activity as the field above, kept as a BaseActivity for the loading dialog and the
	 * finishing check.
	 */
	private BaseActivity baseActivity;
	
	public PortfolioEditAdapter(PortfolioEditActivity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		baseActivity = this.activity;
	}
	
	public void setModels(ArrayList<PortfolioListModel> models){
		this.models = models;
		notifyDataSetChanged();
	}
	
	/**
	 * Maps the row position to its model, flips that model's membership in the selection and
	 * redraws.
	 */
	public void toggleSelectedAt(int position){
		PortfolioListModel model = getModel(position);
		toggleModel(model);
		notifyDataSetChanged();
	}
	
	/**
	 * Clears first so selecting all never adds a model twice; passing false leaves nothing
	 * selected.
	 */
	public void selectAll(boolean selectAll){
		selectedModels.clear();
		if (selectAll){
			for (PortfolioListModel d : models){
				selectedModels.add(d);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Membership uses equals through indexOf; remove(index) then drops by position.
	 */
	private void toggleModel(final PortfolioListModel model){
		int index = selectedModels.indexOf(model);
		if (index == -1)
			selectedModels.add(model);
		else
			selectedModels.remove(index);
	}
	
	public void clearSelection(){
		selectedModels.clear();
		notifyDataSetChanged();
	}
	
	public boolean isSelected(final PortfolioListModel model){
		return (selectedModels.indexOf(model) != -1);
	}
	
	/**
	 * Returns the live list, so later toggles or clears change what the caller holds.
	 */
	public List<PortfolioListModel> getSelectedModels(){
		return selectedModels;
	}
	
	/**
	 * Sorts models in place with TypeCodeComparator, then hands the same list to the activity so
	 * it sees the new order.
	 */
	public void sortModels(){
		Collections.sort(models, new TypeCodeComparator());
		activity.setPortfolioList(models);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (models != null)?models.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	/**
	 * Gives null for a missing list or an out-of-range position, so getItem never throws.
	 */
	public PortfolioListModel getModel(int pos){
		PortfolioListModel s = null;
		if (models != null && pos >= 0 && pos < getCount()){
			s = models.get(pos);
		}
		
		return s;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.portfolio_edit_item, null);
			
			EditHolder holder = createHolder(convertView);
			convertView.setTag(holder);
			
		}
		
		EditHolder holder = (EditHolder)convertView.getTag();
		// Reads the list directly by position, so this must only run for positions below getCount.
		final PortfolioListModel model = models.get(position);
		
		holder.nameText.setText(model.getStock().getName());
		holder.codeText.setText(model.getStock().getCode());
        
		//置顶
		holder.totopPanel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The listener captures this model and position at bind time. It is replaced on
				// every getView, so a recycled row acts on the row it currently shows.
				moveToTop(model, position);
			}
			
		});
		
		//交易明细
		holder.detailPanel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				openDetail(model, position);
			}
		});
		
		// The switch state is reset on every bind because a recycled row may have shown another
		// model.
		boolean selected = isSelected(model);
		holder.selectSwitch.setActive(selected);
		
		return convertView;
	}
	
	/**
	 * Asks for confirmation with a dialog holding the confirm_delete string. Only the confirm
	 * button leads to deleteModel; cancel does nothing.
	 */
	private void confirmDelete(final PortfolioListModel model){
		
		CommonDialog dlg = CommonDialog.create(activity);
		dlg.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
			
			@Override
			public void onConfirm() {
				deleteModel(model);
			}
			
			@Override
			public void onCancel() {
			}
		});
		String content = activity.getResources().getString(R.string.confirm_delete);
		dlg.setHtmlContent(content);
		dlg.show();
	}
	
	private void deleteModel(final PortfolioListModel model){
		
		// No request is sent when there is no activity or it is finishing, so no loading dialog
		// opens on a closing screen.
		if (baseActivity == null || baseActivity.isFinishing())
			return;
		
		// The loading dialog opens before the request, and the callback dismisses it first on both
		// success and failure.
		baseActivity.showLoading(activity, R.string.deleteing, true);
		
		// The request body carries just the stock's ucode, as built by ApiParams.
		String data = ApiParams.buildUcodeParams(model.getStock().getUcode());
		com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback(){
			@Override
			public void onResult(com.b.a.network.Result result) {
				
				baseActivity.dismissLoading();
				
				int retCode = ResponseParser.parseCode(result);
				// Code 0 removes the row from the local list by equals and redraws. Any other code
				// shows the parsed message in a toast on the application context.
				if (retCode == 0){
					models.remove(model);//移除
					notifyDataSetChanged();//刷新列表
					
					ToastUtils.showToastRes(activity, R.string.deleted);
					
					// Deleting the last row ends the editing screen with a result.
					if (models.size() == 0){
						activity.finishWithResult();
					}
					
				}else{
					ToastUtils.showNetResult(TApplication.getInstance(), retCode, ResponseParser.parseMsg(result));
				}
			}
		};
		
		String url = ApiUrls.buildUrlWithAmp(ApiUrls.costDelStockUrl);
		com.b.a.network.HttpHelper.postText(url, data, callback);
		
	}
	
	/**
	 * Removes by the index captured when the row was bound, then reinserts at 0, shifting the
	 * earlier rows down by one. Example: moving index 3 of [A, B, C, D] gives [D, A, B, C].
	 */
	private void moveToTop(final PortfolioListModel model, final int pos){
		models.remove(pos);	//移除指定位置的项
		models.add(0, model);//插入最前
		
		activity.setPortfolioList(models);
		notifyDataSetChanged();
		
		//提示
		String msg = String.format("%s %s", model.getStock().getName(), activity.getText(R.string.totoped));
		ToastUtils.showToast(activity, msg);
	}
	
	/**
	 * Passes the model as JSON under the key "extra stock data", isUcode as false and the row
	 * index as item; the receiving activity reads these same keys.
	 */
	private void openDetail(final PortfolioListModel model, int position){
		
		Intent intent = new Intent(activity, PortfolioDetailAddActivity.class);
		String data = com.calrerex.linkwin.util.JsonUtil.toJson(model);
		intent.putExtra("extra stock data", data);
		intent.putExtra("isUcode", false);
		intent.putExtra("item", position);
		activity.startActivity(intent);
	}
	
	/**
	 * Looks up each child once per inflated row and gives the three icon labels the application's
	 * icon typeface, so their text is drawn as icons.
	 */
	private EditHolder createHolder(View convertView){
		EditHolder holder = new EditHolder();
		
		holder.nameText = (TextView)convertView.findViewById(R.id.tv_stockname);
		holder.codeText = (TextView)convertView.findViewById(R.id.tv_stockcode);
        holder.selectSwitch = (SwitchImageView)convertView.findViewById(R.id.iv_select);
        holder.detailText = (TextView)convertView.findViewById(R.id.iv_detail);
        holder.totopText = (TextView)convertView.findViewById(R.id.iv_totop);
        holder.dragText = (TextView)convertView.findViewById(R.id.iv_drag);
        holder.detailText.setTypeface(TApplication.getInstance().getIconTypeface());
        holder.totopText.setTypeface(TApplication.getInstance().getIconTypeface());
        holder.dragText.setTypeface(TApplication.getInstance().getIconTypeface());
        
        holder.selectPanel = convertView.findViewById(R.id.select_panel);
        holder.totopPanel = convertView.findViewById(R.id.totop_panel);
        holder.dragPanel = convertView.findViewById(R.id.drag_panel);
        holder.detailPanel = convertView.findViewById(R.id.detail_panel);
        
		return holder;
	}
	
	class EditHolder {
		TextView nameText;
		TextView codeText;
		SwitchImageView selectSwitch;
		TextView totopText;
		TextView dragText;
		TextView detailText;
		
		View selectPanel;
		View totopPanel;
		View dragPanel;
		View detailPanel;
	}
	
	/**
	 * Raw Comparator that casts both arguments to PortfolioListModel and orders by stock type
	 * ascending, then by code. Example: types 2 and 1 put the type-1 stock first; equal types fall
	 * through to compareCode.
	 */
	class TypeCodeComparator implements Comparator
	{

		@Override
		public int compare(Object o1, Object o2) {
			return compareByTypeAndCode( (PortfolioListModel)o1, (PortfolioListModel)o2 );
		}

		public int compareByTypeAndCode(PortfolioListModel o1, PortfolioListModel o2)
		{
		    if (o1.getStock().getType() > o2.getStock().getType()) 
		        return 1;
		    else if (o1.getStock().getType() < o2.getStock().getType())
		        return -1;
		    else
		        return compareCode(o1.getStock().getCode(), o2.getStock().getCode());
		}

		/**
		 * A null code sorts before any non-null code, and two nulls are equal. Non-null codes use
		 * String.compareTo, which compares character by character, so "10" sorts before "9".
		 */
		int compareCode(String code1, String code2) {
			if (code1 != null && code2 != null) {
				return code1.compareTo(code2);
			} else if (code1 != null && code2 == null) {
				return 1;
			} else if (code1 == null && code2 != null) {
				return -1;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Orders by sortId ascending using explicit comparisons instead of subtraction, so large
	 * values cannot overflow the result.
	 */
	private class ByIdComparator implements Comparator
	{

		@Override
		public int compare(Object o1, Object o2) {
			return compareBySortId( (PortfolioListModel)o1, (PortfolioListModel)o2 );
		}

		public int compareBySortId(PortfolioListModel o1, PortfolioListModel o2)
		{
		    if (o1.getSortId() > o2.getSortId()) 
		        return 1;
		    else if (o1.getSortId() < o2.getSortId())
		        return -1;
		    else
		        return 0;
		}
	}
}
