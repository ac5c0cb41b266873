/*
 * Text field that treats listed @-names and theme names as whole tokens and draws emoji codes as
 * images. After each edit the watcher finds every occurrence of the names in the previous text and
 * checks whether the edit at the cursor broke one of them. If it did, the text is rebuilt without
 * that whole name. The previous and current text are kept in lastText and currentText between
 * edits, and setHandleText both restores text and turns codes from EmojiSpanHelper into image
 * spans.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.EmojiSpanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumEditText extends EditText {

	private ArrayList<String> atNames;
	private ArrayList<String> themeNames;

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Ranges are found in the previous text because the cursor check asks which old name
			// the edit touched; on the first edit there is no previous text and nothing is
			// checked.
			if (!TextUtils.isEmpty(lastText)) {
				findRanges(lastText);
				currentText = getEditableText().toString();
				int selection = getSelectionStart();
				removeRangeAt(selection);
			}
			// Runs after a possible rewrite, so the next edit compares against the text actually
			// shown. setHandleText re-enters this watcher, and in that nested call lastText
			// already equals the new text, so isChanged returns false and no second removal
			// happens.
			lastText = getEditableText().toString();
			currentText = getEditableText().toString();
		}
	};

	private String lastText;
	private String currentText;

	private ArrayList<Point> highlightRanges = new ArrayList<Point>();

	/**
	 * Maps each range back to the name that produced it; android.graphics.Point compares by x and
	 * y, so equal ranges share one key.
	 */
	private HashMap<Point, String> rangeTexts = new HashMap<Point, String>();

	public ForumEditText(Context context) {
		super(context);
		initListener();
	}

	public ForumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public ForumEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	private void initListener() {
		addTextChangedListener(textWatcher);
	}

	public void setAtList(ArrayList<String> atList) {
		atNames = atList;
	}

	public void setThemeList(ArrayList<String> themeList) {
		themeNames = themeList;
	}

	public void refreshHighlights() {
		findRanges(getText().toString());
	}

	private ArrayList<Point> findRanges(String text) {
		highlightRanges.clear();
		rangeTexts.clear();
		if (TextUtils.isEmpty(text)) {
			return highlightRanges;
		}
		if (atNames != null) {
			for (String name : atNames) {
				markRanges(text, name, 0);
			}
		}
		if (themeNames != null) {
			for (String theme : themeNames) {
				markRanges(text, theme, 0);
			}
		}
		return highlightRanges;
	}

	private void markRanges(String text, String name, int fromIndex) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		int start = text.indexOf(name, fromIndex);
		if (start != -1) {
			int end = start + name.length();
			Point range = new Point(start, end);
			highlightRanges.add(range);
			rangeTexts.put(range, name);
			markRanges(text, name, end);
		}
	}

	// An edit that breaks a highlighted name removes the whole name.
	private void removeRangeAt(int location) {
		// Worked example with atNames holding @Tom: lastText hi @Tom has range 3 to 7, and
		// deleting the m leaves hi @To with the cursor at 6. That cursor lies in the range and the
		// current text holds no @Tom, so the counts differ, the text becomes the three characters
		// before the range and the cursor goes to 3.
		if (TextUtils.isEmpty(lastText) || TextUtils.isEmpty(currentText)) {
			return;
		}
		Point range = rangeAt(location);
		if (range != null && isChanged(range)) {
			String before = "";
			if (range.x > 0) {
				before = lastText.substring(0, range.x);
			}
			String after = (lastText.length() > range.y) ? lastText
					.substring(range.y) : "";
			String newText = before + after;

			rangeTexts.remove(range);
			highlightRanges.remove(range);
			
			lastText = newText;
			currentText = newText;

			setHandleText(newText);
			setSelection(before.length());
		}
	}

	private Point rangeAt(int location) {
		for (Point range : highlightRanges) {
			// Start is inclusive and end exclusive, so a cursor right after a name is not inside
			// it.
			if (location >= range.x && location < range.y) {
				return range;
			}
		}
		return null;
	}

	/**
	 * Counts occurrences in the current text and compares them with the stored count from the
	 * previous text; only the total is compared, not which names or positions.
	 */
	private boolean isChanged(Point range) {
		boolean changed = false;
		if (TextUtils.isEmpty(lastText)
				|| !lastText.equals(currentText)) {
			ArrayList<Point> ranges = new ArrayList<Point>();
			ArrayList<Point> currentRanges = collectRanges(currentText, ranges);
			if (currentRanges.size() != highlightRanges.size()) {
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Same search as findRanges, but into a caller-supplied list so the stored highlight ranges
	 * stay untouched.
	 */
	private ArrayList<Point> collectRanges(String text, ArrayList<Point> rangeList) {
		if (TextUtils.isEmpty(text)) {
			return rangeList;
		}
		if (atNames != null) {
			for (String name : atNames) {
				collectRange(text, name, rangeList, 0);
			}
		}
		if (themeNames != null) {
			for (String theme : themeNames) {
				collectRange(text, theme, rangeList, 0);
			}
		}
		return rangeList;
	}

	private void collectRange(String text, String name, ArrayList<Point> rangeList, int fromIndex) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		int start = text.indexOf(name, fromIndex);
		if (start != -1) {
			int end = start + name.length();
			Point range = new Point(start, end);
			rangeList.add(range);
			collectRange(text, name, rangeList, end);
		}
	}

	public void setHandleText(String htmlText) {
		// Empty or null text is set directly, since it holds no code to match.
		if (TextUtils.isEmpty(htmlText)) {
			super.setText(htmlText);
		} else {
			Pattern pattern = buildEmojiPattern();
			Matcher matcher = pattern.matcher(htmlText);
			SpannableString spannableString = new SpannableString(htmlText);

			while (matcher.find()) {
				int faceResId = 0;
				int dimenResId = 0;
				if (EmojiSpanHelper.faceMap.containsKey(matcher.group())) {
					faceResId = EmojiSpanHelper.faceMap.get(matcher.group());
					dimenResId = R.dimen.text_face_width;
				}

				// Only codes present in faceMap get a square image span of text_face_width aligned
				// to the text baseline; the span covers the code's characters, so the image is
				// drawn in place of the code.
				if (faceResId != 0) {
					int faceWidth = (int) getResources().getDimension(
							dimenResId);
					Drawable drawable = getResources().getDrawable(faceResId);
					drawable.setBounds(0, 0, faceWidth, faceWidth);
					ImageSpan imageSpan = new ImageSpan(drawable,
							ImageSpan.ALIGN_BASELINE);
					spannableString.setSpan(imageSpan, matcher.start(),
							matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			super.setText(spannableString);
		}
	}

	/**
	 * Joins every faceMap key, quoted so symbols in a code match literally, into one alternation
	 * such as (a|b). The trailing bar is swapped for the closing parenthesis, which requires
	 * faceMap to hold at least one entry. The pattern is rebuilt on each setHandleText call.
	 */
	private Pattern buildEmojiPattern() {
		StringBuffer patternString = new StringBuffer();
		patternString.append('(');
		for (Map.Entry<String, Integer> entry : EmojiSpanHelper.faceMap.entrySet()) {
			patternString.append(Pattern.quote(entry.getKey()));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
}
