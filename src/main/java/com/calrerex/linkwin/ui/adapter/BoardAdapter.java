/*
 * Shows a list of boards, each row giving a name, a percentage change and the name of a top stock.
 * changeType picks the change field shown: "chg", "chgM1" and "chgY1" map to getChg, getChg30d and
 * getChg52w, and any other value shows 0. The change is colored by its sign, and updateData swaps
 * the list and the type together. Row height is fixed once, in the constructor.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

public class BoardAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BoardEntity> boards;
    /**
     * Built once and shared by all rows; a later change to StockListAdapter.itemHeight does not
     * reach this adapter.
     */
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * The constructor always replaces this default with the type it is given.
     */
    private String changeType = "chg";

    public BoardAdapter(Context context, String type) {
        this.changeType = type;
        this.context = context;

        // Rows take StockListAdapter's item height so both lists line up. If that height is not
        // positive yet, rows fill the width and wrap their content.
        if (StockListAdapter.itemHeight > 0) {
            itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockListAdapter.itemHeight);
        } else {
            itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getCount() {
        return boards != null ? boards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return boards != null ? boards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // boards is non-null here because getCount reports 0 rows while it is null.
        BoardEntity item = boards.get(position);
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.option_tradeboard_adapter_view, null);
            BoardItemHolder holder = new BoardItemHolder();
            holder.bindViews(view);
        } else {
            view = convertView;
        }

        // bindViews stores the holder in the tag, so this read covers both new and recycled views.
        BoardItemHolder holder = (BoardItemHolder) view.getTag();
        holder.bind(item);
        return view;
    }

    /**
     * A null list is ignored entirely, including the new type, so the old list and type stay in
     * place together.
     */
    public void updateData(ArrayList<BoardEntity> li, String type) {
        if (li != null) {
            boards = li;
            changeType = type;
            notifyDataSetChanged();
        }
    }

    private class BoardItemHolder {
        private TextView nameView;
        private TextView changeView;
        private TextView topStockView;
        public void bindViews(View view) {
            nameView = view.findViewById(R.id.trade_name);
            changeView = view.findViewById(R.id.trade_ZDF);
            topStockView = view.findViewById(R.id.trade_topstock);
            // Applies the shared fixed-height params to each newly inflated row.
            view.setLayoutParams(itemLayoutParams);
            view.setTag(this);
        }

        public void bind(BoardEntity item) {
            nameView.setText(item.getName());
            // An empty top-stock name shows "- -".
            topStockView.setText(StringUtils.isEmpty(item.getTop_name()) ? "- -" : item.getTop_name());

            float change = 0;
            if (changeType.equals("chg")) {
                change = item.getChg();
            } else if (changeType.equals("chgM1")) {
                change = item.getChg30d();
            } else if (changeType.equals("chgY1")) {
                change = item.getChg52w();
            }

            // Positive uses the up color, negative the down color, and exactly zero the primary
            // text color.
            int color = (change > 0f ? AppSettings.getUpColorValue() : change < 0f ? AppSettings.getDownColorValue() : AppSettings.getTextPrimaryColor());
            changeView.setTextColor(color);
            // The fraction is shown as a percentage: 0.0123 becomes "+" + formatDecimal(1.23) +
            // "%". Negative values carry their own minus sign, and zero gets no sign.
            if (change > 0) {
                changeView.setText("+" + CommonUtils.getInstance().formatDecimal(change * 100) + "%");
            } else {
                changeView.setText(CommonUtils.getInstance().formatDecimal(change * 100) + "%");
            }
        }
    }
}
