/*
 * Shows a list of users with avatar, name, fan count, a verification badge and a follow button,
 * and runs the follow flow when that button is tapped. getView picks the button icon from mode and
 * the user's follow flags, then routes taps to the ItemActionListener for unfollowing, to the
 * login prompt, or to followUser. followUser stores the target in pendingUserId and asks the
 * server for the follow configuration. It then either sends the follow request at once or shows a
 * FlowChargePopup whose onCharge callback sends it with the chosen state. followCallback updates
 * the matching row in place, and release hides the popup and dialog this adapter opened.
 */
package com.calrerex.linkwin.ui.adapter;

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
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.MyAttentionActicity;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FlowChargePopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class MyAttentionAdapter extends BaseAdapter implements FlowChargePopup.OnChargeListener {
    /**
     * Receives unfollow taps; the adapter itself sends no unfollow request.
     */
    public interface ItemActionListener {
        void onUnfollowClick(int itemPos, UserEntity user);
    }

    private ArrayList<UserEntity> userList;
    private BaseActivity activity;
    private ItemActionListener listener;
    /**
     * In mode 1 every tap that reaches the mode check asks the listener to unfollow. Mode 2 only
     * changes the icon, showing the follow icon unless the two users follow each other. Any other
     * value picks the icon from is_follow.
     */
    private int mode = 0;
    private FlowChargePopup followPopup;
    private View rootView;
    private CommonDialog rechargeDialog;
    /**
     * The user of the follow in progress, read later by onCharge and followCallback. Only one is
     * tracked, so a second followUser call before the first finishes replaces it.
     */
    private int pendingUserId;

    public MyAttentionAdapter(View rootView, BaseActivity act, ItemActionListener cb, int mode) {
        this.rootView = rootView;
        activity = act;
        listener = cb;
        this.mode = mode;
    }

    /**
     * A null list is ignored. The list is kept by reference, and followCallback edits its entries.
     */
    public void setUsers(ArrayList<UserEntity> users) {
        if (users != null) {
            userList = users;
            notifyDataSetChanged();
        }
    }

    /**
     * Hides the popup and cancels the dialog if they exist. Both are created again on demand
     * afterwards.
     */
    public void release() {
        if (followPopup != null) {
            followPopup.hide();
            followPopup = null;
        }
        if (rechargeDialog != null) {
            rechargeDialog.cancel();
            rechargeDialog = null;
        }
    }

    @Override
    public int getCount() {
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return userList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAttentionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.my_attention_item, null);
            holder = new MyAttentionViewHolder();
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.fansCountView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.followButton = (TextView) convertView.findViewById(R.id.add_panel);
            holder.followButton.setTypeface(TApplication.getInstance().getIconTypeface());
            holder.expireView = (TextView) convertView.findViewById(R.id.endline_tip);
            // Set once at creation; the binding below sets the icon again on every call anyway.
            if (mode == 1) {
                holder.followButton.setText(R.string.icon_guba15);
                holder.followButton.setTextColor(0xff1cce9a);
            }
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.top_icon);
            holder.attentionIcon = (TextView) convertView.findViewById(R.id.attention_icon);
            holder.attentionIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            convertView.setTag(holder);
        } else {
            holder = (MyAttentionViewHolder) convertView.getTag();
        }
        final UserEntity user = userList.get(position);
        // The button is hidden on the signed-in user's own row; INVISIBLE keeps its space so rows
        // stay aligned.
        if (AppSettings.getCurrentUser() != null && user.getId() == AppSettings.getCurrentUser().getId()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(ApiUrls.sanitizeText(user.getAvatar()), holder.avatar, CommonUtils.getInstance().getDefaultImageOptions());
        holder.nameView.setText(user.getName());
        holder.fansCountView.setText(user.getFans_count() + "");
        // vstate 3 gets forum_user_v, any other positive value gets system_v, and 0 or below
        // clears the image so a recycled row shows no badge.
        if (user.getVstate() > 0) {
            if (user.getVstate() == 3) {
                holder.vipIcon.setImageResource(R.drawable.forum_user_v);
            } else {
                holder.vipIcon.setImageResource(R.drawable.system_v);
            } 
        } else {
            holder.vipIcon.setImageResource(0);
        }

        // A mutual follow wins over mode, and a positive expiry count below wins over both.
        if (user.getIs_follow() == 1 && user.getIs_fans() == 1) {
            holder.followButton.setText(R.string.icon_guba14);
            holder.followButton.setTextColor(0xff29c5f6);
        } else {
            if (mode == 2) {
                holder.followButton.setText(R.string.icon_guba13);
                holder.followButton.setTextColor(0xFFFF9434);
            } else if (mode == 1) {
                holder.followButton.setText(R.string.icon_guba15);
                holder.followButton.setTextColor(0xff1cce9a);
            } else {
                if (user.getIs_follow() == 1) {
                    holder.followButton.setText(R.string.icon_guba15);
                    holder.followButton.setTextColor(0xff1cce9a);

                } else {
                    holder.followButton.setText(R.string.icon_guba13);
                    holder.followButton.setTextColor(0xFFFF9434);
                }
            }
        }
        // A positive remaining-days count turns the button back to the follow icon and shows the
        // tip, e.g. 5 gives 5天后到期; 0 or less hides the tip.
        int remaining = user.getFollow_expire_day();
        if (remaining > 0) {
            holder.followButton.setText(R.string.icon_guba13);
            holder.followButton.setTextColor(0xFFFF9434);
            holder.expireView.setVisibility(View.VISIBLE);
            holder.expireView.setText(remaining + "天后到期");
        } else {
            holder.expireView.setVisibility(View.GONE);
        }
        // Listeners are set on each bind so they capture this row's user and position, not those
        // of an earlier row that used the same view.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with an empty name gets the 用户不存在 toast instead of any action; avatar and
                // name taps make the same check.
                if (StringUtils.isEmpty(user.getName())) {
                    ToastUtils.showToast(activity, "用户不存在");
                } else {
                    // Branches are tried in order. A follow with days left goes straight to
                    // followUser, even when already followed. Next, mode 1 and already-followed
                    // users go to the listener. Then a signed-out user gets the login prompt, and
                    // everyone else goes to followUser.
                    if (user.getFollow_expire_day() > 0) {
                        followUser(user.getId());
                    } else if (mode == 1) {
                        if (listener != null) {
                            listener.onUnfollowClick(position, user);
                        }
                    } else if (user.getIs_follow() == 1) {
                        if (listener != null) {
                            listener.onUnfollowClick(position, user);
                        }
                    } else if (AppSettings.getCurrentUser() == null) {
                        LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                            @Override
                            public void onPromptAction() {
                                // After the prompt the list is cleared and reloaded only when the
                                // host is a MyAttentionActicity that is not finishing.
                                if (activity != null && !activity.isFinishing() && activity instanceof MyAttentionActicity) {
                                    MyAttentionActicity acticity = (MyAttentionActicity) activity;
                                    acticity.clearUsers();
                                    acticity.loadUsers(true);
                                }
                            }
                        });
                    } else {
                        followUser(user.getId());
                    }
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(user.getName())) {
                    ToastUtils.showToast(activity, "用户不存在");
                } else {
                    Navigator.startPersonalMainPage(user.getId(), activity);
                }
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(user.getName())) {
                    ToastUtils.showToast(activity, "用户不存在");
                } else {
                    Navigator.startPersonalMainPage(user.getId(), activity);
                }
            }
        });
        return convertView;

    }

    /**
     * The id is stored before the activity checks, so it is set even when no request is made.
     */
    private void followUser(final int userId) {
        pendingUserId = userId;
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        // On the direct path the loading view stays up through both requests; each failure branch
        // below, the popup branch, or followCallback dismisses it.
        activity.showLoading(activity, false);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    FlowPrice price = ResponseParser.parseData(result, FlowPrice.class);
                    if (price != null) {
                        // A follow_state of 0 shows the price popup and waits for onCharge. Any
                        // other value sends the follow with state 1 at once.
                        if (price.getFollow_state() == 0) {
                            activity.dismissLoading();
                            // The popup is created once and reused, with this adapter as its
                            // listener.
                            if (followPopup == null) {
                                followPopup = new FlowChargePopup();
                                followPopup.setListener(MyAttentionAdapter.this);
                            }
                            followPopup.show(activity, rootView, price);
                        } else {
                            sendFollowRequest(userId, 1);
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
        String url = ApiUrls.buildFollowConfUrl(userId);
        HttpHelper.getText(url, callback);
    }

    private void sendFollowRequest(int userId, int state) {
        // Reads the signed-in user's id, so AppSettings.getCurrentUser must be non-null; onCharge
        // checks this before calling. The third value is always 1, and state is passed through.
        String params = ApiParams.buildFollowParams(AppSettings.getCurrentUser()
                .getId(), userId, 1, state);
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl), params, followCallback
        );
    }

    // The first argument is sent as the follow state
    @Override
    public void onCharge(int state, int value) {
        // Uses pendingUserId, so the charge applies to the user whose configuration was fetched
        // last.
        if (AppSettings.getCurrentUser() != null) {
            sendFollowRequest(pendingUserId, state);
        }
    }

    /**
     * A new dialog is created on each call. Confirm opens the pay screen, and cancel only
     * closes it.
     */
    private void showRechargeDialog() {
        rechargeDialog = CommonDialog.create(activity);
        rechargeDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Navigator.startPay(activity, PayActivity.TYPE_WPAY, null);
            }

            @Override
            public void onCancel() {
            }
        });
        rechargeDialog.setHtmlContent(activity.getString(R.string.linkwin_money_not_enough));
        rechargeDialog.setConfirmTextRes(R.string.recharge);
        rechargeDialog.show();
    }

    /**
     * On success the row of pendingUserId is updated in place: follow flag 1, expiry 0 so the
     * tip hides, and one more fan. 10005 shows the server message. 10010 also opens the recharge
     * dialog. Any other code gives the generic failure toast.
     */
    ResultCallback followCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // Loading is dismissed for every outcome, including errors.
            activity.dismissLoading();
            int code = ResponseParser.parseCode(result);
            if (code == 0) {
                ToastUtils.showToast(activity, "关注成功");
                // Only the first entry whose id matches pendingUserId is updated; e.g. a row with
                // 12 fans shows 13 after the refresh.
                for (int i = 0; userList != null && i < userList.size(); i++) {
                    UserEntity userEntity = userList.get(i);
                    if (userEntity.getId() == pendingUserId) {
                        userEntity.setIs_follow(1);
                        userEntity.setFollow_expire_day(0);
                        userEntity.setFans_count(userEntity.getFans_count() + 1);
                        break;
                    }
                }
                notifyDataSetChanged();
            } else if (code == 10005) {
                ToastUtils.showToast(activity, ResponseParser.parseMsg(result));
            } else if (code == 10010) {
                // The dialog is opened before the toast, so both appear.
                showRechargeDialog();
                ToastUtils.showToast(activity, ResponseParser.parseMsg(result));
            } else {
                ToastUtils.showToast(activity, "关注失败");
            }
        }
    };

    /**
     * Caches a row's views. It is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    private class MyAttentionViewHolder {
        private RoundedImageView avatar;
        private TextView nameView;
        private TextView fansCountView;
        private TextView followButton;
        private ImageView vipIcon;
        private TextView expireView;
        private TextView attentionIcon;
    }
}
