/*
 * Shows stock search results, each with a name, a code, type and market icons, and an add panel
 * whose look depends on whether StockDataHelper already holds the stock's ucode. Tapping add hides
 * the keyboard, saves the stock locally with login state 0 along with a matching StockMarket
 * record, redraws so the row shows as added, and sets AppConfig.myStocksChanged. For a signed-in
 * user it then posts a follow request, and on code 0 or 20301 the stock is saved again with login
 * state 1.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股搜索界面，搜索结果列表的Adapter
 */
public class StockSearchAdapter extends BaseAdapter {

    private List<? extends Stock> stocks = new ArrayList<Stock>();
    private LayoutInflater inflater;
    /**
     * Ids recorded by removeStock, each at most once.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    private OnListEmptyListener listener;
    private BaseActivity activity;

    private boolean fromSearch;

    public StockSearchAdapter(BaseActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Keeps the list reference as given; removeStock later removes items from this same list.
     */
    public void setData(List<? extends Stock> data, boolean fromSearch) {
        this.stocks = data;
        this.fromSearch = fromSearch;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    public Stock getStock(int position) {
        Stock stock = null;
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
        Stock stock = getStock(position);
        return stock != null ? stock.getId() : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mystocks_search_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Assumes the position is in range; a null stock here would throw on getName.
        final Stock stock = getStock(position);
        holder.nameText.setAdjustText(stock.getName());
        holder.codeText.setText(stock.getCode());

        // Stocks with att 1 and type 2 show stock_icon_chuang in the market slot and stock_icon_hk
        // as the type icon. All others hide the market slot with INVISIBLE, which keeps its space,
        // and take the type icon from Stock.getIcon.
        if (stock.getAtt() == 1 && stock.getType() == 2) {
            holder.marketIcon.setVisibility(View.VISIBLE);
            holder.marketIcon.setBackgroundResource(R.drawable.stock_icon_chuang);
            holder.typeIcon.setBackgroundResource(R.drawable.stock_icon_hk);
        } else {
            holder.marketIcon.setVisibility(View.INVISIBLE);
            int icon = Stock.getIcon(stock);
            holder.typeIcon.setBackgroundResource(icon);
        }

        bindSelectState(holder, stock);
        return convertView;
    }

    private void bindSelectState(ViewHolder holder, final Stock stock) {
        // Checked against the local store on every bind, so a stock added from another row or
        // screen shows as added once the list redraws.
        boolean inDb = isInDb(stock.getUcode());

        if (inDb) {
            holder.addButton.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addedText.setVisibility(View.GONE);
        }

        // A disabled panel takes no clicks, which blocks repeat adds; the listener is still
        // replaced on each bind so it captures this row's current stock.
        holder.addPanel.setEnabled(!inDb);
        holder.addPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(activity, v);

                // Login state 0 is written before the local save, and addStockOnServer raises it
                // to 1 only after an accepted response code.
                stock.setLoginState(0);
                saveStock(stock);
                // Redrawing reruns bindSelectState, which now finds the ucode stored and switches
                // this row to the added text.
                notifyDataSetChanged();

                ToastUtils.showToast(activity, activity.getString(R.string.add_successed));
                AppConfig.myStocksChanged = true;
                // Without a signed-in user, the stock is kept only locally.
                if (AppSettings.getCurrentUser() != null) { //login user
                    addStockOnServer(stock, 1);
                }
            }
        });
    }

    private void addStockOnServer(final Stock stock, int state) {
        // The only state value passed from this class is 1.
        String params = ApiParams.buildUcodeStateParams(stock.getUcode(), state);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0 || code == 20301) {  // 20301 is accepted as success too
                    stock.setLoginState(1); //already updated to server
                    // Saving again with login state 1 records that the server accepted the follow;
                    // any other code leaves the local copy at 0.
                    StockDataHelper.addFromStock(stock);
                }
            }
        };
        // The local save and toast above have already happened by now, whatever the outcome of
        // this request.
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockFollowUrl), params, callback);
    }

    private void removeStock(long id) {
        // The id is recorded once, then the first stock with that id is removed; the break right
        // after remove keeps the for-each loop from iterating over the changed list, which would
        // throw ConcurrentModificationException.
        if (!selectedIds.contains(id)) {
            selectedIds.add(id);
        }
        // remove data from stock list
        if (stocks != null) {
            for (Stock stock : stocks) {
                if (stock.getId() == id) {
                    stocks.remove(stock);
                    break;
                }
            }
        }

        // The listener is told when a removal leaves no stocks; the null check covers setListener
        // never having been called.
        if (stocks.size() == 0 && listener != null) {
            listener.onListEmpty();
        }
    }

    private boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    private boolean isInDb(String ucode) {
        return StockDataHelper.getByUcode(ucode) != null;
    }

    /**
     * Writes two records: the Stock itself through StockDataHelper, and a StockMarket copy of its
     * name, ucode, code, type and att through StockMarketDao.
     */
    private void saveStock(Stock stock) {
        StockDataHelper.addFromStock(stock);

        StockMarket market = new StockMarket();
        market.setName(stock.getName());
        market.setUcode(stock.getUcode());
        market.setCode(stock.getCode());
        market.setType(stock.getType());
        market.setAtt(stock.getAtt());
        StockMarketDao.saveMarket(market);
    }

    private ViewHolder createHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.nameText = (AdjustTextView) convertView.findViewById(R.id.tv_stockname);
        holder.codeText = (TextView) convertView.findViewById(R.id.tv_stockcode);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype);
        holder.marketIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype1);
        holder.addPanel = convertView.findViewById(R.id.add_panel);
        holder.addButton = (TextView) convertView.findViewById(R.id.tb_add);
        // The add button uses the app's icon typeface, so its text is drawn as an icon glyph.
        holder.addButton.setTypeface(TApplication.getInstance().getIconTypeface());
        holder.addedText = (TextView) convertView.findViewById(R.id.added);
        return holder;
    }

    class ViewHolder {
        AdjustTextView nameText;
        TextView codeText;
        ImageView typeIcon;
        ImageView marketIcon;
        View addPanel;
        TextView addButton;
        TextView addedText;
    }

    /**
     * Called by removeStock when removing a stock leaves the list empty.
     */
    public interface OnListEmptyListener {
        public void onListEmpty();
    }

    public void setListener(OnListEmptyListener listener) {
        this.listener = listener;
    }
}
