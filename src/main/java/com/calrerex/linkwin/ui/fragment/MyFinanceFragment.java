/*
 * Hosts two child fragments in content_panel, a MyFinanceItemFragment in handle mode and a
 * NormalFinanceFragment, and picks one from the current user's f_state or from a two-tab title
 * bar. onViewCreated registers a login broadcast receiver, builds the tabs, chooses the first
 * child and may inflate a one-time guide whose dismissal leads to a login prompt. Login
 * broadcasts, and user-info fetches after the prompt, call updateFinanceState, which shows or
 * hides the title bar, switches the child and reloads the children. currentFragment records which
 * child is shown, so refreshData can reload only that one. When no user is logged in, several
 * paths ask the parent FinanceFragment1 to scroll to its first page.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的理财fragment :包含：理财切换，还有理财itemFragment/常规Fragment
 *
 */
public class MyFinanceFragment extends Fragment {

    /**
     * Inflated once and reused across view recreations; onDestroyView detaches it so a later
     * onCreateView can return it into a new container.
     */
    private View rootView;

    //title
    private TitleBar titleBar;
    private TabChangeEx tabChange;
    private ImageView leftIcon;
    private ViewStub guideStub;

    //fragments
    private NormalFinanceFragment normalFragment;
    private MyFinanceItemFragment itemFragment;
    private Fragment currentFragment;//当前fragment
    private ArrayList<Fragment> fragments;

