/*
 * Runs a post-composing screen with a title field above a vertical stack of ForumArticleItem
 * blocks, each holding text and images. Toolbar clicks and onActivityResult put stock tags,
 * @mentions, face icons and cropped photos into whichever block has focus. Blocks report focus and
 * delete events through the shared ObservableHub to update, which also sets the send button's
 * alpha. Submitting gathers every block's image paths, uploads them with a token fetched at start
 * or on demand, then sendPost turns the blocks into HTML and posts it. ArticleDraft carries the
 * draft across back presses and instance-state save and restore.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ArticleDraft;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.FaceIconView;
import com.calrerex.linkwin.ui.custom_ui.ForumArticleItem;
import com.calrerex.linkwin.ui.custom_ui.ForumEditText;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.BottomSelectPopup;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.QiniuUploader;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.crop.ImageCropper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description:发帖界面
 */
public class ForumArticleActivty extends BaseActivity implements BottomSelectPopup.SelectListener, Observer {

	private TitleBar titleBar;//标题栏
	private EditText titleEdit;
	private LinearLayout contentLayout;
	private FaceIconView faceIconView;
	private View bottomBar;
	private ArrayList<String> atList = new ArrayList<String>();//添加好友
	/**
	 * Holds the stock-tag strings added by addTheme, with no duplicates. On a fresh draft it is
	 * seeded with gubaName.
	 */
	private ArrayList<String> themeList = new ArrayList<String>();//添加主题
	/**
	 * Both come from the "guba" and "code" intent extras and are set to "" when missing, so they
	 * are never null after onCreate. gubaName keys the draft layout and picks the action after a
	 * successful post; code is passed to buildCommentParams.
	 */
	private String gubaName = "";
	private String code = "";
	private Handler handler = new Handler();
	/**
	 * One listener serves the four toolbar buttons and the title field, dispatching on view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.forum_article_pic) {
				if (focusedEdit != null) {
					KeyboardUtil.hideKeyboard(ForumArticleActivty.this, focusedEdit);
				}

				// The limit is checked against the static imageCount; this class itself only ever
				// sets it to 0.
				if (imageCount == 6) {
					Toast.makeText(ForumArticleActivty.this.getApplicationContext(), "最多只能添加6张图片", Toast.LENGTH_SHORT).show();

				} else {
					showPhotoMenu();

				}
			} else if (v.getId() == R.id.forum_article_at) {//添加好友
				if (com.calrerex.linkwin.base.AppSettings.getCurrentUser() != null) {
					Navigator.startSelectAttentionPerson(ForumArticleActivty.this);

				} else {
					Toast.makeText(ForumArticleActivty.this.getApplicationContext(), "需要先登录", Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.forum_article_stock) {//话题tag
				Navigator.startSelectStock(ForumArticleActivty.this);

			} else if (v.getId() == R.id.forum_article_icon) {//表情
				// Does nothing unless a content edit has focus. The keyboard is hidden first, and
				// 200 ms later focus goes back to the same edit and the face panel is shown, so
				// icons go into the edit that setFocusEdit gave to faceIconView.
				if (focusedEdit != null) {
					KeyboardUtil.hideKeyboard(ForumArticleActivty.this, focusedEdit);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							focusedEdit.requestFocus();
							faceIconView.setVisibility(View.VISIBLE);
						}
					}, 200);

				}
			} else if (v.getId() == R.id.forum_article_titile) {
				bottomBar.setVisibility(View.GONE);
				KeyboardUtil.showKeyboard(ForumArticleActivty.this);
				faceIconView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Hides the bottom toolbar whenever the title gains focus. update shows it again when a
	 * content block reports focus.
	 */
	private View.OnFocusChangeListener titleFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				bottomBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 图片选择菜单，底部弹出式菜单
	 */
	private BottomSelectPopup photoMenu;
	private ForumEditText focusedEdit;//当前获取焦点的edit
	private ForumArticleItem focusedItem;//当前获取焦点的item

