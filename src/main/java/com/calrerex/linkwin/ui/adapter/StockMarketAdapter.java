/*
 * Lists stock quotes with name, code, type icons, price and one switchable value column. sortMode
 * picks what that column shows: percent change, change value, turnover or market value. A tap on
 * any row's switch area advances the mode and tells the SortModeListener. Each row view keeps in
 * its tags the ucode and change it last showed, and the column flashes when it is bound again to
 * the same ucode with a different change. Quotes with a nonzero stat use a neutral background and
 * show a status text, except in market-value mode.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockMarketAdapter extends BaseAdapter implements View.OnClickListener {
    public static final int MODE_CHANGE_PERCENT = 1;
    public static final int MODE_CHANGE_VALUE = 3;
    public static final int MODE_MARKET_VALUE = 4;
    public static final int MODE_TURNOVER = 5;

    public interface SortModeListener {
        public void onSortModeChanged(int mode);
    }

    private SortModeListener sortModeListener;

    private List<StockMarket> markets = new ArrayList<StockMarket>();
    private LayoutInflater inflater;
    /**
     * Starts at percent change; onClick cycles it.
     */
    private int sortMode = MODE_CHANGE_PERCENT;
    private Context context;
    /**
     * Two decimal places with at least one integer digit, e.g. 0.5 gives 0.50.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#0.00");

    public StockMarketAdapter(Context con) {
        inflater = LayoutInflater.from(con);
        context = con;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until the next call. A null list is ignored.
     */
    public synchronized void setMarkets(List<StockMarket> list) {
        if (list != null) {
            markets.clear();
            markets.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return markets == null ? 0 : markets.size();
    }

    public StockMarket getMarket(int pos) {
        // Returns null for a position past the end instead of throwing.
        if (markets == null || markets.size() == 0 || markets.size() - 1 < pos) {
            return null;
        } else {
            return markets.get(pos);
        }
    }

    @Override
    public Object getItem(int pos) {
        return getMarket(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup p) {
        // New row views get their holder at once, so getTag below always finds one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mystocks_list_item, null);
            convertView.setTag(createViewHolder(convertView));
        }
        StockViewHolder holder = (StockViewHolder) convertView.getTag();
        StockMarket market = markets.get(pos);
        if (market != null) {
            holder.nameView.setAdjustText(market.getName());
            holder.codeView.setText(market.code);
            int att = market.getAtt();
            int type = market.getType();
            // stat is truncated to int before the comparisons, so e.g. 1.5 is treated as 1.
            int stat = (int) market.getStat();
            // att 1 with type 2 shows both icons. Every other combination hides the second icon
            // and takes the main icon from Stock.getIcon.
            if (att == 1 && type == 2) {
                holder.secondaryTypeIcon.setVisibility(View.VISIBLE);
                holder.secondaryTypeIcon.setBackgroundResource(R.drawable.stock_icon_chuang);
                holder.typeIcon.setBackgroundResource(R.drawable.stock_icon_hk);
            } else {
                holder.secondaryTypeIcon.setVisibility(View.INVISIBLE);
                holder.typeIcon.setBackgroundResource(Stock.getIcon(market));
            }
            // idx 1 uses the adapter's own two-decimal format, e.g. 3245.678 gives 3245.68; other
            // quotes go through NumberFormatUtils.
            holder.priceView.setText(market.getIdx() == 1 ? percentFormat.format(market.getPrice())
                    : NumberFormatUtils.formatTwoDecimals(market.getPrice()));
            if (stat == 0.0f) {
                float diff = market.getChg();
                holder.changeView.setBackgroundResource(AppSettings.drawableForChange(diff));
                if (sortMode == MODE_CHANGE_PERCENT) {
                    // chg is a fraction, so 0.0123 is passed on as 1.23.
                    holder.changeView.setText(NumberFormatUtils.formatSigned(diff * 100));
                } else if (sortMode == MODE_CHANGE_VALUE) {
                    holder.changeView.setText(NumberFormatUtils.formatTwo(market.getChgVal()));
                }  else if (sortMode == MODE_MARKET_VALUE) {
                    // Rows with idx 1 show a dash in both the market-value and turnover modes.
                    if (market.getIdx() == 1) {
                        holder.changeView.setText("—");
                    } else {
                        holder.changeView.setText(NumberFormatUtils.formatAmount(
                                market.getMarketValue(), 2));
                    }      
                }  else if (sortMode == MODE_TURNOVER) {
                    if (market.getIdx() == 1) {
                        holder.changeView.setText("—");
                    } else {
                        holder.changeView.setText(formatPercent(market.getTurnoverRate()));
                    }
                }
                holder.changeView.getPaint().setFakeBoldText(true);
            } else {
                holder.changeView.setBackgroundResource(AppSettings.getNoChangeDrawable());
                holder.changeView.getPaint().setFakeBoldText(false);
                // Non-trading rows still show market value in that mode. In other modes they show
                // the status text for stat 1, 2 or 3.
                if (sortMode == MODE_MARKET_VALUE) {
                    if (market.getIdx() == 1) {
                        holder.changeView.setText("—");
                    } else {
                        holder.changeView.setText(NumberFormatUtils.formatAmount(
                                market.getMarketValue(), 2));
                    }
                } else {
                    if (stat == 1.0f) {
                        holder.changeView.setText(R.string.stock_stop);
                    } else if (stat == 2.0f) {
                        holder.changeView.setText(R.string.stock_exit);
                    } else if (stat == 3.0f) {
                        holder.changeView.setText(R.string.stock_not_onsale);
                    }
                }
            }
            // Row views are reused across positions, so the ucode tag is compared first and the
            // change only flashes for the same stock. A first bind has no tags and never flashes.
            if (holder.changeView.getTag() != null && holder.priceView.getTag() != null) {
                float oldChange = (Float) holder.changeView.getTag();
                if (((String) holder.priceView.getTag()).equals(market.getUcode())) {
                    if (oldChange != market.getChg()) {
                        flashView(holder.changeView);
                    }
                }
            }
            // Tags are written after the comparison so the next bind compares against this one.
            holder.changeView.setTag(market.getChg());
            holder.priceView.setTag(market.getUcode());
            // Every row shares this adapter as listener, so a tap on any row's switch area changes
            // the mode for all rows.
            holder.switchLayout.setOnClickListener(this);
        }
        return convertView;
    }

    private String formatPercent(float x) {
        // Example: 0.0345 gives 3.45%.
        return new StringBuffer(percentFormat.format(x * 100)).append("%").toString();
    }

    private StockViewHolder createViewHolder(View convertView) {
        StockViewHolder holder = new StockViewHolder();
        holder.nameView = (AdjustTextView) convertView.findViewById(R.id.tv_stockname);
        holder.codeView = (TextView) convertView.findViewById(R.id.tv_stockcode);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype);
        holder.secondaryTypeIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype1);
        holder.priceView = (TextView) convertView.findViewById(R.id.tv_stockprice);
        holder.changeView = (TextView) convertView.findViewById(R.id.tv_change);
        holder.switchLayout = (LinearLayout) convertView.findViewById(R.id.switch_data);
        return holder;
    }

    public class StockViewHolder {
        private AdjustTextView nameView;
        private TextView codeView;
        private ImageView typeIcon, secondaryTypeIcon;
        private TextView priceView;
        private TextView changeView;
        private LinearLayout switchLayout;
    }

    private void flashView(View view) {
        AlphaAnimation animation;
        // clearAnimation stops any running flash so the new one starts from the beginning.
        view.clearAnimation();
        animation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.up_down_anim);
        view.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // The order is 1, 3, 5, 4, then back to 1: percent, change value, turnover, market value.
        // Rows are not rebound here, so the new mode shows on the next getView call.
        if (sortMode == MODE_CHANGE_PERCENT) {
            sortMode = MODE_CHANGE_VALUE;
        } else if (sortMode == MODE_CHANGE_VALUE) {
            sortMode = MODE_TURNOVER;
        } else if (sortMode == MODE_TURNOVER) {
            sortMode = MODE_MARKET_VALUE;
        } else if (sortMode == MODE_MARKET_VALUE) {
            sortMode = MODE_CHANGE_PERCENT;
        }
        if (sortModeListener != null) {
            sortModeListener.onSortModeChanged(sortMode);
        }

    }

    public void setSortModeListener(SortModeListener sortModeListener) {
        this.sortModeListener = sortModeListener;
    }
}
