/*
 * Emoji picker that splits the ids from EmojiSpanHelper.getFaceIds into pages of 24 cells, each a
 * six-column grid. The pages are shown in a ViewPager whose page changes move a PageControlView
 * indicator. Tapping a cell edits the EditText passed to setFocusEdit: the last cell of each page
 * deletes backwards, and any other cell inserts that face's token, rendered by EmojiSpanHelper, at
 * the cursor. All pages are built once in initView and reused by the pager adapter.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.util.EmojiSpanHelper;

import java.util.ArrayList;
import java.util.Map;

public class FaceIconView extends LinearLayout {
	private EditText editText;
	/**
	 * Cells per page: four rows of the six columns set in initGrid.
	 */
	private final int pageSize = 24;
	private ArrayList<FaceGridView> gridPages;
	private PageControlView pageControl;
	private ViewPager pager;
	private FacePagerAdapter pagerAdapter;

	private PageChangeListener pageListener = new PageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			pageControl.setCurrentPage(arg0);
		}
	};

	public FaceIconView(Context context) {
		super(context);
		initView();
	}

	public FaceIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FaceIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		gridPages = new ArrayList<FaceGridView>();
		ArrayList<Integer> faceIds = EmojiSpanHelper.getFaceIds();
		// Ceiling division; e.g. 50 ids give 2 full pages plus one page of 2 cells.
		int pages = faceIds.size() / pageSize;
		pages += (faceIds.size() % pageSize == 0 ? 0 : 1);
		for (int i = 0; i < pages; i++) {
			FaceGridView pageGrid = new FaceGridView(getContext());
			pageGrid.loadFaces(i, faceIds);
			gridPages.add(pageGrid);
		}
		LayoutInflater.from(getContext()).inflate(R.layout.face_icon_layout, this, true);
		pager = (ViewPager) findViewById(R.id.king_parger);
		pageControl = (PageControlView) findViewById(R.id.pageControl);
		pagerAdapter = new FacePagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageListener);
		pageControl.setPageCount(gridPages.size());
	}

	public void setFocusEdit(EditText et) {
		editText = et;
	}

	/**
	 * Pages are prebuilt views, so instantiateItem returns the view itself as the key,
	 * isViewFromObject compares identity, and destroyItem only detaches the view so it can be
	 * added again later.
	 */
	private class FacePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return gridPages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(gridPages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(gridPages.get(position), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			return gridPages.get(position);
		}

	}

	private class FaceGridView extends GridView {
		private ArrayList<Integer> faceIds;
		private FaceAdapter adapter;
		private OnItemClickListener itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// the last cell of a page acts as the delete key
				if (pos == faceIds.size() - 1) {
					deleteBeforeCursor();
				} else {
					// pos indexes this page's own faceIds, not the global list.
					insertFace(faceIds.get(pos));
				}
			}
		};

		public FaceGridView(Context context) {
			super(context);
			initGrid();
		}

		public FaceGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initGrid();
		}

		public FaceGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initGrid();
		}

		private void initGrid() {
			setNumColumns(6);
			setSelector(android.R.color.transparent);
			setOnItemClickListener(itemClickListener);
		}

		/**
		 * Copies the ids in [page × 24, min((page + 1) × 24, total)) into this grid; e.g. page 2
		 * of 50 ids takes indices 48 and 49. The adapter is created on the first call only.
		 */
		public void loadFaces(int page, ArrayList<Integer> defaultFaceIds) {
			if (adapter == null) {
				adapter = new FaceAdapter();
				setAdapter(adapter);
			}
			faceIds = new ArrayList<Integer>();
			int start = page * pageSize;
			int end = (page + 1) * pageSize < defaultFaceIds.size() ? (page + 1) * pageSize : defaultFaceIds.size();
			for (int i = start; i < end; i++) {
				faceIds.add(defaultFaceIds.get(i));
			}
		}

		private class FaceAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return faceIds != null ? faceIds.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return faceIds != null && faceIds.size() > position ? faceIds.get(position) : null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Cells are recycled; only the image resource changes per position.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.face_item, null);
				}
				ImageView faceImg = (ImageView) convertView.findViewById(R.id.imgdetail);
				faceImg.setImageResource(faceIds.get(position));
				return convertView;
			}
		}

		/**
		 * With a collapsed cursor, deletes one character, or a whole token when the text before
		 * the cursor ends in ']' with a '[' somewhere before it; e.g. "ab[xy]" with the cursor at
		 * 6 removes from the last '[' at 2 up to 6, leaving "ab". With a range selected, deletes
		 * just that range. Does nothing on empty text or when the selection end is 0.
		 */
		private void deleteBeforeCursor() {
			if (editText == null || editText.getText().length() == 0) {
				return;
			}
			int cursorPos = Selection.getSelectionEnd(editText.getText());
			int selectionStart = Selection.getSelectionStart(editText.getText());
			if (cursorPos > 0) {

				if (selectionStart == cursorPos) {
					String textBeforeCursor = editText.getText().toString().substring(0, cursorPos);
					if (!isFaceTag(textBeforeCursor)) {
						editText.getText().delete(cursorPos - 1, cursorPos);
					} else {
						// remove the whole "[...]" face tag before the cursor
						ArrayList<Integer> tagStarts = new ArrayList<Integer>();
						for (int i = 0; i < textBeforeCursor.length(); i++) {
							if (textBeforeCursor.charAt(i) == '[') {
								tagStarts.add(i);
							}
						}
						editText.getText().delete(tagStarts.get(tagStarts.size() - 1), cursorPos);
					}

				} else {
					editText.getText().delete(selectionStart, cursorPos);
				}
			}

		}

		/**
		 * True when the text ends in ']' and a '[' appears anywhere before it, whether or not the
		 * two form a single token.
		 */
		private boolean isFaceTag(String textStr) {
			if (TextUtils.isEmpty(textStr)) {
				return false;
			}
			if (textStr.endsWith("]")) {
				String str = textStr.substring(0, textStr.length() - 1);
				if (str.contains("["))
					return true;
			}
			return false;
		}

		/**
		 * Finds the first faceMap key whose value equals faceId by a linear scan, keeps an empty
		 * string if none matches, and converts the key to spanned text. When the cursor is not at
		 * the end, the text is rebuilt as before + token + after so existing spans are kept. The
		 * token goes in at the selection start, and any selected text stays in place.
		 */
		private void insertFace(int faceId) {
			if (editText == null) {
				return;
			}
			String str = "";
			for (Map.Entry<String, Integer> entry : EmojiSpanHelper.faceMap.entrySet()) {
				if (entry.getValue() == faceId) {
					str = entry.getKey();
					break;
				}
			}
			CharSequence tags = EmojiSpanHelper.replaceFaceTokens(getContext(), str);
			int start = editText.getSelectionStart();
			Editable edit = editText.getText();
			int contentLength = editText.getText().length();
			if (start < contentLength) {

				CharSequence allText = edit.subSequence(0, contentLength);
				CharSequence beforeText = allText.subSequence(0, start);
				CharSequence endText = allText.subSequence(start, contentLength);

				editText.setText(null);
				editText.append(beforeText);
				editText.append(tags);
				editText.append(endText);
			} else {
				editText.append(tags);
			}
			// The cursor moves to just after the inserted token; setSelection can throw when the
			// position lies outside the text, and that exception is caught and printed.
			try {
				editText.setSelection(tags.length() + start);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
