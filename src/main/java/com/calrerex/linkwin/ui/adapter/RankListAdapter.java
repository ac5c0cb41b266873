/*
 * Shows ranking rows in a list adapter and lets the user follow a ranked user from a row. Each row
 * picks its columns from the tab title. The follow button leads to requestFollowPrice, which
 * fetches the follow configuration. When follow_state is 0, that path opens FlowChargePopup, whose
 * onCharge sends the follow. Otherwise it sends the follow at once with type 1. followCallback
 * then marks the matching row as followed, and code 10010 opens a recharge dialog; pendingUserId
 * carries the target id across these steps, and release hides both dialogs.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.entity.PersonalPageAttentionBean;
import com.calrerex.linkwin.entity.RankEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FlowChargePopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter implements FlowChargePopup.OnChargeListener {
    /**
     * Held by reference, so follow-state updates change these same RankEntity objects in place;
     * null means an empty list.
     */
    private ArrayList<RankEntity> entities;
    /**
     * Compared by prefix in bind to decide which values go in the income and win columns.
     */
    private String tabTitle;
    private BaseActivity activity;
    /**
     * Anchor view given to FlowChargePopup.show.
     */
    private View parentView;
    /**
     * Created lazily on the first popup and reused after that; release hides it and drops it.
     */
    private FlowChargePopup followDialog;

    public RankListAdapter(View parent, Context context, String type) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        parentView = parent;
        tabTitle = type;
    }

    public void setEntities(ArrayList<RankEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions are not range-checked; ArrayList.get throws for an index at or beyond size.
        return entities != null ? entities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on entities being non-null, which holds whenever getCount is above zero.
        RankEntity entity = entities.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // A freshly inflated row gets its ViewHolder attached as a tag in bindViews, which the
            // recycled branch reads back.
            convertView = LayoutInflater.from(activity).inflate(R.layout.king_adpter_item_view, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so bind must set or clear every view to avoid
        // showing a previous row's data.
        holder.bind(entity, position);
        return convertView;
    }

    /**
     * 更新关注视图
     */
    public void updateFollowState(PersonalPageAttentionBean person) {
        // Only the first row whose user id matches gets the new state; the list is redrawn even
        // when nothing matches.
        if (person == null || entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            RankEntity entity = entities.get(i);
            if (entity.getUinfo() != null && entity.getUinfo().getUserid() == person.getUserid()) {
                entity.getUinfo().setIs_follow(person.getState());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void release() {
        // Both dialogs are null-checked and then nulled, so calling release more than once does
        // nothing extra.
        if (followDialog != null) {
            followDialog.hide();
            followDialog = null;
        }
        if ( messageDialog != null){
            messageDialog.cancel();
            messageDialog = null;
        }
    }

    /**
     * One callback serves every follow request. On code 0 it marks the row of the user id in
     * pendingUserId as followed. It returns early, without touching the UI, once the activity is dead.
     */
    ResultCallback followCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // Returning here skips dismissLoading as well, so no view of a finished activity is
            // touched.
            if (SystemUtils.isActivityDead(activity)) {
                return;
            }
            activity.dismissLoading();
            int code = ResponseParser.parseCode(result);
            if (code == 0) {
                ToastUtils.showToast(activity, "关注成功");
                for (int i = 0; entities != null && i < entities.size(); i++) {
                    RankEntity entity = entities.get(i);
                    // pendingUserId holds the id from the most recent requestFollowPrice call, and
                    // that id chooses the row to mark.
                    if (entity.getUinfo() != null && entity.getUinfo().getUserid() == pendingUserId) {
                        entity.getUinfo().setIs_follow(1);
                        break;
                    }
                }
                notifyDataSetChanged();
            } else if (code == 10005) {
                String msg = ResponseParser.parseMsg(result);
                ToastUtils.showToast(activity, msg);
            } else if (code == 10010) {
                showRechargeDialog();
                String msg = ResponseParser.parseMsg(result);
                ToastUtils.showToast(activity, msg);
            } else {
                ToastUtils.showToast(activity, "关注失败");
            }
        }

    };

    @Override
    public void onCharge(int currentIndex, int freeCount) {
        // pendingUserId holds the user id given to requestFollowPrice. currentIndex becomes the
        // follow type. A logged-in user is required, because sendFollowRequest reads the current
        // user's id.
        if (AppSettings.getCurrentUser() != null) {
            sendFollowRequest(pendingUserId, currentIndex);
        }
    }

    /**
     * Records the target, shows loading and GETs the follow configuration. Every branch dismisses
     * loading except the direct-follow branch, where followCallback dismisses it after the POST
     * returns.
     */
    private void requestFollowPrice(final int targetId) {
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        // Set before the request so that onCharge, called later from the popup, knows which user
        // to follow.
        this.pendingUserId = targetId;
        activity.showLoading(activity, false);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result r) {
                if (SystemUtils.isActivityDead(activity)) {
                    return;
                }
                int code = ResponseParser.parseCode(r);
                if (code == 0) {
                    FlowPrice followPrice = ResponseParser.parseData(r, FlowPrice.class);
                    if (followPrice != null) {
                        // With follow_state 0 the user chooses in the popup; with any other value
                        // the follow is sent immediately with type 1.
                        if (followPrice.getFollow_state() == 0) {
                            activity.dismissLoading();
                            // The adapter is the popup's listener, so the user's choice comes back
                            // through onCharge.
                            if (followDialog == null) {
                                followDialog = new FlowChargePopup();
                                followDialog.setListener(RankListAdapter.this);
                            }
                            followDialog.show(activity, RankListAdapter.this.parentView, followPrice);
                        } else {

                            // Loading stays visible here until followCallback handles the follow
                            // result.
                            sendFollowRequest(targetId, 1);
                        }
                    } else {
                        activity.dismissLoading();
                        ToastUtils.showToast(activity, "关注失败");
                    }
                } else {
                    activity.dismissLoading();
                    ToastUtils.showToast(activity, "关注失败");
                }

            }
        };
        // The target id is part of the URL built by buildFollowConfUrl; the response arrives in
        // the callback above.
        HttpHelper.getText(ApiUrls.buildFollowConfUrl(targetId), callback);
    }

    /**
     * State shared by requestFollowPrice, onCharge and followCallback; it stays 0 until the first
     * follow attempt.
     */
    private int pendingUserId;

    /**
     * Caches one row's view lookups and is stored as that row's tag, so findViewById runs once per
     * inflated view.
     */
    private class ViewHolder {
        private RoundedImageView avatarView;
        private ImageView vipIcon;
        private TextView nameView;
        private TextView incomeView;
        private TextView stockSumLabel;
        private TextView stockSumView;
        private TextView winLabel;
        private TextView winView;
        private TextView tradeCountLabel;
        private TextView tradeCountView;
        private TextView keepDayLabel;
        private TextView keepDayView;
        private TextView attentionView;

        /**
         * Must run once on each newly inflated view before bind, because bind uses these fields.
         */
        public void bindViews(View view) {
            avatarView = (RoundedImageView) view.findViewById(R.id.forum_item_icon);
            vipIcon = (ImageView) view.findViewById(R.id.top_icon);
            nameView = (TextView) view.findViewById(R.id.king_item_name);
            attentionView = (TextView) view.findViewById(R.id.king_item_attention);
            incomeView = (TextView) view.findViewById(R.id.king_income_content);
            stockSumLabel = (TextView) view.findViewById(R.id.king_stock_sum_name);
            stockSumView = (TextView) view.findViewById(R.id.king_stock_sum_content);
            winLabel = (TextView) view.findViewById(R.id.king_stock_win_name);
            winView = (TextView) view.findViewById(R.id.king_stock_win_content);
            keepDayLabel = (TextView) view.findViewById(R.id.king_stock_keepday_name);
            keepDayView = (TextView) view.findViewById(R.id.king_stock_keepday_content);
            tradeCountLabel = (TextView) view.findViewById(R.id.king_tradecount_name);
            tradeCountView = (TextView) view.findViewById(R.id.king_tradecount_content);
            view.setTag(this);
        }

        public void bind(final RankEntity entity, final int position) {

            // 如果接收到的是胜率榜单
            if (tabTitle.startsWith(activity.getResources().getString(R.string.king_stock_win))) {
                incomeView.setText(entity.getWinrate());
                winLabel.setText(R.string.king_all_income_percent);
                winView.setText(entity.getTotalProfitRatio());
            } else {
                if (tabTitle.startsWith("得奖次数")) {
                    // A profit of 3 on the award-count tab shows as "3次"; the value is cast to int
                    // rather than formatted as an amount.
                    int times = (int) entity.getProfit();
                    incomeView.setText(times + "次");
                } else {
                    incomeView.setText(NumberFormatUtils.formatSignedAmount(entity.getProfit()));
                    incomeView.setTextColor(AppSettings.colorForChange(entity.getProfit()));
                }
                winLabel.setText(R.string.king_stock_win);
                winView.setText(entity.getWinrate());
            }
            stockSumView.setText( entity.getCurrentPosition());
            keepDayView.setText(entity.getAvgHoldDays() + "天");
            tradeCountView.setText(entity.getAvgMonTradeTimes() + "次");
            // Without user info the row is cleared in the else branch below.
            if (entity.getUinfo() != null) {
                nameView.setText(entity.getUinfo().getName());
                // 关注
                if (entity.getUinfo().getIs_follow() == 1) {
                    attentionView.setText("已关注");
                    attentionView.setTextColor(activity.getResources().getColor(R.color.font3_v2));
                    attentionView.setEnabled(false);
                } else {
                    attentionView.setEnabled(true);
                    attentionView.setText("关注");
                    attentionView.setTextColor(activity.getResources().getColor(R.color.blue_text_selector));
                    // Each bind installs a fresh listener that captures this row's entity and
                    // reads the user id at click time.
                    attentionView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (AppSettings.getCurrentUser() == null) {
                                // 未登录提示登录-登录后完成跳转
                                LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {

                                    @Override
                                    public void onPromptAction() {
                                        requestFollowPrice(entity.getUinfo().getUserid());
                                    }
                                });
                            } else {
                                // The current user is known here, so the follow config is
                                // requested at once.
                                requestFollowPrice(entity.getUinfo().getUserid());

                            }
                        }
                    });
                }
                // v
                if (entity.getUinfo().getV_state() > 0) {
                    if (entity.getUinfo().getV_state() == 3) {
                        vipIcon.setBackgroundResource(R.drawable.forum_user_v);
                    } else {
                        vipIcon.setBackgroundResource(R.drawable.system_v);
                    }
                } else {
                    // Resource 0 removes the background, so a recycled row does not keep an old
                    // badge.
                    vipIcon.setBackgroundResource(0);
                }
                // The avatar URL passes through sanitizeText before ImageLoader loads it with the
                // default image options.
                String avatarUrl = ApiUrls.sanitizeText(entity.getUinfo().getAvatar());
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
                        CommonUtils.getInstance().getDefaultImageOptions());
            } else {
                // Resets name, button, badge and avatar and removes the click listener, so a
                // recycled row shows nothing from its previous user.
                nameView.setText("");
                attentionView.setText("");
                attentionView.setOnClickListener(null);
                attentionView.setEnabled(false);
                vipIcon.setBackgroundResource(0);
                ImageLoader.getInstance().displayImage(null, avatarView,
                        CommonUtils.getInstance().getDefaultImageOptions());
            }
        }
    }

    /**
     * Reads the current user's id directly, so it needs a logged-in user; the third argument is
     * always 1 and type carries the chosen follow type.
     */
    private void sendFollowRequest(int targetId, int type) {
        String param = ApiParams.buildFollowParams(AppSettings.getCurrentUser().getId(),
                targetId, 1, type);
        // Every follow POST reports to the single followCallback field.
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl), param, followCallback);
    }

    /**
     * Holds only the most recently shown recharge dialog, which release cancels.
     */
    private CommonDialog messageDialog;

    /**
     * A new dialog is built on each call and replaces the previous reference. Only confirm acts,
     * by calling Navigator.startPay.
     */
    private void showRechargeDialog() {
        messageDialog = CommonDialog.create(activity);
        messageDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

            @Override
            public void onConfirm() {
                Navigator.startPay(activity, PayActivity.TYPE_WPAY, null);
            }

            @Override
            public void onCancel() {
            }
        });
        // The body is set as HTML from a string resource, and the confirm label comes from the
        // recharge string.
        messageDialog.setHtmlContent(activity.getString(R.string.linkwin_money_not_enough));
        messageDialog.setConfirmTextRes(R.string.recharge);
        messageDialog.show();
    }

}
