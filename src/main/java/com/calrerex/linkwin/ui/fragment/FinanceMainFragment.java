/*
 * Shows finance products as a fully expanded expandable list with a header view, and fetches the
 * products over HTTP whenever the fragment is shown. The inflated root view and the adapter
 * survive view recreation. onViewCreated sets up the list, header, adapter and empty view, then
 * calls loadData, which refreshes the header's ads and requests the products. The response
 * callback puts the two product lists into the adapter and expands every group. It switches the
 * empty view to an error or no-data state only while the adapter has no groups, so data already on
 * screen stays after a failed refresh.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nineoldandroids.animation.ObjectAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.MainFinanceBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.FinanceMainAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.FinanceMainHeadView;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class FinanceMainFragment extends Fragment {
    private PullToRefreshExpandableListView listView;

    private ImageView rightIcon;
    private EmptyView emptyView;

    private FinanceMainAdapter adapter;
    private FinanceMainHeadView headView;
    private View rootView;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; onDestroyView detaches it from its parent so
        // the same instance can be returned and attached again when the view is recreated.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.finance_main_layout, null);
        }
        if(rootView != null){
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews builds a new header on every view creation, so the old header's observer
        // registration is released here.
        if(headView != null){
            this.headView.unregisterObserver();
        }
        if(rootView != null){
            ViewGroup parent = ((ViewGroup)rootView.getParent());
            parent.removeView(rootView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports page start and end to the analytics library; onStart and onStop use the same
        // fixed page name so the two calls pair up.
        MobclickAgent.onPageStart("理财首页");
    }

    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("理财首页");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadData();
        }
        // Unhiding reloads the data and slides the right icon in; hiding only hides the icon.
        updateRightIconVisibility(hidden?View.GONE:View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void updateRightIconVisibility(int visibility) {
        if(rightIcon != null){
            rightIcon.setVisibility(visibility);
            if(visibility == View.VISIBLE){
                // Animates translationX from the icon's own width down to 0, so the icon slides in
                // from the right over 500 ms; an icon not yet laid out has width 0 and shows no
                // slide.
                ObjectAnimator.ofFloat(rightIcon, "translationX",  rightIcon.getWidth(), 0).
                        setDuration(500).start();
            }
        }

    }

    private void initViews(View view) {
        emptyView = (EmptyView)view.findViewById(R.id.list_emtpy);
        rightIcon = (ImageView)view.findViewById(R.id.right_icon);

        listView = (PullToRefreshExpandableListView)view.findViewById(R.id.list_view);
        // Pull-to-refresh is off; data reloads only through onHiddenChanged, view creation or a
        // tap on the empty view.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // consume group clicks so the groups stay expanded
                return true;
            }
        });

        // The root view is reused, so this list is the same instance as last time; removing the
        // old header first keeps the list at a single header.
        if(headView != null){
            listView.getRefreshableView().removeHeaderView(headView);
        }
        headView = new FinanceMainHeadView(getActivity());
        listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().setGroupIndicator(null);

        listView.setEmptyView(emptyView);
        // A kept adapter still holds earlier data, so its groups are expanded at once; group
        // clicks are consumed, so nothing collapses them later.
        if(adapter == null) {
            adapter = new FinanceMainAdapter(getActivity());
        }
        listView.getRefreshableView().setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
        // activity must be set before loadData, because requestFinanceData and the callback call
        // showLoading and dismissLoading on it.
        activity = (BaseActivity)getActivity();
        loadData();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                loadData();
            }
        });
    }


    public void loadData(){
        // Returns without requesting anything while the fragment is not attached to an activity.
        if(!isAdded()){
            return;
        }
        if(headView != null){
            headView.refreshAds();
        }
        requestFinanceData();
    }
    private void requestFinanceData() {
        if(adapter != null) {
            // The loading state and blocking indicator appear only on a first load, when there are
            // no groups; later refreshes keep the current rows visible.
            if (adapter.getGroupCount() == 0) {
                emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                activity.showLoading(getActivity(), true);
            }
            HttpHelper.getText(ApiUrls.buildFinanceProductUrl(2030), responseListener);
        }
    }

    private ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // The result is dropped if the activity is gone; the indicator is dismissed before the
            // isAdded check, so it closes even if the fragment has detached meanwhile.
            if(SystemUtils.isActivityDead(activity)) {
                return;
            }
            activity.dismissLoading();
            if(!FinanceMainFragment.this.isAdded()){
                return;
            }
            int code = ResponseParser.parseCode(result);
            // A nonzero code counts as failure: the server's message or a default is toasted. With
            // 2 groups already loaded, the list stays on screen and the error state is skipped.
            if (code != 0) {
                ToastUtils.showString(ResponseParser.parseMsgDefualt(result));
                if (adapter.getGroupCount() == 0)
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
            } else {
                MainFinanceBean bean = ResponseParser.parseData(result, MainFinanceBean.class);
                // On success, data replaces the adapter contents and every group is expanded
                // again, so groups added by setData open too.
                if (bean != null && !bean.isEmpty()) {
                    adapter.setData(bean.getList20(), bean.getList30());
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.getRefreshableView().expandGroup(i);
                    }
                } else {
                    if (adapter.getGroupCount() == 0)
                        emptyView.setEmptyState(EmptyView.EmptyState.noData);
                }
            }
        }
    };
}
