/*
 * Builds one styled text from ordered segments, each with its own foreground color. Segments are
 * collected by the append methods, and build joins their texts and lays one color span over each
 * segment's range.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 按不同颜色的文字
 */
public class ColoredTextBuilder {

	private List<Segment> segments = new ArrayList<Segment>();

	public void appendSegment(String text, int color) {
		segments.add(new Segment(text, color));
	}

	public void appendResourceSegment(Context context, int resId, int color) {
		String text = context.getResources().getText(resId).toString();
		segments.add(new Segment(text, color));
	}

	/**
	 * Span ranges come from running offsets: "ab" in red then "cde" in blue give a red span over
	 * 0–2 and a blue span over 2–5, since each start is the sum of the earlier lengths.
	 */
	public SpannableStringBuilder build() {
		SpannableStringBuilder sb = new SpannableStringBuilder(plainText());
		int start = 0;
		for (Segment seg : segments) {
			ForegroundColorSpan span = new ForegroundColorSpan(seg.color);
			int length = (seg.text != null) ? seg.text.length() : 0;
			// EXCLUSIVE_EXCLUSIVE keeps text inserted later at a segment's edges from taking that
			// segment's color.
			sb.setSpan(span, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start += length;
		}

		return sb;
	}

	private String plainText() {
		StringBuffer sb = new StringBuffer();
		for (Segment seg : segments) {
			sb.append(seg.text);
		}
		return sb.toString();
	}

	private class Segment {
		String text;
		int color;

		public Segment(String text, int color) {
			this.text = text;
			this.color = color;
		}
	}

}
