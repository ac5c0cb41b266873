/*
 * Binds one row of a trading list: holdings, closed (history) trades or pending orders (entrusts),
 * all on a single inflated layout. The caller calls setKingType, setShowAddTab and setIsFinance
 * first, then setData with the row object, its type and the owning user's id. setData picks the
 * bean class from the type, relabels the shared label/value widgets and shows or hides buttons. It
 * also attaches click listeners that open stock detail, trade, add-trade or trade-detail screens,
 * or hand an order cancel to the host activity. Each setData call resets the visibility of all the
 * type-dependent widgets, because the same widgets serve all three layouts.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.MyEntrustBean;
import com.calrerex.linkwin.entity.MyHistoryTradeBean;
import com.calrerex.linkwin.entity.MyHoldBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.activity.MyImitateTradeDetailActivity;
import com.calrerex.linkwin.ui.activity.PersonalMainPageActivity;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.PriceSpanUtil;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.StringUtils;

/**
 * 当前持仓
 *
 */
public class CurrentPosition extends LinearLayout {

    /**
     * Row types that select which bean setData casts to. HOLD and HOLD_ALT share the MyHoldBean
     * layout, and HISTORY and HISTORY_ALT share the MyHistoryTradeBean layout. Within each pair,
     * the two types differ only in the mode code sent to the detail screen and, for HOLD_ALT, in
     * the sell-button rule. ENTRUST and any unlisted value fall into the MyEntrustBean branch.
     */
    public static final int TYPE_HOLD = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_ENTRUST = 3;
    public static final int TYPE_HOLD_ALT = 4;
    public static final int TYPE_HISTORY_ALT = 5;

    private TextView stockNameText;
    private ImageView tradeTypeIcon;
    private TextView currentPriceText;

    /**
     * Of these two, only holding rows show the first, and the second is kept INVISIBLE so it still
     * takes up space; the other row types hide both.
     */
    private TextView extraTextOne;
    private TextView extraTextTwo;
    /**
     * The label widgets are renamed per type, so each label/value pair carries different data. For
     * example, priceLabel reads "价" for holdings, "累计买入" for history and "委托价格" for entrusts.
     */
    private TextView priceLabel;
    private TextView marketValueLabel;
    private TextView marketValueText;
    private TextView quantityLabel;
    private TextView quantityText;
    private TextView profitRateLabel;
    private TextView profitRateText;
    private TextView averageCostLabel;
    private TextView averageCostText;
    private TextView todayProfitLabel;
    private TextView todayProfitText;
    
    private HtmlTextView reasonText;
    private LinearLayout reasonLayout;
    
    private TextView detailButton;
    private TextView buyButton;
    private TextView sellButton;
    private TextView addButton;

    private DashLine topDivider;
    private DashLine bottomDivider;

    private View dividerLine;
    /**
     * Pixel heights from 5 dp and 10 dp, computed once in initViews; setData applies one of them
     * per row.
     */
    private int dividerHeightSmall;
    private int dividerHeightLarge;

    /**
     * Zero forces two-decimal prices and stock-detail mode 1. Any other value allows three-decimal
     * prices and mode 2. The value is also forwarded to the trade and detail screens.
     */
    private int kingType;
    private boolean showAddTab;

    /**
     * Set only by the holding and history branches. The add-button listener reads it at click
     * time, so it holds the name from the latest such bind.
     */
    private String stockName = null;
    /**
     * In finance mode, buy and sell are suppressed and an add button may appear instead. financeId
     * is forwarded to the add-trade and detail screens.
     */
    private boolean isFinance;
    private String financeId;

    public CurrentPosition(Context context) {
        super(context);
        initViews();
    }

