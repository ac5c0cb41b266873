/*
 * Shows the trade-password menu. Three rows open password screens, and the title bar closes the
 * host activity. One shared click listener dispatches on view id. The inflated root view is cached
 * across view recreations, so it is detached from its old parent when the view is destroyed.
 * Analytics page timing starts in onResume and ends in onPause under the same title string.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.PswdWrapperActivity;
import com.calrerex.linkwin.ui.activity.RetrievePwdActivity;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class TradePswdListFragment extends Fragment {
    /**
     * Modify and close both open PswdWrapperActivity and differ only in the pswd_type extra: 2 for
     * modify and 1 for close. Forget opens RetrievePwdActivity with trade_pswd set to true.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v){
            if (v.getId() == R.id.modify_trade_psswd) {
                Intent intent = new Intent(getActivity(), PswdWrapperActivity.class);
                intent.putExtra("pswd_type", 2);
                startActivity(intent);
            } else if (v.getId() == R.id.forget_trade_psswd) {
                Intent intent = new Intent(getActivity(), RetrievePwdActivity.class);
                intent.putExtra("trade_pswd", true);
                startActivity(intent);
            } else if (v.getId() == R.id.close_trade_psswd) {
                Intent intent = new Intent(getActivity(), PswdWrapperActivity.class);
                intent.putExtra("pswd_type", 1);
                startActivity(intent);
            } else if (v.getId() == R.id.title_bar) {
                getActivity().finish();
            }
        }
    };

    private View rootView;
    private TitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once, with no parent, and the same view is returned each
        // time the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.trade_pswd_list_layout, null);
        }
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // Detaching the cached root from its container lets the next onCreateView hand the same
        // view to a new container, because a view that still has a parent cannot be added again.
        super.onDestroyView();
        ( (ViewGroup)(rootView.getParent())).removeView(rootView);
    }

    private void initViews(View view) {
        view.findViewById(R.id.modify_trade_psswd).setOnClickListener(clickListener);
        view.findViewById(R.id.forget_trade_psswd).setOnClickListener(clickListener);
        view.findViewById(R.id.close_trade_psswd).setOnClickListener(clickListener);

        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // The listener is set on the whole title bar, so a tap anywhere on it finishes the
        // activity.
        titleBar.setOnClickListener(clickListener);
        titleBar.setTitleText(R.string.trade_password_init_title);
        titleBar.setLeftIconFontRes(R.string.icon_navbar8);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.trade_password_init_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.trade_password_init_title));
    }
}
