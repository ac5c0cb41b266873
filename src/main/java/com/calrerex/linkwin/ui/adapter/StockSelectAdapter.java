/*
 * Lists stocks for picking, one row per Stock, showing name, code and type icons. setStocks
 * accepts a list of any Stock subtype and redraws. getView inflates a row once, caches its views
 * in a StockHolder tag, and fills them from getStock on every call.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;

import java.util.ArrayList;
import java.util.List;

public class StockSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so nothing shows until setStocks. The wildcard lets callers pass
     * lists of Stock subclasses, which the adapter only reads.
     */
    private List<? extends Stock> stocks = new ArrayList<Stock>();
    private BaseActivity activity;

    public StockSelectAdapter(BaseActivity activity){
        this.inflater = LayoutInflater.from(activity);
        this.activity=activity;
    }

    public void setStocks(List<? extends Stock> stocks){
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    public int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    /**
     * Returns null for an out-of-range position or a null list. getItemId maps that null to -1 and
     * otherwise uses the stock's own id, so ids follow stocks rather than positions.
     */
    public Stock getStock(int pos){
        Stock s = null;
        if (pos >= 0 && pos < getCount()){
            s = stocks.get(pos);
        }

        return s;
    }

    @Override
    public long getItemId(int position) {
        Stock s = getStock(position);
        return (s != null) ? s.getId() : -1;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_stock_item, null);
            convertView.setTag(createHolder(convertView));
        }

        StockHolder holder = (StockHolder)convertView.getTag();
        // The stock is used without a null check, so this relies on the list view asking only for
        // positions below getCount.
        Stock stock = getStock(pos);

        holder.nameText.setAdjustText(stock.getName());
        holder.codeText.setText(stock.getCode());

        // Same icon rule as the market list: att 1 with type 2 shows two icons. The other branch
        // hides the second slot again because rows are recycled.
        if (stock.getAtt() == 1 && stock.getType() == 2) {
            holder.typeIcon1.setVisibility(View.VISIBLE);
            holder.typeIcon1.setBackgroundResource(R.drawable.stock_icon_chuang);
            holder.typeIcon.setBackgroundResource(R.drawable.stock_icon_hk);
        } else {
            holder.typeIcon1.setVisibility(View.INVISIBLE);
            int icon = Stock.getIcon(stock);
            holder.typeIcon.setBackgroundResource(icon);
        }
        return convertView;
    }

    /**
     * Looks up each child view once per inflated row; getView then reads them from the tag on
     * every bind.
     */
    private StockHolder createHolder(View convertView){
        StockHolder holder = new StockHolder();

        holder.nameText = (AdjustTextView) convertView.findViewById(R.id.tv_stockname);
        holder.codeText = (TextView)convertView.findViewById(R.id.tv_stockcode);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype);
        holder.typeIcon1 = (ImageView)convertView.findViewById(R.id.iv_stocktype1);
        return holder;
    }

    class StockHolder {
        AdjustTextView nameText;
        TextView codeText;
        ImageView typeIcon;
        ImageView typeIcon1;
    }
}
