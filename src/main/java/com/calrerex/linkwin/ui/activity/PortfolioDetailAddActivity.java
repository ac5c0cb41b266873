/*
 * Adds one buy or sell trade record for a single stock and posts it to the server. onCreate reads
 * the stock identity from the launching intent and finishes at once if no stock code can be found.
 * Otherwise it binds the form, so the date, amount and price the user enters land in the shared
 * detail object. The title bar's right button runs submit, which validates amount and price, shows
 * a loading indicator and posts the trade. The response callback either reports the error or
 * finishes the screen, first opening the portfolio detail or marking the portfolio dirty depending
 * on the entry type.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PortfolioDetail;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.SwitchImageView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.binding.ViewBinder;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加持仓记录。
 */
public class PortfolioDetailAddActivity extends BaseActivity {

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @ViewInject(id = R.id.type_buy_panel)
    private RelativeLayout buyPanel;

    @ViewInject(id = R.id.type_sell_panel)
    private RelativeLayout sellPanel;

    @ViewInject(id = R.id.tb_type_buy)
    private SwitchImageView buySwitch;

    @ViewInject(id = R.id.tb_type_sell)
    private SwitchImageView sellSwitch;

    @ViewInject(id = R.id.et_timestamp)
    private TextView timestampView;

    private String stockCode;

    private int entryType;
    
    private StockDetail stockDetail;

    private PortfolioListModel portfolioModel;
    
    /**
     * Holds the trade being built: onCreate sets its ucode, initForm sets its timestamp and side,
     * and the view bindings set its amount and price, which sendAddRequest then reads back.
     */
    private PortfolioDetail detail = new PortfolioDetail();

    private int itemPosition = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the application here and removed in onDestroy, which also runs when
        // onCreate finishes early.
        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.portfolio_detail_edit_view);
        
        // An optional StockDetail in JSON; when present, it is the object handed to the portfolio
        // detail screen after a successful add.
        String stockData = getIntent().getStringExtra("stock");
        if (!TextUtils.isEmpty(stockData)) {
            stockDetail = JsonUtil.fromJson(stockData, StockDetail.class);
        }
        
        // With isUcode true (the default), the extra is the stock code itself; otherwise it is a
        // PortfolioListModel in JSON and the code comes from its stock.
        if(getIntent().getBooleanExtra("isUcode",true)) {
        	stockCode = getIntent().getStringExtra("extra stock data");
		} else {
			stockData = getIntent().getStringExtra("extra stock data");
	        if (!TextUtils.isEmpty(stockData)) {
	        	portfolioModel = JsonUtil.fromJson(stockData, PortfolioListModel.class);
	        	stockCode = portfolioModel.getStock().getUcode();
	        }
		}

        // An entryType of 0 (also the default) opens the portfolio detail after a successful add.
        // Any other value only raises portfolioDirty. itemPosition stays -1 when not
        // supplied and is passed on as is.
        entryType = getIntent().getIntExtra("type", 0);
        itemPosition = getIntent().getIntExtra("item", -1);
        // Injection and form setup happen only once a stock code is known; with an empty code the
        // activity closes before any view is bound, so nothing on that path may touch the injected
        // fields.
        if (TextUtils.isEmpty(stockCode)) {
            finish();
        } else {
            detail.setUcode(stockCode);
            // Must run before initTitleBar and initForm, which use the injected views.
            Injector.inject(this);
            
            initTitleBar();
            initForm();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // These calls pair with the page-end and onPause calls in onPause, bracketing the time
        // this screen is visible.
        MobclickAgent.onPageStart("添加持仓");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加持仓");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    /**
     * Initialize title bar.
     */
    private void initTitleBar() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Initialize the trade form.
     */
    private void initForm() {
        buySwitch.setActive(true);
        sellSwitch.setActive(false);
        
        // the trade date defaults to today
        detail.setTimestamp(System.currentTimeMillis());
        // The date field shows detail's timestamp formatted as yyyy-MM-dd, and tapping it opens a
        // date picker using the same pattern.
        ViewBinder.bindFormattedTextById(this, R.id.et_timestamp, detail,
                "timestamp", "yyyy-MM-dd");
        ViewBinder.bindDatePickerOnClickById(this, R.id.et_timestamp,
                R.string.portfolio_detail_edit_timestamp, "yyyy-MM-dd", true);
        // buy (1) is the default, sell is 2
        detail.setOpt(1);
        
        // Tapping either panel makes its switch the only active one and sets opt to match, so the
        // two switches and opt stay in agreement.
        buyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySwitch.setActive(true);
                sellSwitch.setActive(false);

                detail.setOpt(1);
            }
        });

        sellPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellSwitch.setActive(true);
                buySwitch.setActive(false);

                detail.setOpt(2);
            }
        });
        
        // validateInput and sendAddRequest read amount and price from detail, so these two
        // bindings are what tie the text fields to those values.
        ViewBinder.bindTextById(this, R.id.et_amount, detail, "amount");
        ViewBinder.bindTextById(this, R.id.et_price, detail, "price");
    }

    private void submit() {
        if (validateInput()) {
            // The loading indicator is dismissed at the top of the response callback, whatever the
            // result code.
            showLoading(this, true);
            sendAddRequest();
        }
    }
    
    private void sendAddRequest() {
        // The date is sent as the text shown in the date field, in yyyy-MM-dd form, rather than as
        // detail's millisecond timestamp.
        String requestBody = ApiParams.buildTradeOrderParams(
        		detail.getUcode(), detail.getOpt(),
                timestampView.getText().toString(),
                detail.getPrice(), detail.getAmount());
        
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ToastUtils.showToastRes(PortfolioDetailAddActivity.this, R.string.add_successed);
                    // portfolioChanged is raised only while the portfolio page is marked open.
                    if(AppSettings.portfolioPageOpen) {
                    	AppSettings.portfolioChanged = true;
                    }
                    if (entryType == 0) {
                    	// stockDetail takes precedence over portfolioModel; when neither was
                    	// supplied, no screen opens and the activity just finishes.
                    	if(stockDetail != null) {
                        Navigator.startPortfolioDetail(
                        		PortfolioDetailAddActivity.this, 
                        		stockDetail, 3,
                        		itemPosition);
                    	} else if(portfolioModel != null) {
                    		Navigator.startPortfolioDetail(
                            		PortfolioDetailAddActivity.this, 
                            		portfolioModel, PortfolioDetailActivity.FROM_ADD,
                            		itemPosition);
                    	}
                    } else {
                    	AppSettings.portfolioDirty = true;
                    }
                    // Every successful add closes this screen; on a failure it stays open with the
                    // server message shown, so the user can correct the form and submit again.
                    PortfolioDetailAddActivity.this.finish();
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.costAddUrl), requestBody, callback);
    }

    /**
     * Checks amount before price and reports only the first one that is zero; for example, amount
     * 0 and price 10 shows the amount hint and returns false, so no request is sent.
     */
    private boolean validateInput() {
        boolean isValidate = false;
        if (detail.getAmount() == 0) {
            ToastUtils.showToastRes(this, R.string.hint_input_amout);
        } else if (detail.getPrice() == 0) {
            ToastUtils.showToastRes(this, R.string.hint_input_price);
        } else {
            isValidate = true;
        }
        return isValidate;
    }
}
