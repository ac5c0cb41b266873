/*
 * Turns text into a SpannableString in which emoji markup and bracketed face tokens are drawn as
 * images. toFaceSpannable runs two passes: parseEmojiTags covers each "[e]name[/e]" tag with a
 * drawable found by resource name, then replaceFaceTokens covers each faceMap key with its mapped
 * drawable. Both passes size images from R.dimen.text_face_width. faceMap is the shared table for
 * the second pass and also feeds getFaceIds.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.calrerex.linkwin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转义
 */
public class EmojiSpanHelper {

	/** 表情匹配符 */
	public static Map<String, Integer> faceMap = new LinkedHashMap<String, Integer>();
	/**
	 * Built on the first getFaceIds call and then reused.
	 */
	private static ArrayList<Integer> faceIds = null;
	static {
		// 生成HashMap
		faceMap.put("[微笑]", R.drawable.a1001);
		faceMap.put("[大笑]", R.drawable.a1002);
		faceMap.put("[疑问]", R.drawable.a1003);
		faceMap.put("[色]", R.drawable.a1004);
		faceMap.put("[奋斗]", R.drawable.a1005);
		faceMap.put("[大哭]", R.drawable.a1006);
		faceMap.put("[晕]", R.drawable.a1007);
		faceMap.put("[伤心]", R.drawable.a1008);
		faceMap.put("[得意]", R.drawable.a1009);
		faceMap.put("[鼓掌]", R.drawable.a1010);
		faceMap.put("[呆]", R.drawable.a1011);
		faceMap.put("[赚大了]", R.drawable.a1012);
		faceMap.put("[希望]", R.drawable.a1013);
		faceMap.put("[困]", R.drawable.a1014);
		faceMap.put("[鄙视]", R.drawable.a1015);
		faceMap.put("[叹气]", R.drawable.a1016);
		faceMap.put("[悄悄说]", R.drawable.a1017);
		faceMap.put("[骂人]", R.drawable.a1018);
		faceMap.put("[偷笑]", R.drawable.a1019);
		faceMap.put("[不说了]", R.drawable.a1020);

		faceMap.put("[白眼]", R.drawable.a1021);
		faceMap.put("[愤怒]", R.drawable.a1022);
		faceMap.put("[再见]", R.drawable.a1023);
		faceMap.put("删除1", R.drawable.delete_selector);
		faceMap.put("[滴汗]", R.drawable.a1024);
		faceMap.put("[亏大了]", R.drawable.a1025);
		faceMap.put("[呕吐]", R.drawable.a1026);
		faceMap.put("[睡着]", R.drawable.a1027);
		faceMap.put("[吐血]", R.drawable.a1028);
		faceMap.put("[大惊]", R.drawable.a1029);
		faceMap.put("[害羞]", R.drawable.a1063);
		faceMap.put("[无语]", R.drawable.a1066);
		faceMap.put("[亲亲]", R.drawable.a1065);
		faceMap.put("[抠鼻]", R.drawable.a1064);
		faceMap.put("[不屑]", R.drawable.a1062);
		faceMap.put("[炸弹]", R.drawable.a1030);
		faceMap.put("[抽烟]", R.drawable.a1031);
		faceMap.put("[牛]", R.drawable.a1032);
		faceMap.put("[Low]", R.drawable.a1033);
		faceMap.put("[握手]", R.drawable.a1034);
		faceMap.put("[OK]", R.drawable.a1035);
		faceMap.put("[胜利]", R.drawable.a1036);
		faceMap.put("[加油]", R.drawable.a1037);
		faceMap.put("[庆祝]", R.drawable.a1038);
		faceMap.put("[心]", R.drawable.a1039);
		faceMap.put("[心碎]", R.drawable.a1040);
		faceMap.put("[割肉]", R.drawable.a1041);
		faceMap.put("删除2", R.drawable.delete_selector);
		faceMap.put("[赞]", R.drawable.a1042);
		faceMap.put("[一坨屎]", R.drawable.a1043);
		faceMap.put("[看涨]", R.drawable.a1044);
		faceMap.put("[看跌]", R.drawable.a1045);
		faceMap.put("[买入]", R.drawable.a1046);
		faceMap.put("[卖出]", R.drawable.a1047);
		faceMap.put("[涨停]", R.drawable.a1048);
		faceMap.put("[跌停]", R.drawable.a1049);
		faceMap.put("[成交]", R.drawable.a1050);
		faceMap.put("[金币]", R.drawable.a1051);
		faceMap.put("[看空]", R.drawable.a1052);
		faceMap.put("[看多]", R.drawable.a1053);
		faceMap.put("[加仓]", R.drawable.a1054);
		faceMap.put("[减仓]", R.drawable.a1055);
		faceMap.put("[满仓]", R.drawable.a1056);
		faceMap.put("[空仓]", R.drawable.a1057);
		faceMap.put("[关灯吃面]", R.drawable.a1058);
		faceMap.put("[抄底]", R.drawable.a1059);
		faceMap.put("[复盘]", R.drawable.a1060);
		faceMap.put("[接盘侠]", R.drawable.a1061);
		faceMap.put("删除3", R.drawable.delete_selector);

	}

