/*
 * Full-screen bottom popup that offers rewards of 5, 10 or 20 on a post. showPopup builds the
 * views once, dims the window, shows the popup and, once coin5 is laid out, animates all three
 * coins in. Tapping a coin posts the reward and starts closing; tapping elsewhere only closes.
 * Closing plays the reverse animation with hiding set so taps are ignored, then dismisses when
 * coin5's animation ends and drops the popup, which restores the window alpha. On the server
 * reply, code 0 publishes a RewardRecord through ObservableHub, code 10010 opens a dialog leading
 * to the pay screen, and any other code shows the server message.
 */
package com.calrerex.linkwin.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.RewardData;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;

/**
 * 打赏弹窗
 */

public class RewardPopup {
    private BaseActivity activity;
    private PostItemBean post;
    private PopupWindow popup;
    private CommonDialog confirmDialog;
    private ImageView coin20;
    private ImageView coin10;
    private ImageView coin5;
    /**
     * A value of 0 means nothing is picked. The click listener sets it before sendReward reads it.
     */
    private int selectedAmount = 0;
    /**
     * This is true from the start of the closing animation until the next showPopup, and blocks
     * coin taps meanwhile.
     */
    private boolean hiding = false;

    /**
     * In the show and hide animations, each coin turns 180 degrees, scales between 0.7 and 1 and
     * fades between 0.2 and 1 alpha over 200 ms.
     */
    private final int rotationAngle = 180;
    private final int animDuration = 200;
    private final float shrinkScale = 0.7f;
    private final float fullScale = 1f;
    private final float minAlpha = 0.2f;
    private final float maxAlpha = 1f;

    /**
     * Returns a new TradeOrderHelper and touches no field of this class.
     */
    public static TradeOrderHelper newBuilder() {
        return new TradeOrderHelper();
    }

    public void showPopup(BaseActivity activity, View anchorView, PostItemBean post) {
        this.activity = activity;
        this.post = post;

        // hideWithAnimation nulls popup after dismissal, so every show that follows a full close
        // inflates fresh views and rebinds the coin fields.
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.reward_bottom_layout, null, true);
            bindViews(view);

