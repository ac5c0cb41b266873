/*
 * Backs the screen for editing the user's stock list. Each row shows a name, a code and a
 * selection switch, plus panels that move the stock to the top or open MarketRemindActivity.
 * Selection is kept as a separate list of stock ids, so it survives reordering; toggleSelect,
 * selectAll and clearSelection change it and redraw. sortStocks and the to-top panel reorder the
 * stock list in place and set MyStocksEditActivity.orderChanged, while reloadStocks swaps in the
 * list returned by StockDataHelper.getAll.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.MarketRemindActivity;
import com.calrerex.linkwin.ui.activity.MyStocksEditActivity;
import com.calrerex.linkwin.ui.custom_ui.SwitchImageView;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyStocksEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty rather than null, but setStocks can still set it to null, which is why getCount
     * and getStock check for it.
     */
    private List<MyStock> stocks = new ArrayList<MyStock>();
    private LayoutInflater inflater;
    /**
     * Ids of the selected stocks, held in a List, so lookups are linear; toggleId and selectAll
     * keep each id in it at most once.
     */
    private List<Long> selectedIds = new ArrayList<Long>();

    public MyStocksEditAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void reloadStocks() {
        stocks = StockDataHelper.getAll();
        notifyDataSetChanged();
    }

    public void setStocks(List<MyStock> stocks) {
        // Keeps the caller's list reference, so the in-place reordering done later by sortStocks
        // and the to-top panel also changes the caller's list.
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    public List<MyStock> getStocks() {
        return stocks;
    }

    public void toggleSelect(long id) {
        toggleId(id);
        notifyDataSetChanged();
    }

    public void selectAll(boolean isAll) {
        // The selection is rebuilt from scratch, so calling this with true twice adds no
        // duplicates, and false leaves the selection empty.
        selectedIds.clear();
        if (isAll) {
            for (MyStock stock : stocks) {
                selectedIds.add(stock.getId());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(long id) {
        // indexOf boxes the long argument to Long, and Long compares by value through equals, so
        // equal ids match.
        return selectedIds.indexOf(id) != -1;
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public void sortStocks() {
        // StockComparator is raw-typed, so every element must be a MyStock or compare throws
        // ClassCastException.
        Collections.sort(stocks, new StockComparator());
        notifyDataSetChanged();
        MyStocksEditActivity.orderChanged = true;
    }

    // orders by type first, then by code; null codes sort first
    class StockComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {

            return compareStocks(((MyStock) lhs), ((MyStock) rhs));
        }

        public int compareStocks(MyStock a, MyStock b) {
            // Types compare numerically first: for types 1 and 2 the result is -1, so type 1 sorts
            // ahead whatever the codes are.
            if (a.getType() > b.getType()) {
                return 1;
            } else if (a.getType() < b.getType()) {
                return -1;
            }

            return compareCodes(a.getCode(), b.getCode());
        }

        int compareCodes(String c1, String c2) {
            if (c1 == null || c2 == null) {
                if (c1 != null && c2 == null) {
                    return 1;
                } else if (c1 == null && c2 != null) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                // Non-null codes compare as strings, character by character: "000001" sorts before
                // "600000", and "10" sorts before "9".
                return c1.compareTo(c2);
            }
        }
    }

    @Override
    public int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    public MyStock getStock(int position) {
        MyStock stock = null;
        // A position out of range, or a null list, gives null instead of an exception.
        if (stocks != null && position >= 0 && position < getCount()) {
            stock = stocks.get(position);
        }
        return stock;
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    @Override
    public long getItemId(int position) {
        MyStock stock = getStock(position);
        // Returns the stock's own id, so ids stay tied to stocks across reordering, or -1 when the
        // position has no stock.
        return stock != null ? stock.getId() : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mystocks_edit_item, null);
            holder = createHolder(convertView);
            // createHolder does the view lookups and typeface setup once for each inflated row;
            // recycled rows reuse the holder through the tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assumes the position is in range; a null stock here would throw on getName.
        final MyStock stock = getStock(position);
        holder.nameText.setText(stock.getName());
        holder.codeText.setText(stock.getCode());

        boolean selected = isSelected(stock.getId());
        holder.selectSwitch.setActive(selected);

        // A new listener is attached on each bind and captures this call's position and stock, so
        // a recycled row acts on the item it now shows.
        holder.totopPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the stock by removing it at its index and inserting it at 0: with A, B, C
                // and position 2, the list becomes C, A, B.
                stocks.remove(position);
                stocks.add(0, stock);
                notifyDataSetChanged();
                String format = String.format("%s %s", stock.getName(), context.getText(R.string.totoped));
                ToastUtils.showToast(context, format);
                MyStocksEditActivity.orderChanged = true;
            }
        });

        holder.tipPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stock whose idx is 1 gets a toast instead of the reminder screen.
                if (stock.getIdx() == 1) {
                    ToastUtils.showString("指数无法添加提醒");
                } else {
                    // The intent carries the ucode under "extra stock code" and an empty "extra
                    // stock data". Navigator.startIntentIfLoggedIn decides whether to launch it,
                    // and the cast needs the adapter to have been built with a BaseActivity
                    // context.
                    Intent intent = new Intent(context, MarketRemindActivity.class);
                    intent.putExtra("extra stock code", stock.getUcode());
                    intent.putExtra("extra stock data", "");
                    Navigator.startIntentIfLoggedIn((BaseActivity) context, intent);
                }

            }
        });

        return convertView;
    }

    private void toggleId(long id) {
        // Adds the id when it is absent and removes it when present, so each id appears at most
        // once.
        int i = selectedIds.indexOf(id);
        if (i == -1) {
            selectedIds.add(id);
        } else {
            // Uses remove(int) with the found index, so the element removed is the one at that
            // position, not one matched by value.
            selectedIds.remove(i);
        }
    }

    private ViewHolder createHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_stockname);
        holder.codeText = (TextView) convertView.findViewById(R.id.tv_stockcode);
        holder.selectSwitch = (SwitchImageView) convertView.findViewById(R.id.iv_select);
        holder.tipPanel = convertView.findViewById(R.id.tip_panel);
        holder.totopPanel = convertView.findViewById(R.id.totop_panel);
        holder.dragPanel = convertView.findViewById(R.id.drag_panel);
        holder.tipText = (TextView) convertView.findViewById(R.id.iv_tip);
        holder.totopText = (TextView) convertView.findViewById(R.id.iv_totop);
        holder.dragText = (TextView) convertView.findViewById(R.id.iv_drag);

        // The three action labels use the app's icon typeface, so their text is drawn as icon
        // glyphs.
        holder.tipText.setTypeface(TApplication.getInstance().getIconTypeface());
        holder.totopText.setTypeface(TApplication.getInstance().getIconTypeface());
        holder.dragText.setTypeface(TApplication.getInstance().getIconTypeface());
        return holder;
    }

    class ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView tipText;
        TextView totopText;
        TextView dragText;
        View tipPanel;
        View totopPanel;
        View dragPanel;
        SwitchImageView selectSwitch;
    }
}
