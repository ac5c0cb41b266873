/*
 * Decides which trade-password screen to show by querying the server on creation and on retry. It
 * places a list fragment in content_view when the response's need_pswd is 1, and an init fragment
 * otherwise. While the query runs, the empty view shows its loading state. A failed code or
 * missing data switches it to the network-error state, and tapping it queries again. From onCreate
 * to onDestroy the activity also observes ObservableHub and finishes when the string close_pswd
 * arrives.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.QueryPswdBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.TradePswdInitFragment;
import com.calrerex.linkwin.ui.fragment.TradePswdListFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class TradePswdActivity extends BaseActivity implements Observer {
    private TitleBar titleBar;
    private EmptyView emptyView;
    private LinearLayout emptyShowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        ObservableHub.getInstance().addObserver(this);
        setContentView(R.layout.trade_pswd_layout);
        initViews();
        queryPswd();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        emptyShowView = (LinearLayout) findViewById(R.id.empty_show_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        // Both views share clickListener: the empty view retries, and any other click, including
        // the title bar, finishes.
        titleBar.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(this);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.empty_view) {
                queryPswd();
            } else {
                finish();
            }
        }
    };

    private ResultCallback queryCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            int code = ResponseParser.parseCode(result);
            dismissLoading();
            // Any non-zero code leaves the empty view visible for the error state set below.
            emptyShowView.setVisibility( code == 0 ? View.GONE : View.VISIBLE);
            if (code == 0) {
                QueryPswdBean data = ResponseParser.parseData(result, QueryPswdBean.class);
                if (data != null) {
                        // A need_pswd of 1 shows the password list; any other value shows the init
                        // screen.
                        if (data.getNeed_pswd() == 1) {
                            TradePswdListFragment fragment = new TradePswdListFragment();
                            FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_view);
                        } else {
                            TradePswdInitFragment fragment = new TradePswdInitFragment();
                            FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_view);
                        }
                } else {
                    // A success with no parsable data is treated like a network error, showing
                    // again the empty view hidden above.
                    emptyShowView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
                }
            } else {
                ToastUtils.showString(ResponseParser.parseMsg(result));
                emptyView.setEmptyState(EmptyView.EmptyState.netError);
            }
        }
    };

    private void queryPswd() {
        // The request starts before the loading dialog and loading state are shown; queryCallback
        // dismisses the dialog and sets the final state.
        HttpHelper.getText(ApiUrls.buildQueryPswdUrl(), queryCallback);
        showLoading(this, true);
        emptyShowView.setVisibility(View.VISIBLE);
        emptyView.setEmptyState(EmptyView.EmptyState.loadState);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a String notification equal to close_pswd closes the screen; other data from the
        // hub is ignored.
        if (data instanceof String) {
            String type = (String) data;
            if("close_pswd".equals(type)){
                finish();
            }
        }
    }
}
