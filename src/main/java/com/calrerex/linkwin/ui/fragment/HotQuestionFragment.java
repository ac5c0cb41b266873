/*
 * Shows a single-page list of hot questions fetched from the help endpoint, with an empty view
 * that shows loading, no-data and network-error states. onViewCreated wires the list, adapter and
 * listeners and then starts the first request. responseCallback fills the adapter or switches the
 * empty view, and tapping the empty view while it shows a network error sends the request again.
 * The host activity must be a BaseActivity, because its loading dialog is shown before each
 * request and dismissed in the callback.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.HotQuestion;
import com.calrerex.linkwin.entity.HotQuestionWrapper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.HotQuestionAdapter2;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.EmptyView.EmptyState;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

/**
 * 热门问答Fragment
 * 
 */
public class HotQuestionFragment extends Fragment {

    /**
     * Last list handed to the adapter; replaced whole on each successful response, never merged.
     */
    private ArrayList<HotQuestion> hotQuestions;
    private HotQuestionAdapter2 adapter;
    private EmptyView emptyView;
    private ListView listView;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root of the layout file are not
        // applied against the container.
        return inflater.inflate(R.layout.hot_ask_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView)view.findViewById(R.id.main_view);
        emptyView = (EmptyView)view.findViewById(R.id.list_emtpy);
        adapter = new HotQuestionAdapter2(getActivity());
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        emptyView.setOnClickListener(emptyClickListener);
        // Must be assigned before loadHotQuestions below, which calls showLoading on it.
        activity = (BaseActivity)getActivity();
        listView.setOnItemClickListener(itemClickListener);
        // Only automatic load; later loads come only from a tap on the empty view in the
        // network-error state.
        loadHotQuestions();
    }

    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            // Skips the whole result once the activity is gone, so neither the dialog nor the
            // views are touched.
            if (!SystemUtils.isActivityDead(activity)) {
                activity.dismissLoading();
                if (ResponseParser.parseCode(result) == 0) {
                    HotQuestionWrapper wrapper = ResponseParser
                            .parseData(result, HotQuestionWrapper.class);
                    ArrayList<HotQuestion> list = wrapper == null ? null : wrapper.getList();
                    // A success code with no usable list is treated as a network error, but only
                    // while the adapter is empty, so rows already shown stay visible.
                    if (wrapper == null || list == null) {
                        if (adapter.getCount() == 0) {
                            emptyView
                                    .setEmptyState(EmptyState.netError);
                        }
                    } else {
                        hotQuestions = list;
                        adapter.setQuestions(hotQuestions);
                        // An empty list from the server shows the no-data state rather than an
                        // error, and that state does not react to taps.
                        if (adapter.getCount() == 0) {
                            emptyView.setEmptyState(EmptyState.noData);
                        }
                    }
                } else {
                    // Non-zero code: the server message is toasted, and the error state is shown
                    // only when there is nothing else to display.
                    ToastUtils.showString(ResponseParser.parseMsg(result));
                    if (adapter.getCount() == 0) {
                        emptyView.setEmptyState(EmptyState.netError);
                    }
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The position goes to the adapter unchanged because this plain ListView has no header
            // rows.
            HotQuestion question = (HotQuestion)adapter.getItem(position);
            // Rows without a detail URL are ignored on tap.
            if (question != null && !TextUtils.isEmpty(question.getDetail_url())) {
                Navigator.startDisclaimer(getActivity()
                        , question.getDetail_url());
            }
        }
    };

        /**
     * 空视图点击处理
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Taps only retry from the network-error state; the loading and no-data states ignore
            // them.
            if (id == R.id.list_emtpy && emptyView.isNetError()) {
                emptyView.setEmptyState(EmptyState.loadState);
                activity.showLoading(getActivity(), true);
                loadHotQuestions();
            }
        }
    };

    /**
     * 加载热门问答
     */
    private void loadHotQuestions() {
        // This also shows the dialog and sets the loading state, so the empty-view retry path does
        // both twice.
        activity.showLoading(getActivity(), true);
        HttpHelper.getText(ApiUrls.buildHelpGetUrl(), responseCallback);
        emptyView.setEmptyState(EmptyState.loadState);
    }

}
