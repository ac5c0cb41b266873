/*
 * Shows a ranked list of users in which each row has an avatar, a name, a verification badge, a
 * fan count and a follow button whose glyph and color reflect the follow relation. Tapping the
 * button on a user already followed hands the row to the ItemActionListener for unfollowing. On a
 * user not yet followed it fetches the follow configuration, then either posts the follow at once
 * or shows a FlowChargePopup, whose onCharge posts the follow with the chosen charge rule.
 * pendingUserId carries the target user across these asynchronous steps until the follow response
 * updates that user's row. release() hides the popup and cancels the recharge dialog, both of
 * which are kept in fields.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.AttentionLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FlowChargePopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

/**
 * 榜单适配器
 */

public class AttentionRankAdapter extends BaseAdapter implements FlowChargePopup.OnChargeListener {

    /**
     * Recharge dialog built by showRechargeDialog; each 10010 response creates a new one and
     * replaces this field, and release cancels only the latest one.
     */
    private CommonDialog dialog;
    /**
     * Held by reference, not copied, so the in-place updates made after a successful follow also
     * show in the caller's list; null until setUsers, and getCount then reports 0.
     */
    private ArrayList<UserEntity> users;
    private BaseActivity activity;
    /**
     * Receives unfollow taps; when null, tapping a user who is already followed does nothing once
     * the user is signed in.
     */
    private MyAttentionAdapter.ItemActionListener callback;
    /**
     * Target of the follow in progress, written by checkFollowState and read by onCharge and
     * followResponseListener; a later tap overwrites it, so a response updates whichever user was
     * tapped last.
     */
    private int pendingUserId;
    /**
     * Created on the first paid follow and reused afterwards, with this adapter as its charge
     * listener.
     */
    private FlowChargePopup popup;

    /**
     * View the charge popup is shown against.
     */
    private View anchorView;


    public AttentionRankAdapter(View anchor, BaseActivity act, MyAttentionAdapter.ItemActionListener callback) {
        this.anchorView = anchor;
        activity = act;
        this.callback = callback;
    }

    /**
     * A null list is ignored and the current rows stay as they are.
     */
    public void setUsers(ArrayList<UserEntity> li) {
        if (li != null) {
            users = li;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check beyond the null test, so an index out of range throws as ArrayList.get
        // does.
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Hides the popup and cancels the dialog, then drops both references so that the next use
     * creates fresh instances.
     */
    public void release() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // bindViews stores the new holder in the view's tag, so the holder read back from the tag
        // below serves both new and recycled views.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.attention_rank_item_layout, null);
            RankItemHolder holder = new RankItemHolder();
            holder.bindViews(view);
        } else {
            view = convertView;
        }

        RankItemHolder holder = (RankItemHolder) view.getTag();
        // users is non-null here because getCount reports 0 rows while it is null.
        UserEntity entity = users.get(position);
        holder.bind(entity, position);
        return view;
    }

    /**
     * Caches one row's child views; each bind overwrites every view it touches, so a recycled row
     * shows nothing left over from its previous user.
     */
    private class RankItemHolder {
        private RoundedImageView avatarImage;
        private TextView nameTextView;
        private ImageView vBadgeView;
        private TextView followButton;
        private TextView fansCountView;
        private TextView endlineTipView;

        public void bindViews(View view) {
            avatarImage = (RoundedImageView) view.findViewById(R.id.headImg);
            vBadgeView = (ImageView) view.findViewById(R.id.top_icon);
            nameTextView = view.findViewById(R.id.tv_name);
            fansCountView = view.findViewById(R.id.tv_num);
            followButton = view.findViewById(R.id.add_panel);
            endlineTipView = view.findViewById(R.id.endline_tip);
            // The follow button shows icon glyphs from string resources, so it needs the app's
            // icon typeface.
            followButton.setTypeface(TApplication.getInstance().getIconTypeface());
            view.setTag(this);
        }

