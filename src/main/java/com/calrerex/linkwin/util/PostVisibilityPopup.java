/*
 * Lets the user choose who may see a product's posts from three options, and sends the choice to
 * the server. show preselects a level in the menu. The listener turns the tapped position into a
 * state code and posts it. The result callback either records the choice in savedVisibility or
 * puts selectedVisibility back to it. Once something has been saved, it overrides the
 * currentVisibility passed to later show calls, so the menu reflects the last successful change.
 */
package com.calrerex.linkwin.util;

import android.view.View;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;

public class PostVisibilityPopup {
    private BaseActivity activity;
    private BottomSelectPopup popupWindow;
    private String[] visibilityOptions = new String[]{"仅自己", "仅认购用户", "所有用户"};
    /**
     * -1 means no selection is known yet; the first show fills it from currentVisibility.
     */
    private int selectedVisibility = -1;
    private int savedVisibility = -1;
    private BottomSelectPopup.SelectListener listener = new BottomSelectPopup.SelectListener() {
        @Override
        public void onSelected(int position) {
            // Position 2 sends 10, 1 sends 5 and 0 sends 0. Any other position sends 0 without
            // changing selectedVisibility.
            int to = 0;
            switch (position) {
                case 2: {
                    to = 10;
                    selectedVisibility = 2; // 所有用户
                    break;
                }
                case 1: {
                    to = 5;
                    selectedVisibility = 1; // 仅认购用户
                    break;
                }
                case 0: {
                    selectedVisibility = 0; // 仅自己
                    break;
                }
            }

            // The request is sent even when the tapped option is already the current one.
            saveVisibility(productId, to);
        }
    };

    private String productId;

    public void show(BaseActivity act, View anchor, String productId, int currentVisibility) {
        this.productId = productId;
        this.activity = act;

        // Only the first show takes currentVisibility; later calls keep the local selection.
        if (selectedVisibility == -1) {
            selectedVisibility = currentVisibility;
        }

        // A successful save wins over the caller's value, for example a saved 1 is preselected
        // even if 2 is passed.
        if (savedVisibility > -1) { // 本地已经修改保存过
            selectedVisibility = savedVisibility;
        }

        if (popupWindow == null) {
            popupWindow = BottomSelectPopup.newInstance();
            popupWindow.setListener(listener);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showBottomSelect(act, anchor, visibilityOptions, false, selectedVisibility);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismissPopup();
        }
        // Only the window is dropped. The selection fields survive, so the next show rebuilds the
        // window with the same state.
        popupWindow = null;
    }

    private void saveVisibility(String productId, int toState) {
        // The request is skipped when the activity is gone. selectedVisibility then keeps the
        // tapped position.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // When logged out, only a toast appears. The tapped position stays in selectedVisibility,
        // so the next show preselects it unless something was saved earlier.
        if (AppSettings.getCurrentUser() == null) {
            ToastUtils.showString("请先登录");
            return;
        }

        // The loading view stays up until the result callback, which hides it only if the activity
        // is still alive.
        activity.showLoading(activity, false);

        final String params = ApiParams.buildProductStateParams(
                productId,
                toState
        );
        final ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissLoading();
                }

                final int code = ResponseParser.parseCode(result);
                // A response code of 0 counts as success.
                if (code == 0) {
                    ToastUtils.showString("设置成功");
                    savedVisibility = selectedVisibility;
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code,
                            ResponseParser.parseMsg(result));
                    // On failure the selection goes back to the last saved value. If nothing was
                    // ever saved, this is -1, so the next show reads currentVisibility again.
                    selectedVisibility = savedVisibility;
                }
            }
        };

        HttpHelper.postText(
                ApiUrls.buildUrlWithAmp(ApiUrls.commentSetFcStateUrl),
                params,
                resultCallback
        );
    }
}
