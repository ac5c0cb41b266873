/*
 * Shows the "me" tab, switching between a login entry and a user header with four counts, and
 * sends each tap on its rows to another screen. onViewCreated wires the views, joins
 * ObservableHub, registers a login broadcast receiver and calls refresh(). refresh() draws the
 * header from local user data and asks UserInfoManager to fetch it again; the fetched entity comes
 * back through update() and is drawn by bindUser(). onDestroyView undoes the hub and receiver
 * registrations. onHiddenChanged and the login broadcast redraw the header when the tab reappears
 * or the login changes.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.activity.About;
import com.calrerex.linkwin.ui.activity.AtMeActivity;
import com.calrerex.linkwin.ui.activity.Collecion2Activity;
import com.calrerex.linkwin.ui.activity.DynamicActivity;
import com.calrerex.linkwin.ui.activity.FeedBackActivity;
import com.calrerex.linkwin.ui.activity.LinkWinMoneyActivity;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MessageCenterActivity;
import com.calrerex.linkwin.ui.activity.MyAttentionActicity;
import com.calrerex.linkwin.ui.activity.MyCommentActivity;
import com.calrerex.linkwin.ui.activity.MyMainArticleActivity;
import com.calrerex.linkwin.ui.activity.PortfolioActivity;
import com.calrerex.linkwin.ui.activity.ShoppingMallAcitvity;
import com.calrerex.linkwin.ui.activity.WalletActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;
import com.calrerex.linkwin.util.AttentionChargeDialog;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 个人（我的）tab：未登录时显示登录入口，登录后显示用户头部和帖子、评论、关注、粉丝数，
 * 下面每一行打开对应的页面。用户数据来自 UserInfoManager，经 ObservableHub 回到 update()。
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, Observer {

    /**
     * Inflated once and kept for the fragment's life, so onCreateView returns the same view on
     * each recreation and the views below keep their state.
     */
    private View rootView;
    private View loginLayout;
    private View unloginLayout;
    private ImageView avatarView;
    private TextView nameText;
    private TextView introText;
    private TextView postCountText;
    private TextView commentCountText;
    private TextView attentionCountText;
    private TextView fansCountText;

    /**
     * Built on the first registration and reused; it is registered on each onViewCreated and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * One dialog serves the whole fragment; showAttentionCharge sets a new confirm listener on it
     * before each show.
     */
    private AttentionChargeDialog chargeDialog = AttentionChargeDialog.create();

    /**
     * 点击后打开页面的行
     */
    private static final int[] CLICK_IDS = new int[]{
            R.id.to_login, R.id.personal_login_layout,
            R.id.main_article, R.id.comment, R.id.attention, R.id.fans,
            R.id.item_linkwin, R.id.item_linyingbi, R.id.item_shopping_mall, R.id.item_attention_charge,
            R.id.item_message_center, R.id.item_notice, R.id.item_news, R.id.item_alter,
            R.id.item_income_tip, R.id.item_simulate_tip, R.id.item_post_tip, R.id.item_comment_tip,
            R.id.item_my_at_me, R.id.item_finance, R.id.item_portfolio, R.id.item_my_collection,
            R.id.item_feedback, R.id.item_system_setting, R.id.item_about
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the kept view, which onDestroyView has
        // already detached from its old container, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personal_view, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginLayout = view.findViewById(R.id.personal_login_layout);
        unloginLayout = view.findViewById(R.id.personal_unlogin_layout);
        avatarView = (ImageView) view.findViewById(R.id.iv_photo);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        introText = (TextView) view.findViewById(R.id.tv_intro);
        postCountText = (TextView) view.findViewById(R.id.main_article_number);
        commentCountText = (TextView) view.findViewById(R.id.comment_number);
        attentionCountText = (TextView) view.findViewById(R.id.attention_number);
        fansCountText = (TextView) view.findViewById(R.id.fans_number);
        // Each id in CLICK_IDS must exist in personal_view, or findViewById returns null and this
        // loop throws; ids without their own branch in onClick open DynamicActivity.
        for (int id : CLICK_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }

        // Added here and removed in onDestroyView, so update() only runs while this view exists.
        ObservableHub.getInstance().addObserver(this);
        registerLoginReceiver();
        // Draws right away from local data, before any server reply arrives.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops hub notifications from reaching a fragment that no longer has a view.
        ObservableHub.getInstance().deleteObserver(this);
        // Each view creation registers the receiver again, so it is unregistered here to pair with
        // that registration.
        if (loginReceiver != null && !SystemUtils.isActivityDead(getActivity())) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        // Detaching the kept view lets onCreateView hand it back next time without it still
        // belonging to the old container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When tabs are switched by hide/show, no view callbacks run as the tab comes back, so the
        // header is redrawn here in case the login or user data changed in the meantime.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 按当前登录状态重画头部，登录时再向服务器要一次用户数据
     */
    public void refresh() {
        // No views exist before onCreateView; refresh() is public and is also called from the
        // login receiver and from onHiddenChanged.
        if (rootView == null) {
            return;
        }
        UserEntity user = AppSettings.getCurrentUser();
        if (user == null) {
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            // When logged out, all four counts show "0".
            bindCounts(null);
        } else {
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            UserEntity info = UserInfoManager.getInstance().getUserEntity();
            // The cached entity is used only when it belongs to the current user. For example,
            // with a cached id of 17 and a current id of 42, the header falls back to AppSettings'
            // user, so a previous account's data is not shown.
            bindUser(info != null && info.getId() == user.getId() ? info : user);
            if (getActivity() instanceof BaseActivity) {
                // The request is sent only when the host is a BaseActivity; its result is drawn by
                // update().
                UserInfoManager.getInstance().requestUser((BaseActivity) getActivity(), false);
            }
        }
    }

    private void bindUser(UserEntity user) {
        nameText.setText(user.getName());
        introText.setText(user.getIntro());
        ImageLoader.getInstance().displayImage(ApiUrls.sanitizeText(user.getAvatar()), avatarView,
                CommonUtils.getInstance().getDefaultImageOptions());
        bindCounts(user);
    }

    private void bindCounts(UserEntity user) {
        // A null user puts "0" in every count, which is what refresh() shows when logged out.
        postCountText.setText(user != null ? String.valueOf(user.getPost_count()) : "0");
        commentCountText.setText(user != null ? String.valueOf(user.getComment_count()) : "0");
        attentionCountText.setText(user != null ? String.valueOf(user.getFollow_count()) : "0");
        fansCountText.setText(user != null ? String.valueOf(user.getFans_count()) : "0");
    }

    @Override
    public void update(Observable observable, Object data) {
        // The hub is shared, so only notifications whose payload is UserInfoManager are handled.
        // None are handled once the view is gone or the user has logged out, so a late reply
        // cannot redraw the logged-out screen.
        if (data instanceof UserInfoManager && rootView != null && AppSettings.getCurrentUser() != null) {
            UserEntity user = UserInfoManager.getInstance().getUserEntity();
            if (user != null) {
                bindUser(user);
            }
        }
    }

    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Clears UserInfoManager's cache before redrawing; on a login, refresh() also
                    // requests the new user's data.
                    UserInfoManager.getInstance().clearCache();
                    refresh();
                }
            };
        }
        // Registered on each onViewCreated and unregistered in onDestroyView, which keeps the two
        // calls paired.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("com.calrerex.linkwin.stock.login"));
    }

    @Override
    public void onClick(View v) {
        final BaseActivity activity = (BaseActivity) getActivity();
        int id = v.getId();
        if (id == R.id.to_login) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else if (id == R.id.personal_login_layout) {
            // The header layout is in CLICK_IDS, but it opens the profile only while logged in;
            // when logged out, a tap does nothing.
            if (AppSettings.getCurrentUser() != null) {
                WrapperActivity.start(activity, "个人资料", PersonalDetailFragment.class.getName());
            }
        } else if (id == R.id.main_article) {
            Navigator.startClass(activity, MyMainArticleActivity.class);
        } else if (id == R.id.comment) {
            Navigator.startClass(activity, MyCommentActivity.class);
        } else if (id == R.id.attention || id == R.id.fans) {
            // Both counts open the same list screen for the current user, differing only in type
            // and title.
            openAttention(activity, id == R.id.attention);
        } else if (id == R.id.item_linkwin) {
            Navigator.startClass(activity, WalletActivity.class);
        } else if (id == R.id.item_linyingbi) {
            Intent intent = new Intent(activity, LinkWinMoneyActivity.class);
            UserEntity user = UserInfoManager.getInstance().getUserEntity();
            // The fund amount is passed only when the cached user has fund info; otherwise
            // LinkWinMoneyActivity starts without the "linkwin" extra.
            if (user != null && user.getFundinfo() != null) {
                intent.putExtra("linkwin", user.getFundinfo().getFund());
            }
            Navigator.startIntentIfLoggedIn(activity, intent);
        } else if (id == R.id.item_shopping_mall) {
            Navigator.startClass(activity, ShoppingMallAcitvity.class);
        } else if (id == R.id.item_attention_charge) {
            // A visitor gets the login prompt instead. LoginUtil keeps this callback and runs it
            // once the login from that prompt succeeds, which opens the dialog at that point.
            if (LoginUtil.getInstance().isLoggedIn()) {
                showAttentionCharge(activity);
            } else {
                LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                    @Override
                    public void onPromptAction() {
                        showAttentionCharge(activity);
                    }
                });
            }
        } else if (id == R.id.item_my_at_me) {
            Navigator.startClass(activity, AtMeActivity.class);
        } else if (id == R.id.item_message_center) {
            Navigator.startClass(activity, MessageCenterActivity.class);
        } else if (id == R.id.item_portfolio) {
            Navigator.startClass(activity, PortfolioActivity.class);
        } else if (id == R.id.item_my_collection) {
            Navigator.startClass(activity, Collecion2Activity.class);
        } else if (id == R.id.item_feedback) {
            startActivity(new Intent(activity, FeedBackActivity.class));
        } else if (id == R.id.item_system_setting) {
            WrapperActivity.start(activity, "系统设置", SystemSettingFragment.class.getName());
        } else if (id == R.id.item_about) {
            startActivity(new Intent(activity, About.class));
        } else {
            // 各类消息提醒，DynamicActivity 按 click_id 区分
            Intent intent = new Intent(activity, DynamicActivity.class);
            // The tapped view id tells DynamicActivity which kind of reminder to show; apart from
            // the tip rows, item_finance also ends up here.
            intent.putExtra("click_id", id);
            Navigator.startIntentIfLoggedIn(activity, intent);
        }
    }

    /**
     * 关注收费：以用户现在的价格打开输入框，确定后把新价格发给服务器，再刷新用户数据
     */
    private void showAttentionCharge(final BaseActivity activity) {
        // Without cached fund info, the dialog opens with a fresh FlowPrice whose follow price is
        // left unset.
        FlowPrice price = new FlowPrice();
        UserEntity user = UserInfoManager.getInstance().getUserEntity();
        if (user != null && user.getFundinfo() != null) {
            price.setFollow_price(user.getFundinfo().getFollow_price());
        }
        // Replaced on each show, so the listener always holds the activity from the latest tap.
        chargeDialog.setOnConfirmListener(new AttentionChargeDialog.OnAmountConfirmedListener() {
            @Override
            public void onAmountConfirmed(int amount) {
                HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.setFollowConfUrl),
                        ApiParams.buildFollowPriceParams(amount), new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                // Shows the server's code and message whatever the outcome, then
                                // asks for the user data again so the cached user is fetched
                                // afresh.
                                ToastUtils.showNetResult(activity, ResponseParser.parseCode(result),
                                        ResponseParser.parseMsg(result));
                                UserInfoManager.getInstance().requestUser(activity, false);
                            }
                        });
            }
        });
        // Anchored on the fragment's kept root view.
        chargeDialog.showChargeDialog(activity, rootView, price);
    }

    private void openAttention(BaseActivity activity, boolean following) {
        UserEntity user = AppSettings.getCurrentUser();
        // Without a logged-in user, the login screen opens instead of the list.
        if (user == null) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Navigator.startMyAttention(activity, user.getId(),
                following ? MyAttentionActicity.TYPE_MY_FOLLOWING : MyAttentionActicity.TYPE_MY_FANS,
                following ? "我的关注" : "我的粉丝");
    }
}