        public void bind(UserEntity entity, int position) {
            // The avatar URL passes through ApiUrls.sanitizeText before loading, using the shared
            // default image options.
            ImageLoader.getInstance().displayImage(ApiUrls.sanitizeText(entity.getAvatar()), avatarImage, CommonUtils.getInstance().getDefaultImageOptions());
            nameTextView.setText(entity.getName());
            // vstate 3 uses the forum badge, any other positive value uses the system badge, and
            // zero or below clears the background.
            if (entity.getVstate() > 0) {
                if (entity.getVstate() == 3) {
                    vBadgeView.setBackgroundResource(R.drawable.forum_user_v);
                } else {
                    vBadgeView.setBackgroundResource(R.drawable.system_v);
                }
            } else {
                vBadgeView.setBackgroundResource(0);
            }

            fansCountView.setText("" + entity.getFans_count());
            // Hides the button on the signed-in user's own row; INVISIBLE keeps its space so the
            // row layout stays aligned with the others.
            if (AppSettings.getCurrentUser() != null && entity.getId() == AppSettings.getCurrentUser().getId()) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }

            // Three states: mutual follow when both is_follow and is_fans are 1, following only
            // when just is_follow is 1, and the follow glyph otherwise; a signed-out user always
            // gets the third state, whatever the flags.
            if (entity.getIs_follow() == 1 && entity.getIs_fans() == 1 && AppSettings.getCurrentUser() != null) {
                followButton.setText(R.string.icon_guba14);
                followButton.setTextColor(0xFF29C5F6);
            } else if (entity.getIs_follow() == 1 && AppSettings.getCurrentUser() != null) {
                followButton.setText(R.string.icon_guba15);
                followButton.setTextColor(0xFF1CCE9A);
            } else {
                followButton.setText(R.string.icon_guba13);
                followButton.setTextColor(0xFFFF9434);
            }