	/**
	 * 取表情id
	 */
	public static ArrayList<Integer> getFaceIds() {
		// Filled once; later calls return this same list object, so changes a caller makes to it
		// are seen by every later caller.
		if (faceIds == null) {
			faceIds = new ArrayList<Integer>();
			Set<Entry<String, Integer>> sets = faceMap.entrySet();
			Iterator<Entry<String, Integer>> iterator = sets.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> mapEntry = iterator.next();
				// delete_selector is added once per "删除" key, so it appears three times, as the
				// 24th, 48th and 69th ids.
				faceIds.add(mapEntry.getValue());
			}
		}
		return faceIds;
	}

	public static SpannableString toFaceSpannable(Context context, CharSequence charseq) {
		try {
			// parseEmojiTags runs first. The SpannableString constructor in replaceFaceTokens
			// copies the spans of a Spanned source, so the emoji spans survive the second pass.
			if (charseq != null)
				return replaceFaceTokens(context, parseEmojiTags(context, charseq.toString()));
			else
				return new SpannableString("");
		} catch (Exception e) {
			// Any failure, including one from either pass, yields an empty string rather than an
			// exception.
			e.printStackTrace();
			return new SpannableString("");
		}
	}

	public static SpannableString parseEmojiTags(Context context, String text) {
		SpannableString mObject = null;
		try {
			// Reluctant ".*?" stops each match at the nearest "[/e]", so adjacent tags match
			// separately.
			Pattern pattern = Pattern.compile("\\[e\\](.*?)\\[/e\\]");
			Resources resources = context.getResources();
			// Matching and span offsets apply to the processed string, not to the raw input.
			String str = TextProcessor.getInstance(context).process(text);
			Matcher matcher = pattern.matcher(str);
			int s = (int) context.getResources().getDimension(R.dimen.text_face_width);
			mObject = new SpannableString(str);
			while (matcher.find()) {
				String tag = matcher.group();
				try {
					// the text between "[e]" and "[/e]" names the emoji drawable
					String drawableName = "emoji_" + tag.substring(tag.indexOf("]") + 1, tag.lastIndexOf("["));
					int _img = resources.getIdentifier(drawableName, "drawable", "com.calrerex.linkwin");
					// getIdentifier returns 0 when no such drawable exists, and that tag is then
					// left as plain text.
					if (_img != 0) {
						Drawable drawable = resources.getDrawable(_img);
						// Bounds must be set before the span is drawn, or the image has zero size.
						drawable.setBounds(0, 0, s, s);
						ImageSpan span = new ImageSpan(drawable);
						mObject.setSpan(span, matcher.start(), matcher.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} catch (Exception e) {
					// Stops scanning and returns the spans added so far.
					return mObject;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the inner catch, a failure here, such as in TextProcessor, discards the whole
			// result.
			return null;
		}
		return mObject;
	}

	/**
	 * 将要显示的表情符号替换成表情
	 */
	public static SpannableString replaceFaceTokens(Context context, CharSequence text) {
		SpannableString spannableString = new SpannableString(text);
		Pattern pattern = buildFacePattern();
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			int resId = 0;
			int costomDimenId = 0;
			// Every match comes from a faceMap key, so this check only guards the lookup.
			if (faceMap.containsKey(matcher.group())) {
				resId = faceMap.get(matcher.group());
				costomDimenId = R.dimen.text_face_width;
			}
			if (resId != 0) {
				// The size is read once per match, in pixels, from the same dimension that
				// parseEmojiTags uses.
				int s = (int) context.getResources().getDimension(costomDimenId);
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, s, s);
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				spannableString.setSpan(span, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	private static Pattern buildFacePattern() {
		StringBuffer patternString = new StringBuffer();
		patternString.append('(');
		for (Map.Entry<String, Integer> entry : faceMap.entrySet()) {
			String key = entry.getKey();
			// Pattern.quote makes "[" and "]" literal, so "[微笑]" matches itself and not a
			// character class.
			patternString.append(Pattern.quote(key));
			patternString.append('|');
		}
		// replace the last '|' with a ')'
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
}
