/*
 * Lets an analyst publish a voice recommendation: a theme, the recorded audio, and toggles for
 * paid listening and pinning to top. Publishing runs as a chain of callbacks: theme check, an
 * optional top-quota check (tag 2), a confirm dialog, upload of the recording with a token, then a
 * post of the form with the upload's title (tag 1). Both server calls share responseListener and
 * are told apart by tag. Send and retry controls are disabled when publishing starts and
 * re-enabled on every failure or cancel; success notifies ObservableHub and closes the page.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.RecordView;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ScreenTracker;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.QiniuUploader;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 分析师发布推荐页
 * 
 */
public class PublishRecomActivity extends BaseActivity {

    @ViewInject(id = R.id.recordView)
    private RecordView recordView;
    @ViewInject(id = R.id.et_recom_theme)
    private EditText themeEdit;
    @ViewInject(id = R.id.payMoney)
    private TextView payMoneyText;
    @ViewInject(id = R.id.set_recharge)
    private ToggleButton rechargeToggle;
    @ViewInject(id = R.id.set_to_top)
    private ToggleButton topToggle;

    /**
     * Starts empty; while it is still empty, the confirm handlers fetch a token first and upload
     * once it arrives.
     */
    private String uploadToken = "";

    /**
     * Both dialogs are built on first use, reused afterwards and cancelled in onDestroy.
     */
    private CommonDialog sendConfirmDialog;
    private CommonDialog topConflictDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().addActivity(this, true);
        setContentView(R.layout.publish_recom_ui);
        Injector.inject(this);
        setupViews();
        // Prefetches the token without uploading, so a later confirm can upload at once when the
        // fetch succeeded.
        fetchUploadToken(false);
    }

    private void setupViews() {
        // With no current user the page closes before any listener is wired.
        if (AppSettings.getCurrentUser() == null) {
            finish();
            return;
        }

        // 收费
        if (AppSettings.getCurrentUser().getVstate() == 3) {
            // vstate 3 and 4 get different price labels; any other value leaves the layout's own
            // text.
            payMoneyText.setText("设置收费，80盈币收听");
        } else if (AppSettings.getCurrentUser().getVstate() == 4) {
            payMoneyText.setText("设置收费，280盈币收听");
        }

        recordView.setPublishListener(new RecordView.PublishListener() {

            @Override
            public void onPublish() {
                // An empty theme stops here with a toast and leaves the send controls enabled.
                if (TextUtils.isEmpty(themeEdit.getText().toString())) {
                    ToastUtils.showString("请输入推荐主题");
                } else {
                    // Disabled before any request; each cancel and failure path below enables them
                    // again.
                    recordView.setSendAndRetryDisabled(true);
                    if (topToggle.isChecked()) {
                        // 选择了置顶，先检查置顶名额
                        publishTopRecom();
                    } else {
                        showSendConfirmDialog();
                    }
                }
            }
        });

        themeEdit.addTextChangedListener(themeWatcher);
    }

    private void showSendConfirmDialog() {
        // The listener reads uploadToken and the current record file at confirm time, not when the
        // dialog is built.
        if (sendConfirmDialog == null) {
            sendConfirmDialog = CommonDialog.create(this);
            sendConfirmDialog.setHtmlContent("是否确认发布？");
            sendConfirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

                @Override
                public void onCancel() {
                    recordView.setSendAndRetryDisabled(false);
                }

                @Override
                public void onConfirm() {
                    // 确认发布推荐
                    showLoadingMessage(PublishRecomActivity.this, "正在上传...", false);
                    // An empty token, for example when the startup fetch failed or has not yet
                    // returned, takes the fetch-then-upload route.
                    if (TextUtils.isEmpty(uploadToken)) {
                        // 重新请求token并开始上传文件
                        fetchUploadToken(true);
                    } else {
                        // 上传文件
                        QiniuUploader.getInstance().uploadFile(recordView.getCurrentRecordFile().getAbsolutePath(), uploadToken,
                                uploadCallback);
                    }
                }
            });
        }
        sendConfirmDialog.show();
    }

    private void showTopConflictDialog() {
        if (topConflictDialog == null) {
            topConflictDialog = CommonDialog.create(this);
            // Shown only for code 10005 from the top-quota check.
            topConflictDialog.setTitleAndContent("当前置顶名额已满，置顶选项将取消", "是否确认发布？");
            topConflictDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

                @Override
                public void onCancel() {
                    recordView.setSendAndRetryDisabled(false);
                }

                @Override
                public void onConfirm() {
                    // 取消置顶，并发布推荐
                    topToggle.setChecked(false);
                    // The toggle was cleared just above, so publishRecom later sends top as 0.
                    showLoadingMessage(PublishRecomActivity.this, "正在上传...", false);
                    if (TextUtils.isEmpty(uploadToken)) {
                        // 重新请求token并开始上传文件
                        fetchUploadToken(true);
                    } else {
                        // 上传文件
                        QiniuUploader.getInstance().uploadFile(recordView.getCurrentRecordFile().getAbsolutePath(), uploadToken,
                                uploadCallback);
                    }
                }
            });
        }
        topConflictDialog.show();
    }

    private void publishRecom(String fileTitle) {

        String url = ApiUrls.buildUrlWithAmp(ApiUrls.publishRecomUrl);
        // Paid and top are sent as 1 or 0 from the toggles' states at post time, along with the
        // uploaded title and the recording length.
        String data = ApiParams.buildPublishRecomParams(themeEdit.getText().toString(), rechargeToggle.isChecked() ? 1 : 0, topToggle
                .isChecked() ? 1 : 0, fileTitle, recordView.getRecordTimeLength());
        // Tag 1 marks this as the publish call for responseListener.
        com.b.a.network.HttpHelper.postText(url, data, responseListener, 1);
    }

    private void publishTopRecom() {
        // This loading indicator is hidden at the start of responseListener, whichever branch it
        // then takes.
        showLoading(this, true);
        // Tag 2 marks the top-quota check.
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUrlWithAmp(ApiUrls.checkTopRecomUrl), responseListener, 2);
    }

    ResultCallback responseListener = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            hideLoading();
            // The tag is the int given with the request, so 1 is the publish result and any other
            // value the quota check.
            int flag = (Integer) result.getTag();
            int code = ResponseParser.parseCode(result);
            if (flag == 1) {
                if (code == 0) {
                    ToastUtils.showString("推荐发布成功");
                    // 发布成功，通知刷新推荐列表
                    ObservableHub.getInstance().publish(PublishRecomActivity.this);
                    finish();
                } else {
                    recordView.setSendAndRetryDisabled(false);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            } else {
                // Code 0 means a top slot is free; 10005 means slots are full and the user may
                // publish without top; other codes end the attempt.
                if (code == 0) {
                    // 置顶名额未满，确认发布
                    showSendConfirmDialog();
                } else if (code == 10005) {
                    // 置顶名额已满，需要选择取消置顶或放弃
                    showTopConflictDialog();
                } else {
                    recordView.setSendAndRetryDisabled(false);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        }
    };

    // 获取上传token，publishAfter为true时获取后开始上传文件
    private void fetchUploadToken(final boolean publishAfter) {
        com.b.a.network.HttpHelper.getText(ApiUrls.qiniuTokenUrl, new ResultCallback() {

            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                // Only code 0 updates the token; optString gives an empty string when the key is
                // absent, which then counts as no token.
                if (code == 0) {

                    try {
                        JSONObject responseObj = new JSONObject(result.getBody());

                        if (responseObj != null) {
                            JSONObject data = responseObj.optJSONObject("data");
                            uploadToken = data.optString("token");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 获取到token，开始上传文件
                if (publishAfter) {
                    // The upload starts only if a non-empty token is now held; otherwise the
                    // loading from the confirm dialog is hidden and a network error toast shown.
                    // Without publishAfter nothing more happens, even on failure.
                    if (!TextUtils.isEmpty(uploadToken)) {
                        QiniuUploader.getInstance().uploadFile(recordView.getCurrentRecordFile().getAbsolutePath(), uploadToken, uploadCallback);
                    } else {
                        recordView.setSendAndRetryDisabled(false);
                        hideLoading();
                        ToastUtils.showToastRes(TApplication.getInstance(), R.string.net_error_tip);
                    }
                }
            }
        });
    }

    /**
     * Shared by every upload call: success continues to publishRecom, failure re-enables the
     * controls and hides loading.
     */
    private QiniuUploader.UploadCallback uploadCallback = new QiniuUploader.UploadCallback() {

        @Override
        public void onFailure() {
            // 上传失败通知
            recordView.setSendAndRetryDisabled(false);
            hideLoading();
        }

        @Override
        public void onSuccess(ConcurrentHashMap<String, String> map) {
            // 上传成功
            fileTitleMap = map;
            // The map is stored first because getCurrentTitle reads it.
            publishRecom(getCurrentTitle());
        }
    };

    /**
     * Maps a recorded file's name to a title from the upload result; replaced on each successful
     * upload.
     */
    private ConcurrentHashMap<String, String> fileTitleMap;

    /**
     * An empty file name or no map gives an empty title; a name whose map entry is missing or
     * empty is sent as the name itself; otherwise the mapped title is used.
     */
    private String getCurrentTitle() {
        String fileTitle = "";
        String currentFileName = recordView.getCurrentRecordFile().getName();
        if (!TextUtils.isEmpty(currentFileName)) {
            if (fileTitleMap != null) {
                if (TextUtils.isEmpty(fileTitleMap.get(currentFileName))) {
                    fileTitle = currentFileName;
                } else {
                    fileTitle = fileTitleMap.get(currentFileName);
                }
            }
        }
        return fileTitle;
    }

    private TextWatcher themeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Caps the theme at 80 weighted units, where characters in the 0x4E00 to 0x9FBB CJK
            // ideograph range count 2 and all others 1.
            limitTextLength(s, themeEdit, 80);
        }
    };

    /**
     * 输入框字符数限制实现，中文字符计为2
     * 
     * @param s 输入框内容
     * @param editText 输入框
     * @param count 最大长度
     */
    private void limitTextLength(Editable s, EditText editText, int count) {
        // 字数限制
        if (!TextUtils.isEmpty(editText.getText())) {
            String text = editText.getText().toString();
            int length = 0;
            int weightedLength = 0;
            char chars[] = text.toCharArray();
            // Counts characters until the weighted total first exceeds count, so length ends as
            // the 1-based position of the character that crossed the limit.
            for (int i = 0; i < chars.length; i++) {
                length++;
                if (chars[i] >= 0x4E00 && chars[i] <= 0x9FBB) {
                    weightedLength++;
                    weightedLength++;
                } else {
                    weightedLength++;
                }
                if (weightedLength > count) {
                    break;
                }
            }
            // With count 80, 40 ideographs weigh 80 and are kept; a 41st makes 82, length is 41,
            // and delete(40, end) drops it and everything after. 79 Latin letters plus one
            // ideograph weigh 81, so the ideograph at index 79 is removed.
            if (weightedLength > count) {
                // Deleting from the Editable fires afterTextChanged again; that pass finds the
                // text within the limit and changes nothing.
                s.delete(length - 1, text.length());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发布推荐");
        MobclickAgent.onResume(this);
        ScreenTracker.track(PublishRecomActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布推荐");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Releases the record view and cancels both dialogs so none outlive the activity.
        recordView.release();
        if (sendConfirmDialog != null) {
            sendConfirmDialog.cancel();
            sendConfirmDialog = null;
        }
        if (topConflictDialog != null) {
            topConflictDialog.cancel();
            topConflictDialog = null;
        }
    }

}
