/*
 * Lets the user bind a bank card. The cardholder name is prefilled from the current user and
 * locked. The bank is picked in ChoiceBankActivity and comes back through onActivityResult.
 * Submitting posts the bank's pcode and the card number, then finishes with RESULT_OK when the
 * server returns code 0. The activity also listens on ObservableHub so the name refreshes when
 * user info changes. Touch dispatch hides the keyboard when a tap lands outside the focused text
 * field.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BankCardBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class AddBankCardActivity extends BaseActivity implements Observer {

    private TitleBar titleBar;
    private EditText userNameEdit;
    private EditText cardNumEdit;
    private TextView confirmView;
    private TextView bankNameView;

    /**
     * Can be null when no user is stored; fillRealName then leaves the name field empty.
     */
    private UserEntity userEntity;

    /**
     * Stays null until a bank is chosen, and submitBankCard refuses to send while it is null.
     */
    private BankCardBean bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_card_layout);
        TApplication.getInstance().pushActivity(this, true);

        // Paired with deleteObserver in onDestroy, so the hub stops calling update on this
        // activity once it is destroyed.
        ObservableHub.getInstance().addObserver(this);

        initViews();
        initListeners();
        userEntity = AppSettings.getCurrentUser();
        fillRealName();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.finance_add_bank_card);
        titleBar.setLeftIconFontRes(R.string.icon_navbar8);

        userNameEdit = (EditText) findViewById(R.id.user_name);
        cardNumEdit = (EditText) findViewById(R.id.card_num);
        confirmView = (TextView) findViewById(R.id.confirm_dram);
        bankNameView = (TextView) findViewById(R.id.bank_name);

        TextView rightArrow = (TextView) findViewById(R.id.iv_arrow);
        rightArrow.setTypeface(TApplication.getInstance().getIconTypeface());

        // The name field is read-only. The user name passed to submitBankCard is not part of the
        // request built there; only pcode and card number are sent.
        userNameEdit.setEnabled(false);
    }

    private void initListeners() {
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBankCardActivity.this.finish();
            }
        });

        confirmView.setOnClickListener(clickListener);

        findViewById(R.id.choice_bank).setOnClickListener(clickListener);
    }

    private void fillRealName() {
        if (userEntity != null) {
            userNameEdit.setText(userEntity.getRealname());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked. Any returned intent carrying a "cardbean"
        // extra replaces the selection, and a return without data keeps the earlier choice.
        if (data != null) {
            bankCard = (BankCardBean) data.getSerializableExtra("cardbean");
            if (bankCard != null) {
                bankNameView.setText(bankCard.getName());
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_dram) {
                submitBankCard(userNameEdit.getText().toString(), cardNumEdit.getText().toString());
            } else if (v.getId() == R.id.choice_bank) {
                Intent intent = new Intent(AddBankCardActivity.this, ChoiceBankActivity.class);
                if (bankCard != null) {
                    // Passes the current bank name under "bankName" only when a bank was already
                    // selected.
                    intent.putExtra("bankName", bankCard.getName());
                }
                AddBankCardActivity.this.startActivityForResult(intent, 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("添加银行卡");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加银行卡");
    }

    private void submitBankCard(String userName, String cardNum) {
        // An empty card number or no chosen bank stops here with a toast. The card number gets no
        // other validation before sending.
        if (TextUtils.isEmpty(cardNum) || bankCard == null) {
            ToastUtils.showString("请完善银行卡资料");
            return;
        }
        // The loading indicator is dismissed in the callback for every response code, so it does
        // not stay up after a failure.
        showLoading(this, true);
        String formData = ApiParams.buildBankAccountParams(bankCard.getPcode(), cardNum);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result response) {
                int code = ResponseParser.parseCode(response);
                dismissLoading();
                // Only code 0 counts as success. Any other code shows the server message and keeps
                // the form open for another try.
                if (code == 0) {
                    AddBankCardActivity.this.setResult(Activity.RESULT_OK);
                    AddBankCardActivity.this.finish();
                } else {
                    ToastUtils.showString(ResponseParser.parseMsgDefualt(response));
                }
            }
        };

        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.addUserBankUrl), formData, callback);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to hub notifications whose data is a UserInfoManager; other events on the
        // shared hub are ignored.
        if (data instanceof UserInfoManager) {
            userEntity = UserInfoManager.getInstance().getUserEntity();
            fillRealName();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the keyboard is hidden first when the touch falls outside the focused
        // field. The event is then still dispatched normally, so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // Non-down events go to the window and then to onTouchEvent, the same steps the default
        // dispatch takes for them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    //判断用户的手指点击事件是否在输入框外面
    public boolean isTouchOutside(View view, MotionEvent motionEvent) {
        // Only a focused EditText counts. A null or non-text focus returns false, so the keyboard
        // is left alone.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(((motionEvent.getX() > left) && (motionEvent.getX() < right))
                    && ((motionEvent.getY() > top) && (motionEvent.getY() < bottom)));
        }else  {
            return false;
        }
    }
}
