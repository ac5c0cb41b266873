/*
 * Runs the confirmation screen for exchanging one product: it reads a ProductDetail from the
 * launching intent, fills in the product summary and, for physical goods, a delivery form that is
 * prefilled from the last saved order or from the current user's region. A region picker fed by
 * CityLoader sets the province, city and area names and indices. A verification-code request
 * starts a 60-tick countdown driven by a Timer thread through countdownHandler. On commit,
 * validateOrderForm builds orderParams and caches it, and only then does submitOrder post it and
 * show a dialog that leads to the order detail or back.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.DetailIdBean;
import com.calrerex.linkwin.entity.ProductDetail;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.CityLoader;
import com.calrerex.linkwin.ui.custom_ui.CityPicker;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.wheelview.adapters.OnCitySelectListener;
import com.wheelview.model.Area;
import com.wheelview.model.City;
import com.wheelview.model.PickerResult;
import com.wheelview.model.Province;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品兑换确认页。
 */
public class BuyConfirmActivity extends BaseActivity implements View.OnClickListener, OnCitySelectListener {

    @ViewInject(id = R.id.goods_img)
    private ImageView goodsImage;
    @ViewInject(id = R.id.goods_name)
    private TextView goodsName;
    @ViewInject(id = R.id.goods_count)
    private TextView goodsCount;
    @ViewInject(id = R.id.goods_price)
    private TextView goodsPrice;
    @ViewInject(id = R.id.goods_receive_people)
    private EditText receiverNameInput;
    @ViewInject(id = R.id.goods_contact_phone)
    private EditText contactPhoneInput;
    @ViewInject(id = R.id.goods_address)
    private TextView addressView;
    @ViewInject(id = R.id.goods_detail_address)
    private EditText detailAddressInput;
    @ViewInject(id = R.id.goods_check_code)
    private EditText checkCodeInput;
    @ViewInject(id = R.id.get_check_code)
    private TextView getCheckCodeButton;

    @ViewInject(id = R.id.pay_count)
    private TextView payCountView;
    @ViewInject(id = R.id.material_goods)
    private LinearLayout materialGoodsLayout;
    @ViewInject(id = R.id.virtuality_goods)
    private TextView virtualGoodsView;
    @ViewInject(id = R.id.confirm_commit)
    private TextView confirmCommitView;

    /**
     * Province → city → area tree, loaded from the cache in loadAreaData or fetched on demand when
     * the address field is tapped; buildDefaultAddress and the picker both read it.
     */
    private ArrayList<Province> areaList;

    /**
     * Positions of the chosen region in areaList; they preselect the picker and are appended to
     * the saved order info so a later visit restores them.
     */
    private int provinceIndex;

    private int cityIndex;

    private int areaIndex;

    private String province;

    private String city;

    private String area;

    private ProductDetail productDetail;

    private CityPicker areaPicker;

    /**
     * Built by validateOrderForm only when the check code is present, and then posted unchanged by
     * submitOrder.
     */
    private String orderParams = null;

    private CommonDialog orderDialog;

    private Timer countdownTimer;

