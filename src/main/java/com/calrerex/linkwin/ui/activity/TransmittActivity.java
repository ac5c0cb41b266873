/*
 * Lets a logged-in user repost the forum post passed in the "post_content" extra, after editing
 * the repost text, and sends it to the transmit endpoint. When the post itself quotes another
 * post, the edit box is prefilled with a "//@name :intro" chain. A text watcher caps the text at a
 * display width of 280 and shows half the remaining width as the count. An input filter drops
 * typed or pasted chunks that contain emoji. Stock and @-mention pickers return through
 * onActivityResult, which records each token in lists handed to the edit box and inserts the token
 * at the cursor. On a zero result code the new post is opened and this screen finishes.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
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
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 转发帖子<br/>
 */
public class TransmittActivity extends BaseActivity {

    private TitleBar titleBar;
    private ForumEditText editText;
    private TextView forumFontCountView;
    private FaceIconView faceIconView;

    /**
     * Set once in onCreate from the intent; when it is null the activity finishes before initViews
     * runs, so the views and the at/stock lists are never created.
     */
    private PostItemBean postItem;


    /**
     * Stays empty unless the post quotes another post; submitPost compares the final text with it
     * to tell whether the user left the prefilled chain untouched.
     */
    private String repostPrefix = "";// 原始转发的默认话


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this,true);
        setContentView(R.layout.forum_add_comment_layout);
        postItem = (PostItemBean) getIntent().getSerializableExtra("post_content");

        if (postItem == null) {
            finish();
        } else {
            initViews();

            // Created only after initViews; onActivityResult appends picked tokens to these lists
            // and hands them to the edit box.
            atList = new ArrayList<>();
            stockList = new ArrayList<>();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("转发帖子");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("转发帖子");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        editText = (ForumEditText) findViewById(R.id.forum_article_titile);
        forumFontCountView = (TextView) findViewById(R.id.forum_font_count);
        faceIconView = (FaceIconView) findViewById(R.id.face_icon_view);
        faceIconView.setFocusEdit(editText);

        forumFontCountView.setVisibility(View.VISIBLE);
        titleBar.setTitleText(R.string.forum_transmit);


        editText.setHint("请输入转发内容");

        editText.setOnClickListener(clickListener);

        // setFilters replaces the edit box's whole filter array, so the emoji filter is the only
        // filter left on it.
        InputFilter[] filters = {emojiFilter};
        editText.setFilters(filters);
        editText.addTextChangedListener(textWatcher);

        // The watcher is already attached, so setText runs it and the counter reflects the prefix.
        // For example, name "Ann" and intro "hi" prefill "//@Ann :hi".
        if (!postItem.isEmptyRef()) {
            repostPrefix = "//@" + postItem.getName() + " :" + postItem.getIntro();
            editText.setText(repostPrefix);
        }

        findViewById(R.id.forum_article_at).setOnClickListener(clickListener);
        findViewById(R.id.forum_article_stock).setOnClickListener(clickListener);
        findViewById(R.id.forum_article_icon).setOnClickListener(clickListener);

        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost();
            }
        });
    }


    private void submitPost() {
        if (postItem != null) {
            final UserEntity currentUser = AppSettings.getCurrentUser();
            if (currentUser == null) {
                ToastUtils.showToast(getApplicationContext(), "登陆之后才能回复!");
                return;
            }

            String text = editText.getText().toString();

            // The width limit of 280 is reported as 140 characters, the same halving the counter
            // uses.
            int count = StringUtils.displayWidth(text);
            if (count > 280) {
                ToastUtils.showToast(getApplicationContext(), "输入的字数不能超过140个");
                return;
            }

            // Blank or whitespace-only text is sent as "转发". Text equal to the untouched prefix
            // gets "转发" in front, e.g. "转发//@Ann :hi". Edited text is sent as typed.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                text = "转发";
            } else if (!postItem.isEmptyRef()) { // 内容未改动时加上转发前缀
                if (repostPrefix.equals(text)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("转发").append(text);
                    text = builder.toString();
                }
            }


            // The loading dialog is dismissed either way. On code 0 the screen opens the new post
            // when the response carries one, then finishes. Any other code shows the server
            // message and keeps the screen open, so the user can try again.
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        ToastUtils.showString("转发成功");
                        PostItemBean bean = ResponseParser.parseData(result, PostItemBean.class);
                        if (bean != null) {
                            Navigator.startForumArticle(bean.getId(), TransmittActivity.this);
                        }
                        TransmittActivity.this.finish();
                    } else {
                        String msg = ResponseParser.parseMsg(result);
                        ToastUtils.showString(msg);
                    }
                }
            };

            // rid is the root of the chain: the post itself when it quotes nothing, otherwise the
            // post it quotes. pid is always the post being reposted.
            int rid;
            int pid;
            if (postItem.isEmptyRef()) {
                rid = postItem.getId();
                pid = postItem.getId();
            } else {
                rid = postItem.getRef().getId();
                pid = postItem.getId();
            }

            // The loading dialog is shown only after the login, width and empty-text checks have
            // passed.
            showLoading(this, false);

            String params = ApiParams.buildTransmitParams(text, pid, rid);
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.postTransmitUrl), params, callback);
        }
    }

    /**
     * Trims the text and turns each newline into "<br>"; null or empty input comes back unchanged.
     */
    public String formatText(String text) {
        if (!TextUtils.isEmpty(text)) {
            return text.trim().replace("\n", "<br>");
        }

        return text;
    }


    /*--------- editText 设置at编辑框----------*/
    private ArrayList<String> stockList;
    private ArrayList<String> atList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Request 100 carries a StockMarket and 101 a UserEntity,
        // each under "data" in a bundle held by the "data" extra.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            Bundle bundle = data.getBundleExtra("data");
            StockMarket stock = (StockMarket) bundle.getSerializable("data");
            // A stock named X with ucode Y becomes "$X(Y)$ ", trailing space included, and is also
            // recorded in stockList.
            String text = "$" + stock.getName() + "(" + stock.getUcode() + ")$ ";

            stockList.add(text);
            editText.setThemeList(stockList);

            insertText(text);
            // The keyboard is reopened only while the face panel is hidden, so the two are not
            // shown together.
            if (faceIconView.getVisibility() == View.GONE) {
                KeyboardUtil.showKeyboard(this);
            }

        } else if (requestCode == 101) {
            Bundle bundle = data.getBundleExtra("data");
            UserEntity user = (UserEntity) bundle.getSerializable("data");
            // A user named Ann becomes "@Ann " and is recorded in atList for the edit box.
            String text = "@" + user.getName() + " ";

            atList.add(text);
            editText.setAtList(atList);
            insertText(text);

            if (faceIconView.getVisibility() == View.GONE) {
                KeyboardUtil.showKeyboard(this);
            }
        }
    }

    private void insertText(String textStr) {
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        int len = editable.length();
        if (index < len) {
            CharSequence text = editable.subSequence(0, len);
            CharSequence startText = text.subSequence(0, index);
            CharSequence endText = text.subSequence(index, len);

            editText.setText(null); // 清除原有文本
            editText.append(startText);
            editText.append(textStr);
            editText.append(endText);
        } else {
            editText.append(textStr);
        }

        try {
            int position = index + textStr.length();
            editText.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 刷新编辑框内容
        editText.refreshHighlights();
    }


    private TextWatcher textWatcher = new TextWatcher() {

        // The last text that fitted the width limit, restored when an edit pushes the width past
        // 280.
        private String lastText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText() != null) {
                String res = editText.getText().toString();
                int count = StringUtils.displayWidth(res);

                // Reverting calls setText, which re-enters this method with lastText; that text
                // fits, so it is stored again and the counter is redrawn. The counter uses integer
                // division: width 15 shows (280 - 15) / 2 = 132.
                if (!TextUtils.isEmpty(res) && count > 280) {
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                } else {
                    lastText = res;
                    forumFontCountView.setText("" + (280 - count) / 2);
                }
            }

        }
    };

    /**
     * The @ button requires a logged-in user, while the stock picker opens without that check. The
     * face button hides the keyboard and shows the face panel; tapping the edit box reverses this.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.forum_article_at) {
                if (AppSettings.getCurrentUser() != null) {
                    Navigator.startSelectAttentionPerson(TransmittActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(), "需要先登录", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.forum_article_stock) {
                Navigator.startSelectStock(TransmittActivity.this);
            } else if (v.getId() == R.id.forum_article_icon) {
                KeyboardUtil.hideKeyboard(TransmittActivity.this, editText);

                // Focus and the face panel are applied 200 ms after the hide request is issued.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        faceIconView.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else if (v.getId() == R.id.forum_article_titile) {
                KeyboardUtil.showKeyboard(TransmittActivity.this);
                faceIconView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created when the activity is constructed on the main thread, so posted Runnables run there.
     */
    private Handler handler = new Handler();

    // 过滤掉emoji表情
    private InputFilter emojiFilter = new InputFilter() {

        // Matches surrogate-pair emoji ranges and the U+2600–U+27FF symbol block.
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // One match anywhere in the incoming chunk drops the whole chunk (returns ""), so a
            // paste with one emoji loses all its text. Returning null keeps the input as typed.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the pushActivity call in onCreate.
        TApplication.getInstance().removeActivity(this);
    }
}
