/*
 * Shows a bottom popup in which the user writes a comment and reposts a post. show stores the
 * activity, anchor and post. showWindow builds the window once, resets the text, prefills a quote
 * for posts that carry a reference, and dims the activity until dismissListener restores it. The
 * toolbar opens the user and stock pickers, and the host activity must pass their results to
 * onActivityResult, which inserts the picked token at the cursor. The text watcher and
 * submitForward both cap the comment at a display width of 280, and submitForward posts it with
 * the post and reference ids.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.FaceIconView;
import com.calrerex.linkwin.ui.custom_ui.ForumEditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepostPopup {
    private BaseActivity activity;
    private View anchorView;
    private PopupWindow popupWindow;
    private PostItemBean postItem;
    private ArrayList<String> atNames;
    /**
     * "$name(code)$ " stock tokens inserted so far, kept the same way as atNames.
     */
    private ArrayList<String> topicNames;
    private TextView fontCountView;
    private ForumEditText editText;
    private FaceIconView faceIconView;
    /**
     * Quote text set by showWindow; submitForward compares the comment with it to detect an
     * untouched prefill.
     */
    private String defaultContent;

    /**
     * Undoes the 0.4 window dimming that showWindow applies before each show.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    };

    public void show(BaseActivity activity, View anchorView, PostItemBean postItem) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.postItem = postItem;

        showWindow();
    }

    private void showWindow() {
        // The window and lists are built only when popupWindow is null; dismiss() sets it to null,
        // so the next show inflates and binds fresh views.
        if (popupWindow == null) {
            atNames = new ArrayList<>();
            topicNames = new ArrayList<>();

            View popupWindowLayout = LayoutInflater.from(activity).inflate(R.layout.transport_window_layout, null, true);

            bindViews(popupWindowLayout);
            // Focusable is true so the edit text can take keyboard input; the ColorDrawable
            // background with setOutsideTouchable lets a touch outside close the popup.
            popupWindow = new PopupWindow(popupWindowLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }

        atNames.clear();
        topicNames.clear();
        // Clears text left from an earlier show; this also runs the text watcher, which records ""
        // as the last valid text.
        editText.setText("");

        editText.setHint("请输入转发内容");
        if (!postItem.isEmptyRef()) {
            // For example, a post named "abc" with intro "hi" is prefilled with "//@abc :hi".
            defaultContent = "//@" + postItem.getName() + " :" + postItem.getIntro();
            editText.setText(defaultContent);
        }

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = null;
    }

    private void bindViews(View popupWindowLayout) {
        editText = (ForumEditText)popupWindowLayout.findViewById(R.id.forum_article_titile);
        fontCountView = (TextView)popupWindowLayout.findViewById(R.id.font_count);
        ((TextView)popupWindowLayout.findViewById(R.id.add_comment)).setText(R.string.forum_transmit);

        faceIconView = (FaceIconView)popupWindowLayout.findViewById(R.id.face_icon_view);
        faceIconView.setFocusEdit(editText);

        ((TextView)popupWindowLayout.findViewById(R.id.forum_article_at)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)popupWindowLayout.findViewById(R.id.forum_article_stock)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)popupWindowLayout.findViewById(R.id.forum_article_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)popupWindowLayout.findViewById(R.id.add_comment_icon)).setTypeface(TApplication.getInstance().getIconTypeface());

        popupWindowLayout.findViewById(R.id.forum_article_at).setOnClickListener(clickListener);
        popupWindowLayout.findViewById(R.id.forum_article_stock).setOnClickListener(clickListener);
        popupWindowLayout.findViewById(R.id.forum_article_icon).setOnClickListener(clickListener);
        popupWindowLayout.findViewById(R.id.add_comment).setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);

        // Replaces any filters the edit text had with the emoji filter alone.
        InputFilter[] filter = new InputFilter[1];
        filter[0] = emojiFilter;
        editText.setFilters(filter);

        editText.addTextChangedListener(textWatcher);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.forum_article_at) {
                if (AppSettings.getCurrentUser() != null) {
                    Navigator.startSelectAttentionPerson(activity);
                } else {
                    ToastUtils.showString("需要先登录");
                }
            } else if(view.getId() == R.id.forum_article_stock) {
                Navigator.startSelectStock(activity);
            } else if(view.getId() == R.id.forum_article_icon) {
                // The keyboard is hidden first, and the emoji panel is shown 200 ms later, after
                // focus returns to the edit text.
                KeyboardUtil.hideKeyboard(activity, editText);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        editText.requestFocus();
                        faceIconView.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else if(view.getId() == R.id.forum_article_titile) {
                // Tapping the text switches back: the keyboard is shown and the emoji panel
                // hidden.
                KeyboardUtil.showKeyboard(editText.getContext());
                faceIconView.setVisibility(View.GONE);
            } else if (view.getId() == R.id.add_comment) {
                submitForward();
            }
        }
    };

    private void submitForward() {
        if (postItem != null) {
            if (AppSettings.getCurrentUser() == null) {
                ToastUtils.showString("登陆之后才能回复!");
            } else {
                String comment = editText.getText().toString();
                int commentWidth = StringUtils.displayWidth(comment);
                // A width of 280 units is presented to the user as 140 characters, the same scale
                // the text watcher's counter uses.
                if(commentWidth > 280) {
                    ToastUtils.showString("输入的字数不能超过140个");
                } else {
                    // A blank or whitespace-only comment is sent as the fixed word "转发".
                    if(TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())){
                        comment = "转发";
                    } else {
                        // An untouched prefilled quote gets "转发" prepended, so "//@abc :hi" is
                        // sent as "转发//@abc :hi".
                        if (!postItem.isEmptyRef() && defaultContent.equals(comment)) {
                            comment = "转发" + comment;
                        }
                    }

                    com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
                        @Override
                        public void onResult(com.b.a.network.Result result) {
                            // The reply may arrive after the activity is gone; in that case
                            // nothing touches its views.
                            if (SystemUtils.isActivityDead(activity)) {
                                return;
                            }

                            activity.dismissLoading();

                            if (ResponseParser.parseCode(result) == 0) {
                                ToastUtils.showString("转发成功");

                                PostItemBean item = ResponseParser.parseData(result, PostItemBean.class);
                                if (item != null) {
                                    Navigator.startForumArticle(item.getId(), activity);
                                }

                                // Calls popupWindow.dismiss() directly rather than dismiss(), so
                                // the built window is kept for the next show.
                                popupWindow.dismiss();
                            } else {
                                ToastUtils.showString(ResponseParser.parseMsg(result));
                            }
                        }
                    };

                    String postBody;

                    int refId;
                    int postId;
                    // A post without a reference is sent as both post and reference; otherwise the
                    // reference id is the referenced post's id.
                    if (postItem.isEmptyRef()) {
                        postId = postItem.getId();
                        refId = postItem.getId();
                    } else {
                        refId = postItem.getRef().getId();
                        postId = postItem.getId();
                    }

                    activity.showLoading(activity, false);
                    postBody = ApiParams.buildTransmitParams(comment, postId, refId);
                    com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.postTransmitUrl), postBody, callback);
                }
            }
        }
    }

    /**
     * Trims the text and turns each "\n" into "<br>", e.g. "a\nb " becomes "a<br>b"; null or "" is
     * returned unchanged.
     */
    public String toHtmlText(String data) {
        if (!TextUtils.isEmpty(data)) {
            return data.trim().replace("\n","<br>");
        }

        return data;
    }

    private void insertText(String text) {
        int index = editText.getSelectionStart();
        Editable edit = editText.getText();
        int length = edit.length();
        if (index < length) {
            CharSequence charSequence = edit.subSequence(0, length);
            CharSequence head = charSequence.subSequence(0, index);
            CharSequence tail = charSequence.subSequence(index, length);
            editText.setText(null);
            editText.append(head);
            editText.append(text);
            editText.append(tail);
        } else {
            editText.append(text);
        }
        // setSelection can throw if the text ends up shorter than index plus the inserted length,
        // as when the text watcher reverted an over-long insert; the exception is only logged.
        try {
            editText.setSelection(index + text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-applies highlighting after the text and the token lists changed.
        editText.refreshHighlights();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results that arrive while the popup is closed are dropped.
        if (!isShowing()) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 is handled as a stock pick and 101 as a user pick; both read a
            // Serializable under "data" inside the "data" bundle extra.
            if(requestCode == 100) {
                Bundle bundle = data.getBundleExtra("data");
                StockMarket stock = (StockMarket)bundle.getSerializable("data");
                // For example, a stock named "ABC" with ucode "123" gives "$ABC(123)$ ".
                String stockString = "$"+stock.getName()+"(" + stock.getUcode() + ")$ ";
                topicNames.add(stockString);
                editText.setThemeList(topicNames);
                insertText(stockString);
                // The keyboard is brought back only when the emoji panel is not open.
                if(faceIconView.getVisibility() == View.GONE) {
                    KeyboardUtil.showKeyboard(editText.getContext());
                }
            } else if(requestCode == 101) {
                Bundle bundle = data.getBundleExtra("data");
                UserEntity user =  (UserEntity)bundle.getSerializable("data");
                String atUser = "@" + user.getName() + " ";
                atNames.add(atUser);
                editText.setAtList(atNames);
                insertText(atUser);
                if(faceIconView.getVisibility() == View.GONE) {
                    KeyboardUtil.showKeyboard(editText.getContext());
                }
            }
        }
    }

    /**
     * Last text within the 280 limit; the watcher restores it when an edit goes over.
     */
    private String lastValidText = "";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText() != null) {
                String text = editText.getText().toString();
                int totalCharLen = StringUtils.displayWidth(text);

                // The setText below fires the watcher again, but with text already within the
                // limit, so it stops after one more pass.
                if (!TextUtils.isEmpty(text) && totalCharLen > 280) {
                    editText.setText(lastValidText);
                    editText.setSelection(lastValidText.length());
                } else {
                    lastValidText = text;
                    // Shows remaining characters as half the remaining width with integer
                    // division: a width of 100 gives 90, and a width of 279 gives 0.
                    fontCountView.setText(((280 - totalCharLen) / 2) + "");
                }
            }
        }
    };

    private InputFilter emojiFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            Matcher emojiMatcher = pattern.matcher(source);

            // If any matching character is in the inserted source, the whole insert is dropped,
            // including the other characters of a paste; returning null keeps the source
            // unchanged.
            if (emojiMatcher.find()) {
                return "";
            }

            return null;
        }
    };

    /**
     * Bound to the looper of the thread that constructs the popup, so delayed runnables run on
     * that thread.
     */
    private Handler handler = new Handler();
}