            // The popup is full size in both directions so its root view covers the screen, and a
            // tap on it closes the popup.
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setAnimationStyle(R.style.TransportAnimation_200);
            popup.setOutsideTouchable(true);
            popup.update();
        }

        selectedAmount = 0;
        hiding = false;
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(colorDrawable);

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);

        popup.setOnDismissListener(dismissListener);
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        // Coin heights are zero before layout, so the animation waits for the first global layout
        // to read real values. Removing the listener first makes it run only once.
        coin5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                coin5.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startCoinAnimation();
            }
        });
    }

    /**
     * All three sets have the same duration and start together, so the coins move in unison.
     */
    private void startCoinAnimation() {
        com.nineoldandroids.animation.AnimatorSet showSet5 = buildShowAnimation(coin5);
        com.nineoldandroids.animation.AnimatorSet showSet10 = buildShowAnimation(coin10);
        com.nineoldandroids.animation.AnimatorSet showSet20 = buildShowAnimation(coin20);

        showSet5.start();
        showSet10.start();
        showSet20.start();
    }

    private com.nineoldandroids.animation.AnimatorSet buildShowAnimation(ImageView target) {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();

        // Each coin starts offset by half its height, in integer pixels, on both axes. Example: a
        // 121 px coin starts 60 px right and 60 px down, turned 180 degrees, at 70% size and 20%
        // alpha.
        com.nineoldandroids.animation.ObjectAnimator translateYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationY", target.getHeight() / 2, 0);
        com.nineoldandroids.animation.ObjectAnimator translateXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationX", target.getHeight() / 2, 0);
        com.nineoldandroids.animation.ObjectAnimator rotationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "rotation", rotationAngle, 0);
        com.nineoldandroids.animation.ObjectAnimator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleX", shrinkScale, fullScale);
        com.nineoldandroids.animation.ObjectAnimator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleY", shrinkScale, fullScale);
        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "alpha", minAlpha, maxAlpha);

        set.play(rotationAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator)
                .with(translateYAnimator)
                .with(translateXAnimator)
                .with(alphaAnimator);

        set.setDuration(animDuration);
        return set;
    }

    /**
     * 带动画关闭打赏弹窗
     */
    private void hideWithAnimation() {
        // There is no check of hiding here, so a call while the popup is still showing starts
        // another set of animations.
        if (popup == null || !popup.isShowing()) return;
        hiding = true;

        com.nineoldandroids.animation.AnimatorSet set5 = buildHideAnimation(coin5);
        com.nineoldandroids.animation.AnimatorSet set10 = buildHideAnimation(coin10);
        com.nineoldandroids.animation.AnimatorSet set20 = buildHideAnimation(coin20);

        set5.start();
        set10.start();
        set20.start();

        // Dismissal is tied to coin5 alone; the other sets end at the same time because their
        // durations are equal.
        set5.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                // This skips dismissal if the popup was already closed, for example by an outside
                // touch during the animation.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    popup = null;
                }
            }
        });
    }

    private com.nineoldandroids.animation.AnimatorSet buildHideAnimation(ImageView target) {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();

        com.nineoldandroids.animation.ObjectAnimator translateYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationY", 0, target.getHeight() / 2);
        com.nineoldandroids.animation.ObjectAnimator translateXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationX", 0, target.getHeight() / 2);
        com.nineoldandroids.animation.ObjectAnimator rotationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "rotation", 0, rotationAngle);
        com.nineoldandroids.animation.ObjectAnimator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleX", fullScale, shrinkScale);
        com.nineoldandroids.animation.ObjectAnimator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleY", fullScale, shrinkScale);
        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "alpha", maxAlpha, minAlpha);

        set.play(rotationAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator)
                .with(translateYAnimator)
                .with(translateXAnimator)
                .with(alphaAnimator);

        set.setDuration(animDuration);
        return set;
    }

    private void bindViews(View view) {
        coin20 = (ImageView) view.findViewById(R.id.reward_20);
        coin10 = (ImageView) view.findViewById(R.id.reward_10);
        coin5 = (ImageView) view.findViewById(R.id.reward_5);

        coin20.setOnClickListener(clickListener);
        coin10.setOnClickListener(clickListener);
        coin5.setOnClickListener(clickListener);
        // A tap on the root view reaches the same listener, matches no coin id, leaves
        // selectedAmount at 0 and only closes.
        view.setOnClickListener(clickListener);
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // This uses the activity from the latest showPopup to bring the window back to full
            // opacity.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hiding) return;
            selectedAmount = 0;

            if (v.getId() == R.id.reward_20) {
                selectedAmount = 20;
            } else if (v.getId() == R.id.reward_10) {
                selectedAmount = 10;
            } else if (v.getId() == R.id.reward_5) {
                selectedAmount = 5;
            }

            if (selectedAmount != 0) {
                sendReward();
            }

            // Closing starts right after the request is sent, without waiting for the reply.
            hidePopup();
        }
    };

    private void sendReward() {
        if (activity == null || activity.isFinishing()) return;
        if (post == null) return;

        if (selectedAmount == 0) {
            ToastUtils.showString("请选择打赏数目");
            return;
        }

        // The request carries the post id and the amount chosen in this tap: 5, 10 or 20.
        String params = ApiParams.buildPostPriceParams(post.getId(), selectedAmount);

        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                if (activity == null || activity.isFinishing()) return;
                // The reply calls hidePopup again, which returns at once if the popup is already
                // gone.
                hidePopup();

                int code = ResponseParser.parseCode(result);

                if (code == 0) {
                    ToastUtils.showString("打赏成功");

                    //publish message
                    RewardData data = ResponseParser.parseData(result, RewardData.class);
                    if (data != null) {
                        // The record carries the post id, the reward value returned by the server,
                        // and success set to true.
                        RewardRecord record = new RewardRecord(post.getId(), data.getReward_lyb(), true);
                        ObservableHub.getInstance().publish(record);
                    }
                } else if(code == 10010){
                    showInsufficientDialog();
                } else {
                    ToastUtils.showString(ResponseParser.parseMsg(result));
                }
            }
        };

        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.rewardUrl), params, callback);
    }

    public void hidePopup() {
        hideWithAnimation();
    }

    public boolean isShowing() {
        return (popup != null && popup.isShowing());
    }

    /**
     * After this, confirmDialog is null, so the next showInsufficientDialog builds a new dialog
     * for the current activity.
     */
    public void close() {
        hidePopup();

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }

        confirmDialog = null;
    }

    private void showInsufficientDialog() {
        // The dialog is built once and reused until close. Its text and buttons are bound to the
        // activity current at build time.
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(activity);
            String content = activity.getResources().getString(R.string.linkwin_money_not_enough);
            confirmDialog.setHtmlContent(content);
            confirmDialog.setConfirmTextRes(R.string.recharge);
            confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    // activity here is read at click time, so the pay screen starts from the most
                    // recently stored activity.
                    Navigator.startPay(activity, PayActivity.TYPE_WPAY, null);
                }

                @Override
                public void onCancel() {
                }
            });
        }

        confirmDialog.show();
    }

    /**
     * This is the message published through ObservableHub after a reward succeeds.
     */
    public static class RewardRecord {
        private int postId;
        private int reward;
        private boolean success;

        public RewardRecord(int postId, int reward, boolean success) {
            this.postId = postId;
            this.reward = reward;
            this.success = success;
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
