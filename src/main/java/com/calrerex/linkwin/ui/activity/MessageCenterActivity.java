/*
 * Shows the user's letters in a pull-to-refresh list. Older letters are paged in from the server,
 * and newer ones are added to the top on pull-down. loadMessages is the single entry point: it
 * builds a URL from page, pageSize and, on pull-down, the id of the newest letter shown. Its
 * callback then merges the results into messages and passes them to the adapter. The loading flag
 * keeps one request in flight, and page and noMoreData carry paging state between calls. The
 * no-data layout serves as an empty notice or, after a failed first load, as a tap-to-retry
 * button.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.LetterEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.ui.adapter.LetterAdapter;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity {

    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintText1;
    /**
     * Stays null until the first successful page-one load assigns the returned list; pull-down
     * prepends into it and pull-up appends to it.
     */
    private ArrayList<LetterEntity> messages;
    private LetterAdapter adapter;

    /**
     * Next page number to request; reset to 1 by a showLoading load and advanced only after a full
     * page arrives.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True while a request is outstanding; loadMessages returns early instead of starting a second
     * one.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back shorter than pageSize or empty; after that, pull-up only closes
     * the refresh indicator.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list; onDestroy removes it again.
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.message_center_ui);
        // Injection runs after setContentView so the @ViewInject ids can be found in the inflated
        // layout, and before initViews, which uses those fields.
        Injector.inject(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息中心");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息中心");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }


    private void initViews(){
        SocketManager.getInstance().sendEmptyPopupRead();

        final TextView tvIcon = (TextView) findViewById(R.id.iv_hint);
        tvIcon.setTypeface(TApplication.getInstance().getIconTypeface());

        adapter = new LetterAdapter(this, new ArrayList<LetterEntity>());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(0);

        // Pull-down asks for letters newer than the first one shown; pull-up asks for the next
        // page unless the end was already reached.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessages(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (noMoreData) {
                    // Ending the refresh is posted 10 ms later rather than called directly inside
                    // the pull listener.
                    listView.postDelayed(refreshDoneTask, 10);
                } else {
                    loadMessages(false, false);
                }
            }
        });

        // Only showErrorState enables this layout, so a tap here means retrying the first page
        // with the loading indicator.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
                loadMessages(true,false);
            }
        });

        loadMessages(true, false);
    }

    private Runnable refreshDoneTask = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
        }
    };

    /**
     * showLoading also resets page to 1, and it does so before the loading check, so even a
     * rejected call rewinds page. loadNew selects the pull-down path, which sends the newest id
     * and prepends the results.
     */
    public void loadMessages(final boolean showLoading, final boolean loadNew){

        if (showLoading) {
            showLoading(this,false);
            page = 1;
        }

        if (loading) {
            return;
        }

        loading = true;

        ResultCallback rsCallback = new ResultCallback() {
            @Override
            public void onResult(Result rs) {
                // If the activity is already gone, the result is dropped before any view is
                // touched.
                if(SystemUtils.isActivityDead(MessageCenterActivity.this))
                    return;

                // The flag is cleared only here, so each finished request allows the next load;
                // the loading dialog and the pull indicator are reset whatever the outcome.
                loading = false;
                dismissLoading();
                listView.onRefreshComplete();

                final int code = ResponseParser.parseCode(rs);
                if (code == 0) {
                    ArrayList<LetterEntity> data = (ArrayList<LetterEntity>) ResponseParser.parseList(rs, LetterEntity.class);
                    if (data != null) {
                        // Pull-down results carry no paging, so page is left alone; the no-more
                        // footer is set again when the end was reached earlier.
                        if(loadNew) {
                            messages.addAll(0,data);  // 将新数据放到前面
                            adapter.setLetters(messages);
                            if(noMoreData) {
                                PullToRefreshLabels.setNoMoreFooter(listView);
                            }
                        } else {
                            // Page one replaces the list. For example, with pageSize 20, a reply
                            // of 20 letters moves page to 2, while 7 letters mark the end and show
                            // the no-more footer.
                            if(page == 1) {
                                if(data == null || data.size() == 0){
                                    showEmptyState();
                                }else {
                                    showList();
                                    messages =  data;
                                    adapter.setLetters(messages);
                                    if (data.size() < pageSize) {
                                        noMoreData = true;
                                        PullToRefreshLabels.setNoMoreFooter(listView);
                                    }else{
                                        page++;
                                    }
                                }
                            } else {
                                // Later pages are appended; an empty later page also marks the
                                // end.
                                if ( data != null && data.size() > 0) {
                                    messages.addAll(data);
                                    adapter.setLetters(messages);
                                    if (data.size() < pageSize) {
                                        noMoreData = true;
                                        PullToRefreshLabels.setNoMoreFooter(listView);
                                    }else{
                                        page++;
                                    }
                                }else{
                                    noMoreData = true;
                                    PullToRefreshLabels.setNoMoreFooter(listView);
                                }
                            }
                        }
                    } else {
                        // A null list matters only on the first page, where it shows the empty
                        // notice.
                        if (page == 1 ) {
                            showEmptyState();
                        }
                    }
                } else {
                    // A failed request switches to the retry layout only when nothing is listed
                    // yet; the server's message is toasted either way.
                    if (messages == null || messages.size() == 0) {
                        showErrorState();
                    }
                    ToastUtils.showNetResult(MessageCenterActivity.this, code, ResponseParser.parseMsg(rs));
                }
            }
        };
        String url = buildRequestUrl(loadNew);
        com.b.a.network.HttpHelper.getText(url, rsCallback);
    }

    /**
     * maxId stays null unless new letters are being loaded into a non-empty list, in which case it
     * is the id of the first letter, the one most recently put at the top.
     */
    private String buildRequestUrl(boolean loadingNew) {
        String maxId = null;
        if (loadingNew && messages != null && messages.size() > 0) {
            maxId = messages.get(0).getId();
        }
        return ApiUrls.buildLetterListUrl(-1, page, pageSize, maxId);
    }

    private void showList(){
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Disables the layout so the empty notice does not act as a retry button, and shows the first
     * hint text.
     */
    public void showEmptyState() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(false);
        hintText.setText("暂无消息");
        hintText.setVisibility(View.VISIBLE);
        hintText1.setVisibility(View.GONE);
    }

    /**
     * Enables the layout for retry and shows the second hint text instead of the first.
     */
    private void showErrorState() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintText1.setVisibility(View.VISIBLE);
    }



}
