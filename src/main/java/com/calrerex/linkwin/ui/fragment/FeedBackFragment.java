package com.calrerex.linkwin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.RespondeBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.ui.activity.FeedBackDetailActivity;
import com.calrerex.linkwin.ui.custom_ui.DelImage;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.MultipartUploader;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.crop.ImageCropper;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackFragment extends Fragment {

    private EditText inputEditText;
    private TextView sendButton;
    private TextView fontCountTip;
    private DelImage imageView1;
    private DelImage imageView2;
    private DelImage imageView3;
    private ImageView choiceImageView;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * True from submitFeedback until onResult. onDestroy reads it to decide whether to delete
     * image files at once or leave that to onResult.
     */
    private boolean uploading = false;
    private boolean cleanupPending = false;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.feedback_item_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();

        inputEditText = (EditText) view.findViewById(R.id.feed_back_info);
        sendButton = (TextView) view.findViewById(R.id.feedback_send);
        fontCountTip = (TextView) view.findViewById(R.id.font_count_tip);
        imageView1 = (DelImage) view.findViewById(R.id.submit_img_1);
        imageView2 = (DelImage) view.findViewById(R.id.submit_img_2);
        imageView3 = (DelImage) view.findViewById(R.id.submit_img_3);
        choiceImageView = (ImageView) view.findViewById(R.id.choice_image);

        sendButton.setOnClickListener(clickListener);
        choiceImageView.setOnClickListener(clickListener);
        inputEditText.addTextChangedListener(textWatcher);

        imageView1.setDeleteCallBack(deleteCallback);
        imageView2.setDeleteCallBack(deleteCallback);
        imageView3.setDeleteCallBack(deleteCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_GALLERY returns a picked image, which is sent on to cropping. A result with
            // REQUEST_CROP adds the cropped file from ImagePicker.getImagePath().
            if (requestCode == ImagePicker.REQUEST_GALLERY) {
                if (data != null) {
                    ImagePicker.cropImage(getActivity(), data.getData());
                } else {
                    ToastUtils.showString("获取图片失败");
                }
            } else if (requestCode == ImageCropper.REQUEST_CROP) {
                addImagePath("file://" + ImagePicker.getImagePath());
            }
        }
    }

    public void addImagePath(String path) {
        imagePaths.add(path);
        refreshImages();
    }

    public void removeImagePath(String path) {
        imagePaths.remove(path);
        FileUtil.deleteFile(path.replace("file://", ""));
        refreshImages();
    }

    private void refreshImages() {
        // The picker shows a different image while nothing is chosen, and is hidden once three
        // images are held. Slots beyond the list size are given null.
        choiceImageView.setImageResource(imagePaths.size() ==  0 ? R.drawable.help_pic : R.drawable.help_add);
        choiceImageView.setVisibility( imagePaths.size() < 3 ? View.VISIBLE : View.GONE);
        String img1 = imagePaths.size() > 0 ?imagePaths.get(0) : null;
        imageView1.setImageUrl(img1);
        String img2 = imagePaths.size() > 1 ?imagePaths.get(1) : null;
        imageView2.setImageUrl(img2);
        String img3 = imagePaths.size() > 2 ?imagePaths.get(2) : null;
        imageView3.setImageUrl(img3);
    }

    private void submitFeedback() {
        KeyboardUtil.hideKeyboard(getActivity(), inputEditText);
        final String content = inputEditText.getText().toString();
        // Images alone do not pass. With one image and no text, isEmpty is false but the length
        // check fails, so four characters of text are always needed.
        boolean isEmpty = imagePaths.size() == 0 && TextUtils.isEmpty(content);
        if (isEmpty) {
            ToastUtils.showString("反馈的内容不能为空");
            return;
        } else if (content.length() < 4) {
            ToastUtils.showString("至少输入四个字");
            return;
        }

        activity.showLoading(getActivity(), false);
        uploading = true;
        // The upload works on this copy, so later changes to imagePaths on the UI thread do not
        // change what is sent.
        final ArrayList<String> uploadPaths = new ArrayList<String>(imagePaths);
        BackgroundExecutor.getInstance().executeTask(new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
            @Override
            public Object doInBackground() {
                String url = ApiUrls.buildUrlWithAmp(ApiUrls.feedbackUrl);
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(content)) {
                    params.put("content", content);
                }
                // A copy of imagePaths is read here on the background thread. The "content" field is
                // sent only if it is not empty.
                return MultipartUploader.uploadPhotos(url,params, uploadPaths);
            }

            @Override
            public void onResult(Object result) {
                // The flags are settled before the activity check, so image deletion deferred by
                // onDestroy still runs when the screen is gone.
                uploading = false;
                if (cleanupPending) {
                    cleanupPending = false;
                    clearImages();
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                activity.dismissLoading();
                String json = (String) result;
                // An empty result is treated as a network failure. Otherwise, a nonzero code shows
                // the server's message, and code 0 opens the detail screen with the returned fid.
                if (TextUtils.isEmpty(json)) {
                    ToastUtils.showString("网络连接失败， 请检查网络。");
                } else {
                    int code = ResponseParser.parseCode(json);
                    if (code != 0) {
                        ToastUtils.showString(ResponseParser.parseMsg(json));
                    } else {
                        RespondeBean feedback = ResponseParser.parseData(json, RespondeBean.class);
                        if (feedback != null) {
                            int fid = feedback.getFid();
                            Intent intent = new Intent(activity, FeedBackDetailActivity.class);
                            intent.putExtra("fid", fid);
                            activity.startActivity(intent);
                        }
                        // The form is reset on code 0 even when parsing yields null, so the text
                        // and image files are cleared either way.
                        resetForm();
                    }
                }
            }
        }));

    }

    private void resetForm() {
        inputEditText.setText("");
        clearImages();
        refreshImages();
    }

    private void clearImages() {
        if (imagePaths == null || imagePaths.size() <= 0) {
            return;
        }

        // Walks backwards because removeImagePath deletes each entry from imagePaths as it goes.
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            removeImagePath(imagePaths.get(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running upload still needs its files, so deletion is left to onResult through
        // cleanupPending.
        if (uploading) {
            cleanupPending = true;
        } else {
            clearImages();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining count against 200 characters: typing 15 shows 185字. The value can go
            // negative, since this watcher does not cap the input.
            int left = 200 - inputEditText.getText().toString().length();
            fontCountTip.setText(left + "字");
        }
    };

    private DelImage.DeleteCallback deleteCallback = new DelImage.DeleteCallback() {
        @Override
        public void onDelete(String url) {
            removeImagePath(url);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.choice_image) {
                ImagePicker.pickFromGalleryToFile(getActivity());
            } else if (v.getId() == R.id.feedback_send) {
                // Without a login, a prompt is shown and submitFeedback runs from the prompt's
                // callback.
                if (LoginUtil.getInstance().isLoggedIn()) {
                    submitFeedback();
                } else {
                    LoginUtil.getInstance().showLoginPrompt(getActivity(), new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            submitFeedback();
                        }
                    });
                }
            }
        }
    };


}