    public CurrentPosition(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Call this before setData: kingType picks the price format during binding and is read again
     * when a listener fires.
     */
    public void setKingType(int kingType) {
    	this.kingType = kingType;
    }

    /**
     * setData reads this during binding to decide whether the add button is shown and given a
     * listener, so it must be set beforehand.
     */
    public void setShowAddTab(boolean showAddTab) {
        this.showAddTab = showAddTab;
    }

    public void setIsFinance(boolean isFinance, String id) {
        this.isFinance = isFinance;
        this.financeId = id;
    }

    /**
     * The two-argument inflate attaches position_item directly under this vertical layout, so the
     * lookups below find its children.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.position_item, this);

        stockNameText = (TextView) findViewById(R.id.stock_name);
        tradeTypeIcon = (ImageView) findViewById(R.id.trade_type);

        currentPriceText = (TextView) findViewById(R.id.position_current_price);

        extraTextOne = (TextView) findViewById(R.id.zhanwei1);
        extraTextTwo = (TextView) findViewById(R.id.zhanwei2);
        priceLabel = (TextView) findViewById(R.id.zhanwei3);
        marketValueLabel = (TextView) findViewById(R.id.position_market_value_title);
        marketValueText = (TextView) findViewById(R.id.position_market_value);
        quantityLabel = (TextView) findViewById(R.id.position_quantity_title);
        quantityText = (TextView) findViewById(R.id.position_quantity);
        profitRateLabel = (TextView) findViewById(R.id.position_profit_rate_title);
        profitRateText = (TextView) findViewById(R.id.position_profit_rate);
        averageCostLabel = (TextView) findViewById(R.id.position_average_cost_title);
        averageCostText = (TextView) findViewById(R.id.position_average_cost);
        todayProfitLabel = (TextView) findViewById(R.id.position_today_profit_title);
        todayProfitText = (TextView) findViewById(R.id.position_today_profit);
        
        reasonText = (HtmlTextView) findViewById(R.id.entrust_reason);
        reasonLayout = (LinearLayout) findViewById(R.id.entrust_reason_layout);

        detailButton = (TextView) findViewById(R.id.position_detail);
        buyButton = (TextView) findViewById(R.id.position_buy);
        sellButton = (TextView) findViewById(R.id.position_sell);
        addButton = (TextView) findViewById(R.id.position_add);

        dividerLine = findViewById(R.id.divider_line);

        topDivider = (DashLine) findViewById(R.id.dividerline2);
        bottomDivider = (DashLine) findViewById(R.id.dividerline4);

        dividerHeightSmall = DensityUtil.dpToPx(getContext(), 5.0F);
        dividerHeightLarge = DensityUtil.dpToPx(getContext(), 10.0F);
    }

    /**
     * Does nothing for null data, so the row keeps its previous content. Otherwise, data must be
     * the bean class for its type, or the cast throws a ClassCastException. userId is compared
     * with the logged-in user's id to decide which owner-only buttons (sell, cancel) appear.
     * largeDivider chooses the gap height below the row.
     */
    public void setData(final Object data, final int type, boolean largeDivider, final int userId) {
        if (data == null) {
            return;
        }
        // Holding row: last price, market value, quantity, profit ratio, average cost and profit
        // amount.
        if (type == TYPE_HOLD || type == TYPE_HOLD_ALT) {
            tradeTypeIcon.setVisibility(View.GONE);
            MyHoldBean item = (MyHoldBean) data;
            stockName = item.getName();
            stockNameText.setText(stockName + "(" + formatUcode(item.getUcode()) + ")");
            quantityText.setVisibility(View.VISIBLE);
            todayProfitText.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.GONE);
            
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText("成交明细");

            sellButton.setVisibility(View.GONE);
            // In finance mode, buy is hidden and add is shown only when showAddTab is set; outside
            // finance, buy is shown and add hidden.
            if (isFinance) {
                if (showAddTab) {
                    addButton.setVisibility(View.VISIBLE);
                }
                buyButton.setVisibility(View.GONE);
            }
            else {
	            addButton.setVisibility(View.GONE);
	            buyButton.setVisibility(View.VISIBLE);
            }

            //如果是“我的”界面，多显示“卖出”按钮
            if (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() == userId) {
	            // The owner gets a sell button, but only outside finance mode.
	            if (!isFinance) {
	                sellButton.setVisibility(View.VISIBLE);
	            }
            }
            else {
	            sellButton.setVisibility(View.GONE);
            }

            quantityLabel.setVisibility(View.VISIBLE);
            todayProfitLabel.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            
            extraTextOne.setVisibility(View.VISIBLE);
            extraTextTwo.setVisibility(View.INVISIBLE);
            priceLabel.setText("价");
            // A price with more than two decimals, such as 12.345, goes to formatThree when
            // kingType is non-zero. When kingType is 0, every price goes to formatTwo.
            float cp = item.getLastPrice();

            // only a non-zero kingType may use the precise price format
            if (kingType == 0) {
                currentPriceText.setText(NumberFormatUtils.formatTwo(cp));
            } else {
                if (NumberFormatUtils.hasMoreThanTwoDecimals(cp)) {
                    currentPriceText.setText(NumberFormatUtils.formatThree(cp));
                }
                else {
                    currentPriceText.setText(NumberFormatUtils.formatTwo(cp));
                }
            }

            marketValueLabel.setText("最新市值");
            marketValueText.setText(NumberFormatUtils.formatAmount(item.getHoldMarketTurnover(), 2));
            quantityLabel.setText("持仓数量");
            quantityText.setText(item.getHoldVolumn());
            profitRateLabel.setText("盈亏比例");
            
            // The same profit ratio feeds both the signed percentage text and its rise/fall
            // colour, so the sign and the colour always agree.
            profitRateText.setText(NumberFormatUtils.formatPercentSigned(item.getProfitRatio(), true));

            profitRateText.setTextColor(PriceSpanUtil.getChangeColor(item.getProfitRatio()));
            averageCostLabel.setText("平均成本");
            // The cost is appended as its raw string form, unlike the other amounts, which go
            // through NumberFormatUtils.
            averageCostText.setText(item.getHoldCost() + "");
            todayProfitLabel.setText("盈亏金额");
            todayProfitText.setText(PriceSpanUtil.formatWithColor(NumberFormatUtils.formatSignedAmount(item.getProfit()), item.getProfit()));
        } else if (type == TYPE_HISTORY || type == TYPE_HISTORY_ALT) {
            tradeTypeIcon.setVisibility(View.GONE);
            MyHistoryTradeBean item = (MyHistoryTradeBean) data;
            stockName = item.getName();
            stockNameText.setText(stockName + "(" + formatUcode(item.getUcode()) + ")");
            quantityText.setVisibility(View.VISIBLE);
            todayProfitText.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.GONE);
            
            sellButton.setVisibility(View.GONE);

            if (isFinance) {
                addButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.GONE);
            }
            else {
	            addButton.setVisibility(View.GONE);
	            buyButton.setVisibility(View.VISIBLE);
            }
            quantityLabel.setVisibility(View.VISIBLE);
            todayProfitLabel.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText("成交明细");
            