            avatarImage.setTag(entity);
            nameTextView.setTag(entity);
            // The row position travels in the tag so the shared click listener can find the user
            // in users.
            followButton.setTag(position);
            followButton.setOnClickListener(followClickListener);
        }
    }

    /**
     * Empty name: toast and stop. Already followed: signed-out users get the login prompt,
     * otherwise onUnfollowClick is passed to the callback. Not followed: login prompt, or a
     * follow-price check.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.add_panel){
                // Unboxes the Integer position stored by bind.
                int position = (int)v.getTag();
                final UserEntity entity = users.get(position);
                // An empty name is treated as a user that no longer exists.
                if(StringUtils.isEmpty(entity.getName())){
                    ToastUtils.showToast(activity, "用户不存在");
                    return;
                }
                if(entity.getIs_follow() == 1){
                    if(AppSettings.getCurrentUser() == null) {
                        LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                            @Override
                            public void onPromptAction() {
                                AttentionLoader.getInstance().loadRank();
                            }
                        });
                        return;
                    }

                    if(callback != null){
                        callback.onUnfollowClick(position, entity);
                    }
                    return;
                }

                if(AppSettings.getCurrentUser() == null) {
                    LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            AttentionLoader.getInstance().loadRank();
                        }
                    });
                    return;
                }

                checkFollowState(entity.getId());
            }
        }
    };

    /**
     * Handles the follow POST. Code 0 marks the pendingUserId user as followed and adds one fan,
     * for example 41 becomes 42, then redraws so that the row switches to the following glyph.
     * Code 10005 shows the server message; 10010 opens the recharge dialog and then shows the
     * server message; any other code shows a generic failure toast.
     */
    com.b.a.network.ResultCallback followResponseListener = new com.b.a.network.ResultCallback(){
        @Override
        public void onResult(com.b.a.network.Result result) {
            // Dismisses the loading indicator for whichever path led to the POST, the direct
            // follow or the popup charge.
            activity.dismissLoading();
            int code = ResponseParser.parseCode(result);
            if (code == 0) {// 关注成功
                ToastUtils.showToast(activity, "关注成功");
                for (int i = 0; users != null && i < users.size(); i++) {
                    UserEntity user = users.get(i);
                    if (user.getId() == pendingUserId) {
                        user.setIs_follow(1);
                        user.setFans_count(user.getFans_count()+1);
                        break;
                    }
                }
                notifyDataSetChanged();
            } else if (code == 10005) {
                ToastUtils.showToast(activity, ResponseParser.parseMsg(result));
            } else if (code == 10010) {
                showRechargeDialog();
                ToastUtils.showToast(activity, ResponseParser.parseMsg(result));
            } else {
                ToastUtils.showToast(activity, "关注失败");
            }
        }
    };

    /**
     * 获取用户关注信息
     */
    private void checkFollowState(final int userId) {
        // Written before the finishing check, so it changes even when no request is sent.
        pendingUserId = userId;
        if (activity == null || activity.isFinishing())
            return;
        // Every branch of the callback below dismisses this indicator, either directly or through
        // followResponseListener after sendFollowRequest, except the early return on a finishing
        // activity.
        activity.showLoading(activity, false);
        com.b.a.network.ResultCallback followCallback = new com.b.a.network.ResultCallback() {

            @Override
            public void onResult(com.b.a.network.Result result) {

                // The reply can arrive after the activity has started finishing; the callback then
                // returns without touching the UI.
                if (activity == null || activity.isFinishing())
                    return;

                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    FlowPrice flowPrice = ResponseParser.parseData(result, FlowPrice.class);
                    if (flowPrice != null) {
                        // Any follow_state other than 0 posts the follow at once with charge
                        // argument 1.
                        if (flowPrice.getFollow_state() == 0) {// 收费弹框
                            activity.dismissLoading();
                            if(popup == null){
                                popup = new FlowChargePopup();
                                popup.setListener(AttentionRankAdapter.this);
                            }
                            popup.show(activity, anchorView, flowPrice);
                        } else {
                            // 直接关注
                            sendFollowRequest(userId, 1);
                        }
                    } else {
                        activity.dismissLoading();
                        ToastUtils.showToast(activity, "关注失败");
                    }
                } else {//请求出错
                    activity.dismissLoading();
                    ToastUtils.showToast(activity, "关注失败");
                }
            }

        };

        com.b.a.network.HttpHelper.getText(ApiUrls.buildFollowConfUrl(userId), followCallback);
    }

    /**
     * Reads the current user's id with no null check; both callers reach it only after confirming
     * that a user is signed in.
     */
    private void sendFollowRequest(final int userId, final int charge) {
        String data = ApiParams.buildFollowParams(AppSettings.getCurrentUser().getId(), userId, 1, charge);
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl), data, followResponseListener);
    }

    /**
     * {@link com.calrerex.linkwin.util.FlowChargePopup.OnChargeListener}
     */
    @Override
    public void onCharge(int chargeRule, int month) {
        // The month argument is not used; chargeRule is sent as the charge for the pending user.
        if(AppSettings.getCurrentUser() != null){
            sendFollowRequest(pendingUserId,chargeRule);
        }
    }

    /**
     * Confirm opens PayActivity with TYPE_WPAY and cancel does nothing; the dialog body is HTML
     * from a string resource.
     */
    private void showRechargeDialog() {
        dialog = CommonDialog.create(activity);
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Navigator.startPay(activity, PayActivity.TYPE_WPAY,null);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setHtmlContent(activity.getResources().getString(R.string.linkwin_money_not_enough));
        dialog.setConfirmTextRes(R.string.recharge);
        dialog.show();
    }

    private class RankRowViews {
        private RoundedImageView avatarView;
        private TextView nameView;
        private TextView fansView;
        private ImageView vIconView;
        private ImageView followIconView;

    }


}
