/*
 * Order detail screen that shows one shop order and lets the user cancel it. loadOrder takes the
 * order from the "data" bundle in the launching Intent, or otherwise fetches it with the "id"
 * extra; with neither, it finishes at once. showOrder fills the views and shows the logistics and
 * address rows only for one product type. Cancelling goes through a confirm dialog and posts the
 * order id. On success it returns RESULT_OK with the id in an "id" extra and finishes.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.OrderBean;
import com.calrerex.linkwin.entity.ProductDetail;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailActivity extends BaseActivity {
    @ViewInject(id = R.id.goods_img)
    private ImageView goodsImage;
    @ViewInject(id = R.id.goods_name)
    private TextView goodsNameText;
    @ViewInject(id = R.id.goods_count)
    private TextView goodsCountText;
    @ViewInject(id = R.id.pay_count)
    private TextView payCountText;
    @ViewInject(id = R.id.order_date)
    private TextView orderDateText;
    @ViewInject(id = R.id.cancel_order)
    private TextView cancelOrderButton;
    @ViewInject(id = R.id.data_layout)
    private LinearLayout dataLayout;
    @ViewInject(id = R.id.logistical_layout)
    private LinearLayout logisticalLayout;
    @ViewInject(id = R.id.logistical_code_layout)
    private LinearLayout logisticalCodeLayout;
    @ViewInject(id = R.id.address_layout)
    private LinearLayout addressLayout;
    @ViewInject(id = R.id.contact_name)
    private TextView contactNameText;
    @ViewInject(id = R.id.contact_phone)
    private TextView contactPhoneText;
    @ViewInject(id = R.id.address1)
    private TextView address1Text;
    @ViewInject(id = R.id.address2)
    private TextView addressDetailText;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintText2;
    @ViewInject(id = R.id.order_code)
    private TextView orderCodeText;
    @ViewInject(id = R.id.order_state)
    private TextView orderStateText;
    @ViewInject(id = R.id.logistical)
    private TextView logisticalText;
    @ViewInject(id = R.id.logistical_code)
    private TextView logisticalCodeText;

    /**
     * Built on first use, then reused for every cancel request.
     */
    private CommonDialog confirmDialog = null;
    private OrderBean orderBean;
    /**
     * Id used for reloading and cancelling; when the order comes in the bundle it is replaced with
     * that order's own id.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.order_detail_ui);
        // Kept between setContentView and initViews. The @ViewInject fields used by initViews are not
        // assigned anywhere else in this class.
        Injector.inject(this);
        initViews();
        // Runs after initViews because it may fill the injected views at once, start a fetch, or
        // finish the screen.
        loadOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商品订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品订单详情");
        MobclickAgent.onPause(this);
    }

    private void loadOrder() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // The bundle wins: if both extras are given, orderBean is shown and the "id" extra is
            // overwritten with its id.
            orderBean = (OrderBean) bundle.get("data");
        }
        orderId = getIntent().getStringExtra("id");
        if (orderBean == null && orderId == null) {
            // With neither extra, no request is sent and the screen closes.
            finish();
        } else if (orderBean != null) {
            orderId = orderBean.getId();
            showOrder(orderBean);
        } else {
            loadOrderDetail(true);
        }
    }

    private void initViews() {
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);
                loadOrderDetail(true);
            }
        });
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads orderId at click time, so it uses the id that loadOrder settled on.
                confirmCancel(orderId);
            }
        });
        ((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());
    }

    private void showOrder(OrderBean order) {
        showDataLayout();
        orderCodeText.setText(order.getShow_id());
        // The cancel button is shown only when pay_state is exactly 20; every other state hides
        // it. Text and colour for the state come from OrderBean.
        int state = order.getPay_state();
        if (state == 20) {
            cancelOrderButton.setVisibility(View.VISIBLE);
        } else {
            cancelOrderButton.setVisibility(View.GONE);
        }
        orderStateText.setText(OrderBean.getStateStr(state));
        orderStateText.setTextColor(getResources().getColor(OrderBean.getStateColor(state)));
        orderDateText.setText(order.getCtime());
        // Count is shown with an "X" prefix, so a num of 2 displays as "X2".
        goodsCountText.setText("X" + order.getNum());
        payCountText.setText(order.getPrice());
        ProductDetail product = order.getProduct();
        if (product != null) {
            // is_visual equal to 0 shows the logistics, tracking and address rows; any other value
            // hides them. With a null product none of this runs, and the image and title stay
            // unset.
            if (product.getIs_visual() == 0) {
                logisticalLayout.setVisibility(View.VISIBLE);
                logisticalCodeLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                logisticalText.setText(order.getLogistics());
                logisticalCodeText.setText(order.getLogistics_num());
                contactNameText.setText(order.getUser_name());
                contactPhoneText.setText(order.getUser_phone());
                // Province, city and zone are joined by single spaces, so "P", "C" and "Z" display
                // as "P C Z".
                address1Text.setText(order.getProvince_id() + " " + order.getCity_id() + " " + order.getZone_id());
                addressDetailText.setText(order.getAddress());
            } else {
                logisticalLayout.setVisibility(View.GONE);
                logisticalCodeLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
            }
            // The first product image URL goes through appendWidthHeightThumbnail with 94 and 72
            // before loading.
            ImageLoader.getInstance().displayImage(CommonUtils.getInstance().appendWidthHeightThumbnail(product.getFirstImg(), 94, 72), goodsImage,
                    CommonUtils.getInstance().getHelpImageOptions());
            goodsNameText.setText(product.getTitle());
        }
    }

    /**
     * showProgress pairs the spinner show with its dismiss; both callers pass true. A non-zero
     * code shows the no-data layout plus a toast; a zero code with no parsable order shows only
     * the no-data layout.
     */
    private void loadOrderDetail(final boolean showProgress) {
        if (showProgress) {
            showLoading(this, false);
        }
        ResultCallback listener = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (showProgress) {
                    dismissLoading();
                }
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    OrderBean order = ResponseParser.parseData(result, OrderBean.class);
                    if (order != null) {
                        showOrder(order);
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                    ToastUtils.showNetResult(OrderDetailActivity.this, code, ResponseParser.parseMsg(result));
                }
            }
        };
        // Depends on orderId, which loadOrder sets before any fetch.
        com.b.a.network.HttpHelper.getText(ApiUrls.buildShopOrderDetailUrl(orderId), listener);
    }

    private void confirmCancel(final String id) {
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(this);
            confirmDialog.setHtmlContent(getResources().getString(R.string.cancel_order));
        }
        // The listener is replaced on each call so that onConfirm cancels the id passed this time,
        // not the one captured by an earlier listener.
        confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                cancelOrder(id);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show();
    }

    private void cancelOrder(final String id) {
        showLoading(this, false);
        // The id is sent as a posted body built by ApiParams; the cancel URL goes through
        // buildUrlWithAmp.
        String content = ApiParams.buildRecordIdParams(id);
        ResultCallback listener = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                // On success the id is returned in an "id" extra with RESULT_OK, and the screen
                // closes. On failure the screen stays open with a toast.
                if (code == 0) {
                    Intent data = new Intent();
                    data.putExtra("id", id);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.showNetResult(OrderDetailActivity.this, code, ResponseParser.parseMsg(result));
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.shopCancelOrderUrl), content, listener);
    }

    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        dataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Of the two hint texts only the second is shown here; the first is hidden.
        hintText.setVisibility(View.GONE);
        hintText2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Cancels a dialog still on screen; the field is cleared whether or not a dialog was
        // showing.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
    }
}