    /**
     * Remaining countdown ticks; startCountdown sets it to 60 and tickCountdown lowers it by one
     * per tick.
     */
    private int secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.buy_confirm_ui);
        com.b.a.b.Injector.inject(this);
        loadProductDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("商品兑换");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("商品兑换");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Cancelling the dialog and the timer here keeps the timer thread from posting ticks to a
        // destroyed screen.
        if (orderDialog != null) {
            orderDialog.cancel();
            orderDialog = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when the focused EditText was not hit, then
     * dispatches normally; other actions go to the window first and fall back to onTouchEvent only
     * if the window did not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the point lies outside its window rectangle; the
     * comparisons are strict, so a touch exactly on an edge counts as outside. Example: a field at
     * left 20, top 100, 200 wide and 50 high gives right 220 and bottom 150, so a touch at (250,
     * 120) returns true and one at (100, 120) returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes at once if the "data" bundle or its ProductDetail is missing, so the later methods
     * can assume productDetail is set.
     */
    private void loadProductDetail() {
        Bundle data = getIntent().getBundleExtra("data");
        if (data == null) {
            finish();
            return;
        }
        productDetail = (ProductDetail) data.get("data");
        if (productDetail == null) {
            finish();
            return;
        }
        // Has to run before restoreSavedAddress, because the fallback buildDefaultAddress walks
        // areaList.
        loadAreaData();
        // is_visual 1 hides the delivery form; any other value shows it and prefills it.
        if (productDetail.getIs_visual() == 1) {
            virtualGoodsView.setVisibility(View.VISIBLE);
            materialGoodsLayout.setVisibility(View.GONE);
        } else {
            virtualGoodsView.setVisibility(View.GONE);
            materialGoodsLayout.setVisibility(View.VISIBLE);
            restoreSavedAddress();
        }
        ImageLoader.getInstance().displayImage(
                CommonUtils.getInstance().appendWidthHeightThumbnail(productDetail.getFirstImg(), 146, 110), goodsImage,
                CommonUtils.getInstance().getHelpImageOptions());
        goodsName.setText(productDetail.getTitle());
        goodsPrice.setText(productDetail.getPrice());
        // The price is shown twice, once as the product price and once as the amount to pay, with
        // "个" appended.
        payCountView.setText(productDetail.getPrice() + "个");
        getCheckCodeButton.setOnClickListener(this);
        confirmCommitView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        ((TextView) findViewById(R.id.iv_arrow)).setTypeface(TApplication.getInstance().getIconTypeface());
    }

    private void loadAreaData() {
        areaList = CityLoader.loadCachedCities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When the cached tree is empty, shows a loading indicator and fetches cities
            // asynchronously; the callback keeps the result in areaList and opens the picker, or
            // shows a toast if the fetch came back empty.
            case R.id.goods_address:
                if ((areaList == null) || (areaList.size() == 0)) {
                    showLoading(this, false);
                    CityLoader.loadCities(new CityLoader.Callback() {
                        @Override
                        public void onCitiesLoaded(ArrayList<Province> cities) {
                            dismissLoading();
                            areaList = cities;
                            if (areaList == null || areaList.size() == 0) {
                                ToastUtils.showString("数据加载失败");
                            } else {
                                showAreaPicker();
                            }
                        }
                    });
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.get_check_code:
                requestVerifyCode();
                break;
            case R.id.confirm_commit:
                if (validateOrderForm()) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Keeps both the names, which go into the order, and the indices, which reopen the picker at
     * the same spot and are saved with the order info.
     */
    @Override
    public void onCitySelected(PickerResult result) {
        if (result != null) {
            provinceIndex = result.getProvinceIndex();
            cityIndex = result.getCityIndex();
            areaIndex = result.getDistrictIndex();
            province = result.getProvinceName();
            city = result.getCityName();
            area = result.getDistrictName();
            addressView.setText(province + " " + city + " " + area);
        }
    }

    /**
     * Posts the orderParams built by the last successful validateOrderForm call, so it must only
     * run after that method returns true.
     */
    private void submitOrder() {
        showLoading(this, false);
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.shopAddOrderUrl), orderParams, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                // On success the order id comes from the response's data field; if it cannot be
                // parsed the id stays null and the dialog is still shown.
                if (code == 0) {
                    DetailIdBean idBean = ResponseParser.parseData(result, DetailIdBean.class);
                    String id = null;
                    if (idBean != null) {
                        id = idBean.getData();
                    }
                    showOrderSuccessDialog(id);
                } else {
                    ToastUtils.showNetResult(BuyConfirmActivity.this, code, ResponseParser.parseMsg(result));
                }
            }
        });
    }

    /**
     * Uses a 5000 ms timeout; the countdown starts only when the server returns code 0, so a
     * failed request leaves the button enabled.
     */
    private void requestVerifyCode() {
        showLoading(this, true);
        String params = ApiParams.buildSmsCodeParams(null, 5);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    // 显示验证码已发送提示
                    ToastUtils.showToastRes(BuyConfirmActivity.this, R.string.personal_register_hint_verifycode_sended);
                    startCountdown();
                } else {
                    // 显示失败提示
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        com.b.a.network.HttpHelper.postTextWithTimeout(ApiUrls.buildUrlWithAmp(ApiUrls.verifyPhoneUrl), params, 5000, callback, null);
    }

    private boolean validateOrderForm() {
        String receiverName = null;
        String phone = null;
        String address = null;
        // For physical goods (is_visual 0) checks receiver, phone, region and detail address in
        // that order and stops at the first empty one; otherwise these values stay null in the
        // order parameters.
        if (productDetail.getIs_visual() == 0) {
            receiverName = receiverNameInput.getText().toString();
            if (StringUtils.isEmpty(receiverName)) {
                ToastUtils.showString("请输入收货人");
                return false;
            }
            phone = contactPhoneInput.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showString("请输入联系方式");
                return false;
            }
            if (StringUtils.isEmpty(addressView.getText().toString())) {
                ToastUtils.showString("请选择所在地区");
                return false;
            }
            address = detailAddressInput.getText().toString();
            if (StringUtils.isEmpty(address)) {
                ToastUtils.showString("请输入详细地址");
                return false;
            }
        }
        boolean passValidate = true;
        String checkCode = checkCodeInput.getText().toString();
        // The check code is required for every product type; orderParams is rebuilt only when it
        // is present.
        if (StringUtils.isEmpty(checkCode)) {
            ToastUtils.showString("请输入验证码");
            passValidate = false;
        } else {
            orderParams = ApiParams.buildProductOrderParams(productDetail.getId(), 1, receiverName, phone, province, city,
                    area, address, checkCode);
            // 缓存订单数据
            if (productDetail.getIs_visual() == 0) {
                // Appends the three picker indices to the parameter string, so restoreSavedAddress
                // can split on "&" and read them back as the last three fields.
                AppSettings.setLastBuyInfo(orderParams + "&" + provinceIndex + "&" + cityIndex + "&" + areaIndex);
            }
        }
        return passValidate;
    }

    /**
     * With nothing saved, falls back to the user's profile region and the last login name as the
     * phone; otherwise reads the fields back out of the saved string.
     */
    private void restoreSavedAddress() {
        String savedInfo = AppSettings.getLastBuyInfo();
        if (StringUtils.isEmpty(savedInfo)) {
            addressView.setText(buildDefaultAddress());
            contactPhoneInput.setText(AppSettings.getLastLoginName());
        } else {
            String[] args = savedInfo.split("&");
            // Only a string with exactly twelve "&" fields is used: the fields that orderParams
            // splits into, followed by the three appended indices. Any other count leaves the form
            // empty.
            if (args.length == 12) {
                // Fields 2 to 7 are key=value pairs read as receiver, phone, province, city, area
                // and detail address; the value is the part after the first "=", and field 8 is
                // skipped.
                String name = args[2].split("=")[1];
                receiverNameInput.setText(name);
                if (!StringUtils.isEmpty(name)) {
                    receiverNameInput.setSelection(name.length());
                }
                contactPhoneInput.setText(args[3].split("=")[1]);
                province = args[4].split("=")[1];
                city = args[5].split("=")[1];
                area = args[6].split("=")[1];
                addressView.setText(province + " " + city + " " + area);
                detailAddressInput.setText(args[7].split("=")[1]);
                // Fields 9 to 11 are the raw indices appended in validateOrderForm.
                provinceIndex = Integer.parseInt(args[9]);
                cityIndex = Integer.parseInt(args[10]);
                areaIndex = Integer.parseInt(args[11]);
            }
        }
    }

    /**
     * The picker is built once and then reused; each time it opens, it is moved to the stored
     * indices and shown anchored to the commit button.
     */
    private void showAreaPicker() {
        if (!this.isFinishing() && this != null) {
            if (areaPicker == null) {
                areaPicker = new CityPicker(this, areaList);
                areaPicker.setOnSelectListener(this);
            }
            areaPicker.setSelection(provinceIndex, cityIndex, areaIndex);
            areaPicker.show(confirmCommitView);
        }
    }

    private void showOrderSuccessDialog(final String orderId) {
        orderDialog = CommonDialog.create(this);
        orderDialog.setHtmlContent("订单已提交，请耐心等待发货");
        orderDialog.setConfirmTextRes(R.string.see_order);
        orderDialog.setCancelTextRes(R.string.back_to_mall);
        // The dialog cannot be dismissed without a choice, and both buttons finish this screen;
        // confirm first opens OrderDetailActivity with the returned id.
        orderDialog.setCancelable(false);
        orderDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(BuyConfirmActivity.this, OrderDetailActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        orderDialog.show();
    }

    /**
     * Calling resetVerifyButton first cancels any earlier timer, so repeated requests never run
     * two countdowns. The first tick fires at delay 0.
     */
    private void startCountdown() {
        resetVerifyButton();
        getCheckCodeButton.setEnabled(false);
        secondsLeft = 60;
        // Non-daemon timer thread named after the package; it only posts messages, and
        // countdownHandler updates the views.
        countdownTimer = new Timer(getPackageName(), false);
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Because the first tick runs at once, the button shows 59 down to 1 and is reset on the 60th
     * tick, about 59 seconds after the start.
     */
    private void tickCountdown() {
        secondsLeft--;
        if (secondsLeft == 0) {
            // 恢复按钮状态
            resetVerifyButton();
        } else {
            String hint = String.format(getText(R.string.personal_register_hint_time_left).toString(), secondsLeft);
            getCheckCodeButton.setText(hint);
        }
    }

    /**
     * Re-enables the button, restores its label and stops the timer; it serves both the end of the
     * countdown and the start of a new one.
     */
    private void resetVerifyButton() {
        getCheckCodeButton.setEnabled(true);
        getCheckCodeButton.setText(R.string.personal_register_get_verifycode);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Matches the current user's province, city and area ids against areaList, sets the names and
     * indices for each level it finds and stops at the first match per level. If no user is set it
     * returns an empty string. If only the province matches, the result is that name with a
     * trailing space, and the city and area indices keep their previous values.
     */
    private String buildDefaultAddress() {
        UserEntity currentUser = AppSettings.getCurrentUser();
        if (currentUser != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < areaList.size(); i++) {
                Province province = areaList.get(i);
                if (currentUser.getProvince() == province.getId()) {
                    this.province = province.getName();
                    buffer.append(this.province).append(" ");
                    this.provinceIndex = i;
                    ArrayList<City> cities = province.getCities();
                    for (int j = 0; j < cities.size(); j++) {
                        City city = cities.get(j);
                        if (currentUser.getCity() == city.getId()) {
                            this.city = city.getName();
                            buffer.append(this.city).append(" ");
                            this.cityIndex = j;
                            ArrayList<Area> areas = city.getAreas();
                            for (int k = 0; k < areas.size(); k++) {
                                Area area = areas.get(k);
                                if (currentUser.getArea() == area.getId()) {
                                    this.area = area.getName();
                                    buffer.append(this.area);
                                    this.areaIndex = k;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            return buffer.toString();
        }
        return "";
    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tickCountdown();
        }
    };
}