	private String[] photoMenuItems = {"拍照", "从手机相册中选择"};

	/**
	 * Filled by submit in block order. The same list is used for the upload in requestUploadToken
	 * and for deleting local files after a successful post.
	 */
	private ArrayList<String> uploadImagePaths = new ArrayList<String>();//需要上传的图片路径
	/**
	 * Stays null until an upload succeeds and is then replaced as a whole. Until then getImageUrl
	 * returns "" for every path.
	 */
	private ConcurrentHashMap<String, String> uploadedImages;//key为图片文件名，value为上传后的地址
	/**
	 * Success goes straight on to sendPost. Failure only closes the loading dialog, so the draft
	 * stays on screen for another try.
	 */
	private QiniuUploader.UploadCallback uploadCallback = new QiniuUploader.UploadCallback() {
		@Override
		public void onSuccess(ConcurrentHashMap<String, String> data) {
			uploadedImages = data;
			sendPost();
		}

		@Override
		public void onFailure() {
			dismissLoadingDialog();
		}
	};

	/**
	 * If any character of the inserted chunk falls in the pattern's ranges, returning "" drops the
	 * whole chunk, not just that character. Returning null keeps the input as typed. For example,
	 * pasting two letters followed by one matching character inserts nothing.
	 */
	private InputFilter emojiFilter = new InputFilter() {
		Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (emojiPattern.matcher(source).find()) {
				return "";
			}
			return null;
		}
	};

	private TextWatcher titleWatcher = new TextWatcher() {
		private String lastText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (titleEdit.getText() != null) {
				String str = titleEdit.getText().toString();
				// When the text goes over 50 by StringUtils.displayWidth, it is put back to the last
				// accepted text. That setText triggers this watcher again with the shorter text,
				// which is stored again.
				if (!TextUtils.isEmpty(str) && StringUtils.displayWidth(str) > 50) {
					titleEdit.setText(lastText);
					titleEdit.setSelection(lastText.length());
				} else {
					lastText = str;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Static, so it is shared by every instance of this activity; initViews resets it to 0 only
	 * for a fresh draft.
	 */
	public static int imageCount = 0;//置0表示没有图片0~6
	/**
	 * Empty until requestUploadToken parses a token. submit uses an empty value to decide whether
	 * to fetch one first.
	 */
	private String uploadToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().addActivity(this, true);
		setContentView(R.layout.forum_article_layout);
		gubaName = getIntent().getStringExtra("guba");
		code = getIntent().getStringExtra("code");
		if (TextUtils.isEmpty(gubaName)) {
			gubaName = "";
		}
		if (TextUtils.isEmpty(code)) {
			code = "";
		}
		// Must run before initViews, which reads isPopulated and the saved lists from
		// ArticleDraft.
		ArticleDraft.getInstance().restoreFromBundle(savedInstanceState, gubaName);
		initViews();
		// Registers with the hub before publishing, so this activity's own update sets the send
		// button's alpha at once.
		ObservableHub.getInstance().addObserver(this);
		ObservableHub.getInstance().publish("FORUM_TXT_CHG");
		// Prefetches the upload token without uploading, so submit can usually upload straight
		// away.
		requestUploadToken(false);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发表帖子");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发表帖子");
		MobclickAgent.onPause(this);
	}


	/**
	 * 界面初始化
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleEdit = (EditText) findViewById(R.id.forum_article_titile);
		contentLayout = (LinearLayout) findViewById(R.id.article_content);
		bottomBar = findViewById(R.id.bottom_bar);
		faceIconView = (FaceIconView) findViewById(R.id.face_icon_view);

		TextView fp_pic = (TextView) findViewById(R.id.forum_article_pic);
		TextView at = (TextView) findViewById(R.id.forum_article_at);
		TextView stock = (TextView) findViewById(R.id.forum_article_stock);
		TextView icon = (TextView) findViewById(R.id.forum_article_icon);
		fp_pic.setOnClickListener(clickListener);
		at.setOnClickListener(clickListener);
		stock.setOnClickListener(clickListener);
		icon.setOnClickListener(clickListener);
		fp_pic.setTypeface(TApplication.getInstance().getIconTypeface());
		at.setTypeface(TApplication.getInstance().getIconTypeface());
		stock.setTypeface(TApplication.getInstance().getIconTypeface());
		icon.setTypeface(TApplication.getInstance().getIconTypeface());


		titleEdit.setOnClickListener(clickListener);
		InputFilter[] filter = {emojiFilter};
		titleEdit.setFilters(filter);
		titleEdit.setOnFocusChangeListener(titleFocusListener);
		titleEdit.addTextChangedListener(titleWatcher);
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDraft();
				finish();
			}
		});
		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				submit();
			}
		});
		// Restores the saved blocks or creates the first one. Either way child 0 exists for the
		// focus lines that follow.
		addItemIfNeeded();
		focusedItem = (ForumArticleItem) contentLayout.getChildAt(0);
		focusedItem.getEdit().requestFocus();
		setFocusEdit(focusedItem.getEdit());

		// A fresh draft adds gubaName to the theme list unconditionally, even when it is "", and
		// puts it into the first block's text only if it is not blank. A restored draft takes its
		// lists and title from ArticleDraft.
		if (!ArticleDraft.getInstance().isPopulated()) {
			addTheme(gubaName);

			if (!CommonUtils.getInstance().isBlank(gubaName)) {
				focusedItem.getEdit().setText(gubaName);
			}
			imageCount = 0;
		} else {
			if (ArticleDraft.getInstance().getAtList() != null) {
				atList = ArticleDraft.getInstance().getAtList();
			}
			if (ArticleDraft.getInstance().getThemeList() != null) {
				themeList = ArticleDraft.getInstance().getThemeList();
			}

			if (!TextUtils.isEmpty(ArticleDraft.getInstance().getArticleTitle())) {
				titleEdit.setText(ArticleDraft.getInstance().getArticleTitle());
			}

		}
	}

	/**
	 * Block tags are Integers counting up from 1. For example, with tags 1,2,3 and the block
	 * tagged 3 focused, a block tagged 4 is appended and blocks 1 to 3 are marked not last; with
	 * block 2 focused nothing is added.
	 */
	private void addItemIfNeeded() {
		/**
		 * 没有子view时恢复草稿或新建一个item，否则当前item为最后一个时在末尾追加新的item
		 */
		if (contentLayout.getChildCount() == 0) {

			// Creates a first empty block only if restoreLayout reports it added nothing.
			if (!ArticleDraft.getInstance().restoreLayout(gubaName, contentLayout)) {
				ForumArticleItem item = new ForumArticleItem(this.getApplication());
				item.setTag(contentLayout.getChildCount() + 1);
				InputFilter[] filter = {emojiFilter};
				item.getEdit().setFilters(filter);
				contentLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

		} else {
			int childCount = contentLayout.getChildCount();
			int tag = (Integer) contentLayout.getChildAt(childCount - 1).getTag();
			if (tag == (Integer) focusedItem.getTag()) {//可以添加，如果不相等相同，不需要再添加了
				ForumArticleItem item = new ForumArticleItem(this.getApplication());
				item.setTag(++tag);
				contentLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				InputFilter[] filter = {emojiFilter};
				item.getEdit().setFilters(filter);
				for (int i = 0; i < contentLayout.getChildCount() - 1; i++) {
					((ForumArticleItem) contentLayout.getChildAt(i)).setisLastInput(false);
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled. Request code 100 returns a StockMarket and 101 a
		// UserEntity, both in a "data" bundle inside the "data" extra.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				Bundle bundle = data.getBundleExtra("data");
				StockMarket bean = (StockMarket) bundle.getSerializable("data");

				// With name N and ucode C this builds "$N(C)$ " with a trailing space. The string
				// is inserted at the cursor and recorded as a theme, and the keyboard reopens only
				// if the face panel is hidden.
				String str = "$" + bean.getName() + "(" + bean.getUcode() + ")$ ";
				insertText(str, focusedEdit);
				addTheme(str);
				if (faceIconView.getVisibility() == View.GONE) {
					KeyboardUtil.showKeyboard(this);
				}
			} else if (requestCode == 101) {
				Bundle bundle = data.getBundleExtra("data");
				UserEntity bean = (UserEntity) bundle.getSerializable("data");

				String str = "@" + bean.getName() + " ";
				insertText(str, focusedEdit);
				addAt(str);
				if (faceIconView.getVisibility() == View.GONE) {
					KeyboardUtil.showKeyboard(this);
				}
			} else if (requestCode == ImagePicker.REQUEST_GALLERY) {

				if (data == null) {
					ToastUtils.showToast(this, "获取图片失败");
				} else {
					ImagePicker.cropImage(this, data.getData());
				}

			} else if (requestCode == ImagePicker.REQUEST_CAMERA) {

				if (ImagePicker.getImagePath() == null) {
					ToastUtils.showToast(this, "获取图片失败");
				} else {
					ImagePicker.cropImageFixedSize(this, ImagePicker.getImagePath());
				}

			} else if (requestCode == ImageCropper.REQUEST_CROP) {
				String mTempPath = "file://" + ImagePicker.getImagePath();
				focusedItem.addImage(mTempPath);
				addItemIfNeeded();
			}

		}

	}


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the draft under the gubaName key; onRestoreInstanceState reads it back the same
		// way.
		ArticleDraft.getInstance().saveToBundle(savedInstanceState, gubaName, contentLayout);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ArticleDraft.getInstance().restoreFromBundle(savedInstanceState, gubaName);
		ArticleDraft.getInstance().restoreLayout(gubaName, contentLayout);
	}


	/**
	 * A name already in the list is ignored. Otherwise the whole list is handed again to the edit
	 * inside every block.
	 */
	private void addAt(String str) {
		if (!atList.contains(str)) {
			atList.add(str);
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				((ForumEditText) contentLayout.getChildAt(i).findViewById(R.id.forum_article_content)).setAtList(atList);
			}
		}
	}

	private void addTheme(String str) {
		if (!themeList.contains(str)) {
			themeList.add(str);
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				((ForumEditText) contentLayout.getChildAt(i).findViewById(R.id.forum_article_content)).setThemeList(themeList);
			}
		}
	}

	private void insertText(String str, EditText edit) {
		if (edit != null) {
			int start1 = edit.getSelectionStart();
			Editable editt = edit.getText();
			int len = editt.length();
			if (start1 < len) {
				CharSequence head = editt.subSequence(0, len).subSequence(0, start1);
				CharSequence end = editt.subSequence(0, len).subSequence(start1, len);
				edit.setText(null);
				edit.append(head);
				edit.append(str);
				edit.append(end);
			} else {
				edit.append(str);
			}
			try {
				edit.setSelection(start1 + str.length());
			} catch (Exception e) {

			}
		}
	}

	/**
	 * The popup is created once and reused. It is anchored to the bottom bar, and onSelected maps
	 * index 0 to the camera and 1 to the gallery.
	 */
	private void showPhotoMenu() {

		if (photoMenu == null) {
			photoMenu = BottomSelectPopup.newInstance();
			photoMenu.setListener(this);
		}
		photoMenu.showBottomSelect(this, bottomBar, photoMenuItems, false, -1);

	}

	@Override
	public void onSelected(int index) {

		if (index == 0) {//拍照
			ImagePicker.startCamera(this);

		} else if (index == 1) {//相册
			ImagePicker.pickFromGallery(this);


		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (photoMenu != null) {
			if (photoMenu.isShowing()) {
				photoMenu.dismissPopup();
			}
		}

		photoMenu = null;
		// This unregisters from the shared ObservableHub, so events stop reaching this activity
		// once it is destroyed.
		ObservableHub.getInstance().deleteObserver(this);
		TApplication.getInstance().removeActivity(this);
	}

	/**
	 * True as soon as any block's getContent is non-empty; the title is not checked. It gates
	 * submit and sets the send button's alpha.
	 */
	private boolean hasContent() {
		boolean flag = false;

		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ForumArticleItem itemt = (ForumArticleItem) contentLayout.getChildAt(i);
			if (!TextUtils.isEmpty(itemt.getContent())) {
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Block events come in three kinds: content focus updates the focus fields and shows the
	 * toolbar; a delete request acts as described below; anything else just makes that block
	 * focused. The string event "FORUM_TXT_CHG" only sets the send button's alpha.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof ForumArticleItem) {
			ForumArticleItem item = (ForumArticleItem) data;
			if (item.isContentFocused()) {
				faceIconView.setVisibility(View.GONE);
				setFocusEdit(item.getEdit());
				bottomBar.setVisibility(View.VISIBLE);
				focusedItem = item;
			} else if (item.isDeleteClicked()) {
				// The last block can never be deleted. So when a delete reaches the branches below
				// there are at least two children, which focusPreviousItem relies on.
				if (((ForumArticleItem) contentLayout.getChildAt(contentLayout.getChildCount() - 1)).getTag() == item.getTag()) {
					Toast.makeText(getApplicationContext(), "最后一个不能进行删除", Toast.LENGTH_SHORT).show();
				} else {
					if (focusedItem.getTag() == item.getTag()) {
						// A block with no images is removed; if it was focused, focus first moves
						// to a neighbour. A block with images stays but is reset, and if its edit
						// held focus, focus moves to the next block.
						if (item.getImageCount() == 0) {
							focusPreviousItem(item);
							setFocusEdit(focusedItem.getEdit());
							contentLayout.removeView(item);
						} else {//有图片
							if (focusedEdit == item.getEdit()) {
								focusNextEdit(item);
							}
						}
						item.reset();
					} else {
						if (item.getImageCount() == 0) {
							contentLayout.removeView(item);
						} else {//有图片
							if (focusedEdit == item.getEdit()) {
								focusNextEdit(item);
							}
						}
						item.reset();
					}
				}
			} else {
				focusedItem = item;
			}
		} else {
			if ("FORUM_TXT_CHG".equals(data)) {
				if (hasContent()) {
					titleBar.setRightBtnAlpha(1.0f);
				} else {
					titleBar.setRightBtnAlpha(0.7f);
				}
			}
		}

	}

	/**
	 * Moves focus to the block before the given one, or to child 1 when the given block is first.
	 * Child 1 exists because the last block is never deleted.
	 */
	private void focusPreviousItem(ForumArticleItem item) {
		int tag = (Integer) item.getTag();

		if (tag == (Integer) contentLayout.getChildAt(0).getTag()) {//前面没有child
			focusedItem = (ForumArticleItem) contentLayout.getChildAt(1);
			return;
		} else {
			for (int i = 1; i < contentLayout.getChildCount(); i++) {
				if (tag == (Integer) contentLayout.getChildAt(i).getTag()) {
					focusedItem = (ForumArticleItem) contentLayout.getChildAt(i - 1);
					return;
				}
			}
		}
	}

	/**
	 * The loop stops before the last child, so i + 1 is always a valid block. If the block is not
	 * found, focus is left unchanged.
	 */
	private void focusNextEdit(ForumArticleItem item) {
		int tag = (Integer) item.getTag();
		for (int i = 0; i < contentLayout.getChildCount() - 1; i++) {
			if (tag == (Integer) contentLayout.getChildAt(i).getTag()) {
				setFocusEdit(((ForumArticleItem) contentLayout.getChildAt(i + 1)).getEdit());
				bottomBar.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Keeps faceIconView's target in step with focusedEdit; every focus change in this class goes
	 * through here.
	 */
	private void setFocusEdit(ForumEditText editText) {

		focusedEdit = editText;
		faceIconView.setFocusEdit(focusedEdit);
	}

	/**
	 * Needs a logged-in user and some block text. If no block has images it posts at once;
	 * otherwise it uploads with the cached token, or fetches one with ifUpload true so the upload
	 * starts in that callback. The loading dialog is closed by sendPost's callback or by a failure
	 * path.
	 */
	private void submit() {
		if (com.calrerex.linkwin.base.AppSettings.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "需要先登录用户", Toast.LENGTH_SHORT).show();
		} else {

			if (!hasContent()) {
				ToastUtils.showToast(getApplicationContext(), "文章的内容不能为空");
			} else {
				showLoadingDialog(this, R.string.forum_img_upload, false);
				uploadImagePaths.clear();
				for (int i = 0; i < contentLayout.getChildCount(); i++) {
					ForumArticleItem item = (ForumArticleItem) contentLayout.getChildAt(i);
					for (String s : item.getImgPath()) {
						uploadImagePaths.add(s);
					}

				}

				if (uploadImagePaths.size() == 0) {
					sendPost();
				} else {
					if (!TextUtils.isEmpty(uploadToken)) {
						QiniuUploader.getInstance().uploadFiles(uploadImagePaths, uploadToken, uploadCallback);
					} else {
						requestUploadToken(true);

					}

				}

			}
		}
	}

	/**
	 * Joins every block's HTML in child order and sends it with the formatted title, user id and
	 * code.
	 */
	private void sendPost() {
		String str = "";
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			str += buildItemHtml((ForumArticleItem) contentLayout.getChildAt(i));

		}

		String params = com.calrerex.linkwin.http.ApiParams.buildCommentParams(com.calrerex.linkwin.base.AppSettings.getCurrentUser().getId() + "", formatContent(titleEdit.getEditableText().toString()), str, code);

		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Result response) {

				int code = ResponseParser.parseCode(response);
				dismissLoadingDialog();
				// Code 0 deletes the local image files, clears the draft, then opens the new post
				// when gubaName is empty, or publishes a WRITE_POST wrapper with the post's
				// content blanked when it is set, and finishes. Any other code shows the server
				// message and keeps the screen open.
				if (code == 0) {
					Toast.makeText(ForumArticleActivty.this.getApplicationContext(), "发帖成功", Toast.LENGTH_SHORT).show();
					deleteUploadedImages();
					ArticleDraft.getInstance().clear();
					DynamicBean bean = ResponseParser.parseData(response, DynamicBean.class);
					if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
						PostItemBean itemBean = bean.getList().get(0);
						if (TextUtils.isEmpty(gubaName)) {
							if (itemBean != null) {
								Navigator.startForumArticle(itemBean.getId(), ForumArticleActivty.this);//打开帖子详情
							}
						} else {
							if (itemBean != null) {
								itemBean.setContent("");
								PostBeanWrapper wrapper = new PostBeanWrapper();
								wrapper.setPostBean(itemBean);
								wrapper.setState(PostBeanWrapper.POST_STATE.WRITE_POST);//写一个新的主题帖
								wrapper.setExtraContent(gubaName);
								ObservableHub.getInstance().publish(wrapper);
							}
						}

					}
					ForumArticleActivty.this.finish();
				} else {
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(response));
				}
			}
		};
		com.b.a.network.HttpHelper.postText(com.calrerex.linkwin.http.ApiUrls.buildUrlWithAmp(com.calrerex.linkwin.http.ApiUrls.addPostUrl), params, callback);
	}

	/**
	 * For example, text "hi\nthere" with one image gives "<p>hi<br>there</p><img
	 * src=\"IMAGE_HOST+url\" data-size=\"x_y\">". Empty text adds no <p>.
	 */
	private String buildItemHtml(ForumArticleItem item) {
		String str = ((EditText) item.findViewById(R.id.forum_article_content)).getEditableText().toString();
		String content = formatContent(str);

		String result = "";
		if (!TextUtils.isEmpty(content)) {
			result = "<p>" + content + "</p>";

		}
		if (item.getImgPath().size() > 0) {
			String t = "";
			for (int i = 0; i < item.getImgPath().size(); i++) {
				t = com.calrerex.linkwin.base.AppSettings.IMAGE_HOST + getImageUrl(item.getImgPath().get(i));
				Point wh = getImageSize(item.getImgPath().get(i));
				String size = " data-size=\"" + wh.x + "_" + wh.y + "\"";
				t = "<img src=\"" + t + "\"" + size + ">";
				result += t;

			}
		}
		return result;
	}


	/**
	 * Trims the text and turns each newline into "<br>". Null or empty input is returned as it is.
	 */
	public String formatContent(String source) {
		String sub = source;
		if (!TextUtils.isEmpty(source)) {
			sub = source.trim();
			sub = sub.replace("\n", "<br>");
		}
		return sub;

	}

	/**
	 * Looks up the uploaded address by bare file name. If the map has no entry it falls back to
	 * the file name; it returns "" when the name is empty or nothing was uploaded.
	 */
	private String getImageUrl(String path) {
		String str = FileUtil.getFileName(path);
		if (!TextUtils.isEmpty(str) && uploadedImages != null) {
			if (TextUtils.isEmpty(uploadedImages.get(str))) {
				return str;
			}
			return uploadedImages.get(str);
		}
		return "";

	}

	private void deleteUploadedImages() {
		String path = "";
		for (int i = 0; i < uploadImagePaths.size(); i++) {
			path = uploadImagePaths.get(i);
			FileUtil.deleteFile(path.replace("file://", ""));
		}
	}

	/**
	 * Its x and y are written into data-size as "x_y".
	 */
	private Point getImageSize(String path) {
		path = path.replace("file://", "");

		Point point = CommonUtils.getInstance().getImageSize(path);
		return point;
	}

	/**
	 * Reads the token from data.token. A parse failure is only logged and leaves the old token.
	 * With ifUpload false nothing more happens, so a failed prefetch is retried by submit; with it
	 * true a missing token closes the dialog and shows the network-error toast.
	 */
	private void requestUploadToken(final boolean ifUpload) {
		com.b.a.network.HttpHelper.getText(com.calrerex.linkwin.http.ApiUrls.qiniuTokenUrl, new ResultCallback() {
			@Override
			public void onResult(Result response) {
				int code = ResponseParser.parseCode(response);
				if (code == 0) {
					try {
						JSONObject jsonObject = new JSONObject(response.getBody());
						if (jsonObject != null) {
							JSONObject data = jsonObject.optJSONObject("data");
							uploadToken = data.optString("token");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (ifUpload) {
					if (!TextUtils.isEmpty(uploadToken)) {
						QiniuUploader.getInstance().uploadFiles(uploadImagePaths, uploadToken, uploadCallback);
					} else {
						dismissLoadingDialog();
						ToastUtils.showToastRes(TApplication.getInstance(), R.string.net_error_tip);

					}
				}

			}
		});

	}

	/**
	 * Called by both the title-bar back button and the hardware back key, so leaving either way
	 * keeps the title, blocks and lists in ArticleDraft.
	 */
	private void saveDraft() {
		ArticleDraft.getInstance().setArticleTitle(titleEdit.getText().toString());
		ArticleDraft.getInstance().cacheLayout(gubaName, contentLayout);
		ArticleDraft.getInstance().setAtList(atList);
		ArticleDraft.getInstance().setThemeList(themeList);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves the draft before the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			saveDraft();
		}
		return super.onKeyDown(keyCode, event);

	}
}
