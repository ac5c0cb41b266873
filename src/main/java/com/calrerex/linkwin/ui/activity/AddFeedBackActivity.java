package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.ui.custom_ui.DelImage;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.MultipartUploader;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.crop.ImageCropper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加意见反馈页面
 */
public class AddFeedBackActivity extends BaseActivity  {
    private TextView sendView;
    private EditText feedbackEdit;
    private TextView fontCountView;

    private DelImage imageSlot1;
    private DelImage imageSlot2;
    private DelImage imageSlot3;

    private ImageView choiceImageView;

    /**
     * Order decides which slot shows each image: index 0 goes to the first slot, and so on. The
     * add button is hidden at three entries, which caps the list through the UI.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Set for the whole background upload so onDestroy knows not to delete files the uploader may
     * still be reading.
     */
    private boolean uploading = false;
    /**
     * Set by onDestroy during an upload; the upload callback then performs the deferred file
     * deletion.
     */
    private boolean cleanupPending = false;
    /**
     * Read from the "fid" extra, defaulting to 0, and sent with every submission.
     */
    private int feedbackId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.add_feedback_layout);

        feedbackId = getIntent().getIntExtra("fid", 0);
        initViews();
    }

    private void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.feed_back_info);
        sendView = (TextView) findViewById(R.id.feedback_send);

        fontCountView = (TextView) findViewById(R.id.font_count_tip);

        imageSlot1 = (DelImage) findViewById(R.id.submit_img_1);
        imageSlot2 = (DelImage) findViewById(R.id.submit_img_2);
        imageSlot3 = (DelImage) findViewById(R.id.submit_img_3);
        choiceImageView = (ImageView) findViewById(R.id.choice_image);

        sendView.setOnClickListener(clickListener);
        choiceImageView.setOnClickListener(clickListener);
        feedbackEdit.addTextChangedListener(textWatcher);

        imageSlot1.setDeleteCallBack(deleteCallback);
        imageSlot2.setDeleteCallBack(deleteCallback);
        imageSlot3.setDeleteCallBack(deleteCallback);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows characters left out of 200; for example, 185 typed characters display "15字".
            int sugesstionCount = 200 - feedbackEdit.getText().toString().length();
            fontCountView.setText(sugesstionCount + "字");
        }
    };

    private DelImage.DeleteCallback deleteCallback = new DelImage.DeleteCallback() {
        @Override
        public void onDelete(String filePath) {
            removeImage(filePath);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for both the gallery and the crop request.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        if (requestCode == ImagePicker.REQUEST_GALLERY) {
            if (data == null) {
                ToastUtils.showString("获取图片失败");
                return;
            }
            // A gallery pick does not add an image yet; it starts cropping, and only the crop
            // result adds one.
            ImagePicker.cropImage(this, data.getData());
        } else if (requestCode == ImageCropper.REQUEST_CROP){
            addImage("file://" + ImagePicker.getImagePath());
        }
    }

    public void addImage(String imgUrl) {
        imagePaths.add(imgUrl);
        refreshImages();
    }

    public void removeImage(String imgUrl) {
        // Removes by value, so if the same path was added twice only the first entry goes,
        // although the file itself is deleted.
        imagePaths.remove(imgUrl);
        FileUtil.deleteFile(imgUrl.replace("file://",""));
        refreshImages();
    }

    private void refreshImages() {
        // The empty state shows the help picture; once an image exists the button turns into an
        // add icon, and at three it is hidden.
        choiceImageView.setImageResource(imagePaths.size() == 0?R.drawable.help_pic:R.drawable.help_add);
        choiceImageView.setVisibility(imagePaths.size() < 3 ? View.VISIBLE : View.GONE);

        // Slots are refilled from the list on every change. Passing null clears a slot, so after a
        // deletion the remaining images shift left.
        String imgPath1 = imagePaths.size() > 0?imagePaths.get(0):null;
        imageSlot1.setImageUrl(imgPath1);

        String imgPath2 = imagePaths.size() > 1?imagePaths.get(1):null;
        imageSlot2.setImageUrl(imgPath2);

        String imgPath3 = imagePaths.size() > 2?imagePaths.get(2):null;
        imageSlot3.setImageUrl(imgPath3);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.choice_image) {
                ImagePicker.pickFromGalleryToFile(AddFeedBackActivity.this);
            } else if (v.getId() == R.id.feedback_send) {
                // A logged-in user submits at once; otherwise the login prompt's action callback
                // calls submitFeedback.
                if (LoginUtil.getInstance().isLoggedIn()) {
                    submitFeedback();
                    return;
                }
                LoginUtil.getInstance().showLoginPrompt(AddFeedBackActivity.this,
                        new LoginUtil.PromptCallback() {
                            @Override
                            public void onPromptAction() {
                                submitFeedback();
                            }
                        });
            }
        }
    };

    private void submitFeedback() {
        KeyboardUtil.hideKeyboard(this, feedbackEdit);

        final String content = feedbackEdit.getText().toString();
        // Counts as empty only when there is neither text nor any image.
        boolean contentEmpty = imagePaths.size() == 0 && TextUtils.isEmpty(content);
        if (contentEmpty) {
            ToastUtils.showString("反馈的内容不能为空");
            return;
        }

        // The four-character minimum is checked on the text alone.
        if (content.length() < 4) {
            ToastUtils.showString("至少输入四个字");
            return;
        }

        showLoading(this, false);

        uploading = true;
        // A snapshot is taken so later adds or removes on the UI thread do not change the list
        // being uploaded.
        final ArrayList<String> uploadPaths = new ArrayList<String>(imagePaths);
        BackgroundExecutor.getInstance().executeTask(new BackgroundExecutor.Task(
                new BackgroundExecutor.Callback() {
                    @Override
                    public Object doInBackground() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        if (!TextUtils.isEmpty(content)) {
                            params.put("content", content);
                        }
                        // Always sent; it is "0" when the activity was opened without an fid
                        // extra.
                        params.put("fid", "" + feedbackId);

                        String url = ApiUrls.buildUrlWithAmp(ApiUrls.feedbackUrl);
                        String result = MultipartUploader.uploadPhotos(url, params, uploadPaths);
                        return result;
                    }

                    // Runs after doInBackground returns. It handles a pending cleanup first and
                    // then the server response.
                    @Override
                    public void onResult(Object result) {
                        uploading = false;
                        // Placed before the isFinishing check so the deletion deferred by
                        // onDestroy still happens after the activity is gone.
                        if (cleanupPending) {
                            cleanupPending = false;
                            removeImages();
                        }
                        if(isFinishing()){
                            return;
                        }
                        dismissLoading();

                        String resultStr = (String) result;
                        // An empty result is treated as a network failure; a non-zero code shows
                        // the server's message.
                        if (TextUtils.isEmpty(resultStr)) {
                            ToastUtils.showString("网络连接失败， 请检查网络。");
                            return;
                        }
                        if (ResponseParser.parseCode(resultStr) != 0) {
                            ToastUtils.showString(ResponseParser.parseMsg(resultStr));
                            return;
                        }

                        ToastUtils.showString("您的反馈已提交成功");
                        // Reports success with result code 100 rather than RESULT_OK, so callers
                        // must check for 100.
                        AddFeedBackActivity.this.setResult(100);
                        AddFeedBackActivity.this.finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // While an upload runs, deleting is left to the upload callback; otherwise the images are
        // deleted now.
        if (uploading) {
            cleanupPending = true;
        } else if(imagePaths != null && imagePaths.size() > 0) {
            removeImages();
        }
    }

    private void removeImages() {
        // Iterates from the end because removeImage shrinks the list; going forward by index would
        // skip entries. Each removal also refreshes the slots and deletes the file.
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            removeImage(imagePaths.get(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("添加反馈");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("添加反馈");
    }
}