    private BroadcastReceiver loginReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent because the same view is attached to a new container each
            // time it is returned.
            rootView = inflater.inflate(R.layout.my_finance_main_view, null);
        }

        return rootView != null? rootView: super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        // Paired with registerLoginReceiver in onViewCreated, so each view lifetime registers and
        // unregisters once.
        unregisterLoginReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerLoginReceiver();

        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
        guideStub = (ViewStub) rootView.findViewById(R.id.finance_guide_ui);

        // initTabs must come first, because initFragments selects a tab through tabChange.
        initTabs();

        initFragments();

        showGuideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart("我的理财");

        // Each time the page resumes with no user logged in, the parent is sent back to its first
        // page.
        if (AppSettings.getCurrentUser() == null) {
            ((FinanceFragment1) getParentFragment()).scrollToFirstPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd("我的理财");
    }

    private void initTabs() {
        // The tab strip is inflated on its own and set as the title view; tab 0 is "handled" and
        // tab 1 is "joined".
        View tabsView = LayoutInflater.from(getActivity()).inflate(R.layout.switch_date_view, null);
        tabChange = (TabChangeEx) tabsView.findViewById(R.id.tab_list);
        tabChange.initTabs(R.string.finance_handle);
        tabChange.initTabs(R.string.finance_joined);

        tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                // Tab 0 shows itemFragment and any other index shows normalFragment, and
                // currentFragment is kept in step with that choice.
                if (index == 0) {//经手的
                    if (itemFragment != null) {
                        FragmentHelper.switchFragmentInList(
                                getChildFragmentManager(), R.id.content_panel, fragments, itemFragment);
                        currentFragment = itemFragment;
                    }
                } else {//参与的
                    FragmentHelper.switchFragmentInList(
                            getChildFragmentManager(), R.id.content_panel, fragments, normalFragment);
                    currentFragment = normalFragment;
                }
            }
        });

        titleBar.setTitleView(tabsView);

        // The right button of the title bar opens the finance screen.
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startFinance(v.getContext());
            }
        });
    }

    private void initFragments() {
        normalFragment = new NormalFinanceFragment();
        itemFragment = new MyFinanceItemFragment();//经手fragment
        itemFragment.setMode(ViewMode.My_handle_view);

        fragments = new ArrayList<>();
        // The list order matches the tab order (item at 0, normal at 1), and the whole list goes
        // to FragmentHelper each time a child is shown.
        fragments.add(itemFragment);
        fragments.add(normalFragment);
        // True only for a logged-in user whose f_state is 1; no user or any other value leads to
        // the normal-only layout.
        boolean handle = AppSettings.getCurrentUser() != null
                && AppSettings.getCurrentUser().getF_state() == 1;
        if (handle) {//经手的理财
            // This branch only selects tab 0; it does not itself call switchFragmentInList or set
            // currentFragment.
            tabChange.setCurrentTabAndNotify(0);
            normalFragment.setTitleVisible(false);//隐藏常规理财的title
        } else {
            //显示非经手的fragment
            titleBar.setVisibility(View.GONE);
            normalFragment.setTitleVisible(true);
            FragmentHelper.switchFragmentInList(
                    getChildFragmentManager(), R.id.content_panel, fragments, normalFragment);
            currentFragment = normalFragment;
        }
    }

    /**
     * Making the icon visible also slides it in from its own width to the left over 500 ms; for
     * example, a 48 px icon starts at -48 px. GONE has no animation.
     */
    private void setLeftIconVisibility(int visibility) {
        if (leftIcon != null) {
            leftIcon.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                //加个动画
                ObjectAnimator.ofFloat(leftIcon, "translationX", -leftIcon.getWidth() * 1.0f, 0)
                        .setDuration(500).start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // leftIcon is visible exactly while hidden is false.
        if (!hidden) {
            refreshData();
        }

        setLeftIconVisibility(hidden? View.GONE: View.VISIBLE);
    }

    /**
     * Reloads only the child that is currently shown, and only when its isAdded() returns true.
     */
    public void refreshData() {
        // With no user, the login prompt is tried instead of a reload.
        if (AppSettings.getCurrentUser() == null) {//未登录
            promptLogin();
        } else {
            //登录了
            if (normalFragment != null && normalFragment.isAdded()
                    && currentFragment instanceof NormalFinanceFragment) {
                normalFragment.loadFinanceData();
            }

            if (itemFragment != null && itemFragment.isAdded()
                    && currentFragment instanceof MyFinanceItemFragment) {
                itemFragment.requestData();
            }
        }
    }

    public void promptLogin() {
        // The prompt appears only after the guide was dismissed, which sets this preference, and
        // only while no user is logged in.
        boolean needPromptLogin = StockPrefs.getBoolean(getActivity(), AppSettings.chooseFinanceGuideKey2, false)
                && AppSettings.getCurrentUser() == null;
        if (needPromptLogin) {
            LoginUtil.getInstance().showLoginPrompt(getActivity(),
                    new LoginUtil.DismissablePromptCallback() {
                        @Override
                        public void onPromptDismissed() {
                            //没有理财且提示框已经消失
                            if (!LoginUtil.getInstance().isPromptShowing()
                                    && AppSettings.getCurrentUser() == null) {
                                ((FinanceFragment1) getParentFragment()).scrollToFirstPage();
                            }
                        }

                        @Override
                        public void onPromptAction() {
                            // 刷新用户理财数据
                            fetchUserState();

                            if (normalFragment != null) {
                                normalFragment.loadFinanceData();
                            }
                        }
                    });
        }
    }

    /**
     * Reads the user info by id. On code 0 with data, it copies f_state into the current user,
     * stores that user through UserDataHelper.insert and, if the activity is alive, updates the
     * layout; any other result is ignored.
     */
    private void fetchUserState() {
        if (AppSettings.getCurrentUser() != null) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        UserEntity userEntity = ResponseParser.parseData(result, UserEntity.class);
                        if (userEntity != null) {
                            // The current user is read again when the response arrives, because it
                            // can be gone by then.
                            if (AppSettings.getCurrentUser() != null) {
						        // 更新DB中的用户理财信息
                                AppSettings.getCurrentUser()
                                        .setF_state(userEntity.getF_state());
                                UserDataHelper.insert(AppSettings.getCurrentUser());

								if (!SystemUtils.isActivityDead(getActivity()))
								{
									updateFinanceState();
								}
                            }
                        }
                    }
                }
            };
            HttpHelper.getText(
                ApiUrls.buildUserInfoUrl(AppSettings.getCurrentUser().getId()),
                    callback);
        }
    }

    private void showGuideView() {
        // 引导页面
        if (!StockPrefs.getBoolean(getActivity(), AppSettings.chooseFinanceGuideKey2, false)) {
            // A ViewStub removes itself from its parent when inflated, so a non-null parent means
            // the guide has not been inflated yet in this view.
            if (guideStub.getParent() != null) {
                guideStub.inflate();

                // The inflated guide shows the second tip and hides the first.
                rootView.findViewById(R.id.finance_tip1).setVisibility(View.GONE);
                rootView.findViewById(R.id.finance_tip2).setVisibility(View.VISIBLE);

                rootView.findViewById(R.id.finance_guideView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving the preference keeps the guide from showing again and also allows
                        // promptLogin to show its prompt.
                        guideStub.setVisibility(View.GONE);
                        StockPrefs.putBoolean(getActivity(), AppSettings.chooseFinanceGuideKey2, true);
                        promptLogin();
                    }
                });
            }
        }
    }

    private void registerLoginReceiver() {
        // Created once and reused on later registrations.
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the login action is handled: with no user the parent scrolls back,
                    // otherwise the layout is matched to the user's f_state.
                    if ("com.calrerex.linkwin.stock.login".equals(intent.getAction())) {
						if (AppSettings.getCurrentUser() == null)
						{
	    					((FinanceFragment1) getParentFragment()).scrollToFirstPage();
						}
						else
						{
							updateFinanceState();
						}
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calrerex.linkwin.stock.login");
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        // Nothing is unregistered when the activity is already dead or no receiver was ever
        // created.
        if (!SystemUtils.isActivityDead(getActivity()) && loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    /** 根据用户是否经手理财更新fragment/title的显示 */
    private void updateFinanceState() {
        // Does nothing without a user. The content is switched only when the other child is
        // current. Afterwards both children reload, subject to isAdded(), whichever one is shown.
        if (AppSettings.getCurrentUser() != null) {
            //更新相关fragment
            if (AppSettings.getCurrentUser().getF_state() == 1) {//经手理财
                //显示title
                titleBar.setVisibility(View.VISIBLE);
                //选中经手
                tabChange.setCurrentTabAndNotify(0);
                // The child is switched only when the normal one is current; the "hide_title"
                // string is then published to all hub observers.
                if (currentFragment instanceof NormalFinanceFragment) {//如果当前fragment是常规理财的
                    //显示经手fragment
                    currentFragment = itemFragment;
                    FragmentHelper.switchFragmentInList(
                            getChildFragmentManager(), R.id.content_panel, fragments, itemFragment);
                }

                //隐藏title
                ObservableHub.getInstance().publish("hide_title");
                normalFragment.setTitleVisible(false);
            } else {//非经手理财
                //隐藏title
                titleBar.setVisibility(View.GONE);
                // The mirror case: the item child is replaced only if it is current, and
                // "show_title" is published.
                if (currentFragment instanceof MyFinanceItemFragment) {//如果当前是经手fragment
                    //显示常规fragment
                    currentFragment = normalFragment;
                    FragmentHelper.switchFragmentInList(
                            getChildFragmentManager(), R.id.content_panel, fragments, normalFragment);
                }
                //显示title
                ObservableHub.getInstance().publish("show_title");
                normalFragment.setTitleVisible(true);
            }

            //请求数据
            if (normalFragment != null && normalFragment.isAdded()) {
                normalFragment.loadFinanceData();
            }

            if (itemFragment != null && itemFragment.isAdded()) {
                itemFragment.requestData();
            }
        }
    }
}
