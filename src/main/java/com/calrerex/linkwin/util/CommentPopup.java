/*
 * Shows a bottom-anchored comment editor over a dimmed activity and posts its text either as a
 * forum comment or as a product comment, optionally as a reply to an existing item. Each show
 * overload records the activity, anchor, reply target and either a positive comment type or a
 * product id, then showWindow builds or reuses the popup and clears the editor. Buttons in the
 * popup open stock or person pickers, switch to the face panel or submit. The host activity must
 * forward picker results to onActivityResult, which inserts the chosen mark at the cursor. A
 * successful post publishes the new item on ObservableHub and closes the popup.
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
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.FinanceCommentEntity;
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

public class CommentPopup {
    private BaseActivity activity;

    /**
     * Positive values route submission to the forum endpoint and are sent in its parameters; zero,
     * which the product overloads set, routes to the product endpoint.
     */
    private int commentType;
    private String productId;

    private PopupWindow popupWindow;
    private View anchorView;
    private ForumEditText editText;
    private FaceIconView faceIconView;
    private PostItemBean postItem; // 回复的对象

    /**
     * Marks collected here are handed to the editor through setAtList and setThemeList; both lists
     * are cleared on every show.
     */
    private ArrayList<String> atList; // @关注的人
    private ArrayList<String> stockList; // 个股列表

    /**
     * Starts a new top-level comment of the given type; clearing postItem gives the plain hint and
     * makes submission build post-content parameters rather than reply parameters.
     */
    public void show(BaseActivity activity, View anchor, int commentType) {
        this.activity = activity;
        this.anchorView = anchor;
        this.postItem = null;
        this.commentType = commentType;
        showWindow();
    }

    /**
     * Replies to item within the given comment type; item supplies the user id, id and optional
     * talk id sent with the reply.
     */
    public void show(BaseActivity activity, View anchor, PostItemBean item, int commentType) {
        this.activity = activity;
        this.anchorView = anchor;
        this.postItem = item;
        this.commentType = commentType;
        showWindow();
    }

    /**
     * Opens a comment on a product; commentType 0 sends submission through submitFinanceComment.
     */
    public void show(BaseActivity activity, View anchor, String productId) {
        this.commentType = 0;
        this.productId = productId;
        this.activity = activity;
        this.anchorView = anchor;
        showWindow();
    }

    /**
     * Product reply: same routing as the product overload above, with item supplying the reply's
     * target ids.
     */
    public void show(BaseActivity activity, View anchor, PostItemBean item, String productId) {
        this.commentType = 0;
        this.productId = productId;
        this.activity = activity;
        this.anchorView = anchor;
        this.postItem = item;
        showWindow();
    }

    /**
     * The popup is built lazily; because dismissListener nulls popupWindow, each show after a
     * dismissal inflates a fresh layout and fresh lists, so initViews picks the hint for the
     * current postItem.
     */
    private void showWindow() {
        if (popupWindow == null) {
            atList = new ArrayList<String>();
            stockList = new ArrayList<String>();
            View view = LayoutInflater.from(activity).inflate(R.layout.discuss_window_layout, null, true);
            initViews(view);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background drawable, together with setOutsideTouchable, lets touches
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // Lets the soft keyboard open for the editor and asks the window to resize around it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        // Reset on every show, including reused windows, so marks and text from a previous comment
        // do not carry into the next one.
        atList.clear();
        stockList.clear();
        editText.setText("");
        // Dims the whole activity to 40% opacity while the popup is up; dismissListener restores
        // 1.0.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(dismissListener);
        // Focus is needed for the EditText to receive key input and for back presses to reach the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs on every dismissal, including outside touch and back; it undoes the dim and drops the
     * window so the next show rebuilds it.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            activity.getWindow().setAttributes(params);
            popupWindow = null;
        }
    };

    /**
     * Dispatches by view id; the ids are registered in initViews, where the editor itself uses
     * forum_article_titile.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.forum_article_at) { // @ 关注的人
                if (AppSettings.getCurrentUser() != null) {
                    Navigator.startSelectAttentionPerson(activity);
                } else {
                    ToastUtils.showString("需要先登录");
                }
            } else if (v.getId() == R.id.forum_article_stock) { // 个股
                Navigator.startSelectStock(activity);
            } else if (v.getId() == R.id.forum_article_icon) { // 表情
                // The keyboard is hidden first and the face panel shown 200 ms later, so the panel
                // appears after the keyboard has gone; focus is kept on the editor.
                KeyboardUtil.hideKeyboard(activity, editText);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        faceIconView.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else if (v.getId() == R.id.forum_article_titile) {
                // Tapping the editor switches back from the face panel to the keyboard.
                KeyboardUtil.showKeyboard(editText.getContext());
                faceIconView.setVisibility(View.GONE);
            } else if (v.getId() == R.id.add_comment) {
                submitComment();
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs this object, so CommentPopup must be
     * created on the main thread for the delayed Runnable to touch views.
     */
    private Handler handler = new Handler();

    /**
     * False both while hidden and after dismissal, since dismissal nulls the window.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Dismissing fires dismissListener, which restores the dim; the null assignment afterwards
     * covers the not-showing case.
     */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * Rejects the whole inserted chunk when any character of source matches the pattern: returning
     * an empty string discards the new input, returning null keeps it unchanged. Example: pasting
     * two letters plus one matching character drops all three characters.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Runs only when the window is first built; the hint is a reply-to-name text, a generic reply
     * text or a new-comment text depending on postItem and whether its name is empty.
     */
    private void initViews(View rootView) {
        editText = (ForumEditText) rootView.findViewById(R.id.forum_article_titile);
        faceIconView = (FaceIconView) rootView.findViewById(R.id.face_icon_view);
        faceIconView.setFocusEdit(editText);
        if (postItem != null) {
            String reply = "";
            if (!TextUtils.isEmpty(postItem.getName())) {
                reply = "回复 " + postItem.getName() + " 的评论";
            } else {
                reply = "回复评论";
            }
            editText.setHint(reply);
        } else {
            editText.setHint("请输入评论内容");
        }

        TextView atView = (TextView) rootView.findViewById(R.id.forum_article_at);
        atView.setTypeface(TApplication.getInstance().getIconTypeface());
        TextView stockView = (TextView) rootView.findViewById(R.id.forum_article_stock);
        stockView.setTypeface(TApplication.getInstance().getIconTypeface());
        TextView faceView = (TextView) rootView.findViewById(R.id.forum_article_icon);
        faceView.setTypeface(TApplication.getInstance().getIconTypeface());
        TextView iconView = (TextView) rootView.findViewById(R.id.add_comment_icon);
        iconView.setTypeface(TApplication.getInstance().getIconTypeface());

        rootView.findViewById(R.id.forum_article_at).setOnClickListener(clickListener);
        rootView.findViewById(R.id.forum_article_stock).setOnClickListener(clickListener);
        rootView.findViewById(R.id.forum_article_icon).setOnClickListener(clickListener);
        rootView.findViewById(R.id.add_comment).setOnClickListener(clickListener);
        // The editor shares clickListener so a tap on it hides the face panel and brings up the
        // keyboard.
        editText.setOnClickListener(clickListener);

        // setFilters replaces any filters declared in the layout, such as a length limit, with the
        // emoji filter alone.
        InputFilter[] filters = {emojiFilter};
        editText.setFilters(filters);
    }

    /**
     * Does nothing once the activity is dead. Checks run in order: empty text, whitespace-only
     * text (three spaces pass the first check but trim to empty), then login; only after all pass
     * is loading shown and the request sent by type.
     */
    private void submitComment() {
        if (!SystemUtils.isActivityDead(activity)) {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                if (postItem != null) {
                    ToastUtils.showString("回复的内容不能为空！");
                } else {
                    ToastUtils.showString("评论的内容不能为空！");
                }
                return;
            }
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtils.showString("无效的输入内容!");
                return;
            }
            if (AppSettings.getCurrentUser() == null) {
                ToastUtils.showString("登陆之后才能回复!");
                return;
            }
            // The loading view is dismissed in the response callback, for both success and failure
            // codes.
            activity.showLoading(activity, false);
            if (commentType > 0) {
                submitPostComment();
            } else {
                submitFinanceComment();
            }
        }
    }

    /**
     * Sends to commentAddUrl; replies carry the target item's user id and id plus its talk id, or
     * -1 when the item has no content_jump.
     */
    private void submitPostComment() {
        String content = formatContent(editText.getText().toString());
        String params = "";
        if (postItem != null) { // 回复评论
            int talkId = -1;
            if(postItem.getContent_jump() != null) {
                talkId = postItem.getContent_jump().getTalk_id();
            }
            params = ApiParams.buildReplyParams(commentType, content, postItem.getUser_id(),
                    postItem.getId(), talkId);
        } else { // 发表评论
            params = ApiParams.buildPostContentParams(commentType, content);
        }
        com.b.a.network.ResultCallback resultCallback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                // The response is ignored once the activity has died, so loading and toasts never
                // touch a dead window.
                if (!SystemUtils.isActivityDead(activity)) {
                    activity.dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    // Code 0 is success: the first returned item, if any, is published as a
                    // CommentEntity, and the popup closes even when the list is empty. Other codes
                    // show the server message and keep the popup and its text for another try.
                    if (code == 0) {
                        ToastUtils.showString("评论成功");
                        ArrayList<PostItemBean> postItemBeans = (ArrayList<PostItemBean>) ResponseParser.parseList(result, PostItemBean.class);
                        CommentEntity action = new CommentEntity();
                        if (postItemBeans != null && postItemBeans.size() > 0) {
                            action.setPostItemBean(postItemBeans.get(0));
                            ObservableHub.getInstance().publish(action);
                        }
                        dismiss();
                    } else {
                        String errMsg = ResponseParser.parseMsgDefualt(result);
                        ToastUtils.showString(errMsg);
                    }
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentAddUrl), params, resultCallback);
    }

    /**
     * Same flow as submitPostComment but to commentAddFcUrl with productId in place of the comment
     * type; the published FinanceCommentEntity also carries productId so listeners can tell which
     * product it belongs to.
     */
    private void submitFinanceComment() {
        String content = formatContent(editText.getText().toString());
        String params = "";
        if (postItem != null) { // 回复评论
            int talkId = -1;
            if(postItem.getContent_jump() != null) {
                talkId = postItem.getContent_jump().getTalk_id();
            }
            params = ApiParams.buildProductReplyParams(productId, content, postItem.getUser_id(),
                    postItem.getId(), talkId);
        } else { // 发表评论
            params = ApiParams.buildProductContentParams(productId, content);
        }
        com.b.a.network.ResultCallback resultCallback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                if (!SystemUtils.isActivityDead(activity)) {
                    activity.dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        ToastUtils.showString("评论成功");
                        ArrayList<PostItemBean> postItemBeans = (ArrayList<PostItemBean>) ResponseParser.parseList(result, PostItemBean.class);
                        FinanceCommentEntity action = new FinanceCommentEntity();
                        if (postItemBeans != null && postItemBeans.size() > 0) {
                            action.setItemBean(postItemBeans.get(0));
                            action.setProductId(productId);
                            ObservableHub.getInstance().publish(action);
                        }
                        dismiss();
                    } else {
                        String errMsg = ResponseParser.parseMsgDefualt(result);
                        ToastUtils.showString(errMsg);
                    }
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentAddFcUrl), params, resultCallback);
    }

    /**
     * Trims, then turns each newline into <br>: " a\nb " becomes "a<br>b". Empty or null input is
     * returned as is.
     */
    public String formatContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            return content.trim().replace("\n", "<br>");
        }
        return content;
    }

    private void insertText(String value) {
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        int len = editable.length();
        if (index < len) {
            CharSequence temp = editable.subSequence(0, len);
            CharSequence start = temp.subSequence(0, index);
            CharSequence end = temp.subSequence(index, len);
            editText.setText(null);
            editText.append(start);
            editText.append(value);
            editText.append(end);
        } else {
            editText.append(value);
        }

        // A caret position beyond the new text length throws; it is logged instead of crashing the
        // popup.
        try {
            editText.setSelection(index + value.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last so highlighting runs on the final text, after the caller has updated the at
        // or stock list.
        editText.refreshHighlights();
    }

    /**
     * The host activity must forward its results here. Results are ignored unless the popup is
     * showing and the picker returned RESULT_OK; code 100 expects a StockMarket and 101 a
     * UserEntity, each stored under "data" in a bundle extra also named "data".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isShowing() && resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) { // 个股信息
                Bundle bundle = data.getBundleExtra("data");
                StockMarket stock = (StockMarket) bundle.getSerializable("data");
                // The mark is registered with the editor before insertion so highlighting sees it;
                // the trailing space separates it from text typed afterwards.
                String mark = "$" + stock.getName() + "(" + stock.getUcode() + ")$ ";
                stockList.add(mark);
                editText.setThemeList(stockList);
                insertText(mark);
                // The keyboard is brought back only when the face panel is not showing in its
                // place.
                if (faceIconView.getVisibility() == View.GONE) {
                    KeyboardUtil.showKeyboard(editText.getContext());
                }
            } else if (requestCode == 101) { // @信息
                Bundle bundle = data.getBundleExtra("data");
                UserEntity user = (UserEntity) bundle.getSerializable("data");
                String at = "@" + user.getName() + " ";
                atList.add(at);
                editText.setAtList(atList);
                insertText(at);
                if (faceIconView.getVisibility() == View.GONE) {
                    KeyboardUtil.showKeyboard(editText.getContext());
                }
            }
        }
    }
}
