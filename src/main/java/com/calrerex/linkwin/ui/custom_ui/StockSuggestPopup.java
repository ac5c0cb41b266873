package com.calrerex.linkwin.ui.custom_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockWrapper;
import com.calrerex.linkwin.ui.adapter.StockSelectAdapter;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * Drop-down of the stocks matching the text typed into a stock field. A tap on one publishes it
 * on ObservableHub as a StockWrapper with state "select_stock" and closes the drop-down.
 */
public class StockSuggestPopup extends PopupWindow {

    private StockSelectAdapter adapter;

    private StockSuggestPopup(BaseActivity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.stock_select_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        adapter = new StockSelectAdapter(activity);
        ListView listView = (ListView) getContentView().findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock stock = adapter.getStock(position);
                dismiss();
                if (stock != null) {
                    StockWrapper wrapper = new StockWrapper();
                    wrapper.setStock(stock);
                    wrapper.setState("select_stock");
                    ObservableHub.getInstance().publish(wrapper);
                }
            }
        });
        // The field keeps the keyboard while the list shows.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setOutsideTouchable(true);
    }

    public static StockSuggestPopup create(BaseActivity activity) {
        return new StockSuggestPopup(activity);
    }

    public void setStocks(ArrayList<Stock> stocks) {
        adapter.setStocks(stocks);
    }

    /** Shows the list under the field, width pixels wide. */
    public void show(EditText anchor, int width) {
        setWidth(width);
        if (isShowing()) {
            update(anchor, width, -1);
        } else if (anchor.getWindowToken() != null) {
            showAsDropDown(anchor);
        }
    }

    public void release() {
        dismiss();
        adapter.setStocks(new ArrayList<Stock>());
    }
}