            extraTextOne.setVisibility(View.GONE);
            extraTextTwo.setVisibility(View.GONE);
            priceLabel.setText("累计买入");
            currentPriceText.setText(NumberFormatUtils.formatAmount(item.getTotalTurnover(), 2));
            marketValueLabel.setText("持仓数量");
            marketValueText.setText(item.getTotalVolumn());
            quantityLabel.setText("平仓时间");
            // Finance history times are re-parsed from "yyyy-MM-dd hh:mm:ss" down to just the date
            // part; other rows show the raw string.
            if (isFinance) {
            	quantityText.setText(DateUtil.reformat(item.getLastSell(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
            } else {
            	quantityText.setText(item.getLastSell());
            }
            averageCostLabel.setText("盈亏金额");
            averageCostText.setText(PriceSpanUtil.formatWithColor(NumberFormatUtils.formatSignedAmount(item.getTotalEarns()), item.getTotalEarns()));
            profitRateLabel.setText("交易次数");
            profitRateText.setText(item.getTradeTimes() + "次");
            // Reset to a fixed neutral colour, because a holding bind colours this same widget by
            // profit sign.
            profitRateText.setTextColor(getResources().getColor(R.color.font2_v2));
            todayProfitLabel.setText("持仓时长");
            todayProfitText.setText(item.getHoldDays() + "天");
        } else {
            // Entrust (pending order) row: quantity, today-profit and divider widgets are hidden,
            // and the reason block appears only when a reason exists.
            tradeTypeIcon.setVisibility(View.VISIBLE);
            MyEntrustBean item = (MyEntrustBean) data;
            
            // Order type 1 is a buy and gets the buy icon; every other value is treated as a sell.
            if (item.getOrderType() == 1) {
            	tradeTypeIcon.setBackgroundResource(R.drawable.buy_icon);// 买单图标
            } else {
            	tradeTypeIcon.setBackgroundResource(R.drawable.sell_icon);// 卖单图标
            }
            stockNameText.setText(item.getName() + "(" + formatUcode(item.getUcode()) + ")");
            quantityText.setVisibility(View.GONE);
            todayProfitText.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            sellButton.setVisibility(View.GONE);
            quantityLabel.setVisibility(View.GONE);
            todayProfitLabel.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            //显示撤单按钮
            if (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() == userId) {
                // For the owner, the detail button is relabelled as cancel and buy is hidden;
                // other users see only buy.
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setText("撤单");
                buyButton.setVisibility(View.GONE);
            } else {
                detailButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
            }
            extraTextOne.setVisibility(View.GONE);
            extraTextTwo.setVisibility(View.GONE);
            priceLabel.setText("委托价格");
            currentPriceText.setText(item.getOrderPrice());
            marketValueLabel.setText("委托时间");
            marketValueText.setText(item.getOrderTime());
            profitRateLabel.setText("委托数量");
            profitRateText.setText(item.getOrderVolumn());
            // Buy orders lock funds, so the frozen amount is shown; sell orders lock shares, so
            // the frozen volume is shown.
            if (item.getOrderType() == 1) { // 委托类型：1：买入
                averageCostLabel.setText("冻结资金");
                averageCostText.setText(NumberFormatUtils.formatAmount(item.getFrozenTurnover(), 2));
            }
            else {
	            averageCostLabel.setText("冻结数量");
	            averageCostText.setText(item.getFrozenVolumn());
            }
            
            if (!StringUtils.isEmpty(item.getReason())) {
	            reasonLayout.setVisibility(View.VISIBLE);
	            reasonText.setTextColor(getResources().getColor(R.color.font2_v2));
	            // The prefix follows the same order-type rule: 1 gives the buy-reason label and
	            // anything else the sell-reason label.
	            reasonText.setMText((item.getOrderType() == 1 ? "买入理由：" : "卖出理由：")
	            		+item.getReason());
            } else {
            	reasonLayout.setVisibility(View.GONE);
            }
        }
        if (largeDivider) {
            // Only the existing layout params object is changed; this line does not request a new
            // layout pass.
            dividerLine.getLayoutParams().height = dividerHeightLarge;
        } else {
            dividerLine.getLayoutParams().height = dividerHeightSmall;
        }
        
        // Listeners are replaced on every setData call. Each one captures this bind's data, type
        // and userId, and reads fields such as kingType and financeId when clicked.
        stockNameText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// kingType 0 opens stock detail in mode 1; any other value opens it in mode 2.
				Navigator.startStockDetail(getContext(), getUcode(data, type), 0, -1, kingType == 0 ? 1 : 2);
			}
		});

        detailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == CurrentPosition.TYPE_ENTRUST) {
                    MyEntrustBean item = (MyEntrustBean) data;
                    // An entrust cancel is handed to whichever host activity shows the row. In
                    // hosts other than these two activities, the click does nothing.
                    Activity activity = (Activity) getContext();
                    if (activity instanceof MyImitateTradeActivity) {
                        ((MyImitateTradeActivity) getContext()).showCancelDialog(item.getOrderId());
                    } else if (activity instanceof PersonalMainPageActivity) {
                        ((PersonalMainPageActivity) getContext()).cancelEntrust(item.getOrderId());
                    }
                } else if(type == CurrentPosition.TYPE_HOLD) {
                    // Detail mode codes: 1 for HOLD, 3 for HOLD_ALT, 4 for HISTORY_ALT and 2 for
                    // the remaining types. Only the history modes pass a key.
                    startDetailActivity(1, getUcode(data, type), null, userId);

                } else if(type == CurrentPosition.TYPE_HOLD_ALT) {
                    startDetailActivity(3, getUcode(data, type), null, userId);
                } else if(type == CurrentPosition.TYPE_HISTORY_ALT){
                    startDetailActivity(4, getUcode(data, type), getKey(data), userId);
                }else {
                    startDetailActivity(2, getUcode(data, type), getKey(data), userId);
                }
                
            }
        });

        // The add listener is attached only when both finance mode and showAddTab are set,
        // matching the visibility rule in the holding branch.
        if (isFinance  && showAddTab) {
	        addButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                final Activity context = (Activity) getContext();
	                // With no logged-in user, a login prompt is shown first. Its callback checks
	                // that the activity is not finishing before navigating.
	                if (AppSettings.getCurrentUser() == null) {
	                    LoginUtil.getInstance().showLoginPrompt(context, new LoginUtil.PromptCallback() {
	                        @Override
	                        public void onPromptAction() {
	                            if (context != null && !context.isFinishing()) {
	                                Navigator.startFinanceAddTrade(context, financeId, stockName, getUcode(data, type), true);
	                            }
	                        }
	                    });
	                } else {
	                    Navigator.startFinanceAddTrade(context, financeId, stockName, getUcode(data, type), true);
	                }
	            }
	        });
        }

        // Attached for every row type, even when the buy button is hidden. The true flag opens the
        // buy side of the trade screen.
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity context = (Activity) getContext();
                if (AppSettings.getCurrentUser() == null) {
                    LoginUtil.getInstance().showLoginPrompt(context, new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            if (context != null && !context.isFinishing()) {
                                Navigator.startStockTrade(context, getUcode(data, type), getStockName(data, type), true, kingType);
                            }
                        }
                    });
                } else {
                    Navigator.startStockTrade(context, getUcode(data, type), getStockName(data, type), true, kingType);
                }
            }
        });
        // The sell button is made visible and given a listener only for TYPE_HOLD rows, and
        // TYPE_HOLD_ALT rows outside finance, owned by the current user.
        if ((type == CurrentPosition.TYPE_HOLD || type == CurrentPosition.TYPE_HOLD_ALT && !isFinance) && AppSettings.getCurrentUser() != null
                && AppSettings.getCurrentUser().getId() == userId) {
            sellButton.setVisibility(View.VISIBLE);
            sellButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false opens the sell side of the trade screen, the counterpart of the buy
                    // listener's true.
                    Navigator.startStockTrade(getContext(), getUcode(data, type), getStockName(data, type), false, kingType);
                }
            });
        }
    }


    /**
     * Removes every "SZ" and "SH" from the code, so "SZ000001" is shown as "000001"; null or empty
     * input gives an empty string.
     */
    private String formatUcode(String input) {
        return StringUtils.isEmpty(input) ? "" : input.replace("SZ", "").replace("SH", "");
    }

    /**
     * Any type other than the two holding types and ENTRUST is read as a history bean, matching
     * setData's branches.
     */
    private String getUcode(Object data, int type) {
        if (type == CurrentPosition.TYPE_HOLD || type == CurrentPosition.TYPE_HOLD_ALT) {
            return ((MyHoldBean) data).getUcode();
        } else if (type == CurrentPosition.TYPE_ENTRUST) {
            return ((MyEntrustBean) data).getUcode();
        } else {
            return ((MyHistoryTradeBean) data).getUcode();
        }
    }

    /**
     * Valid only for history beans; the detail listener calls it only for the history types.
     */
    private String getKey(Object data) {
        return ((MyHistoryTradeBean) data).getKey();
    }

    private String getStockName(Object data, int type) {
        if (type == CurrentPosition.TYPE_HOLD || type == CurrentPosition.TYPE_HOLD_ALT) {
            return ((MyHoldBean) data).getName();
        } else if (type == CurrentPosition.TYPE_ENTRUST) {
            return ((MyEntrustBean) data).getName();
        } else {
            return ((MyHistoryTradeBean) data).getName();
        }
    }
    
    /**
     * Builds the trade-detail intent from the arguments plus the current financeId, showAddTab and
     * kingType fields as they stand at click time.
     */
    private void startDetailActivity(int Type,String ucode, String key,int userId){
        Intent intent = new Intent(getContext(), MyImitateTradeDetailActivity.class);    
        intent.putExtra("type", Type);
        intent.putExtra("ucode", ucode);
        intent.putExtra("key", key);
        intent.putExtra("userid", userId);
        intent.putExtra("id", financeId);
        intent.putExtra("showAddTab", showAddTab);
        intent.putExtra("kingType", kingType);
        getContext().startActivity(intent);
        
    }

}
