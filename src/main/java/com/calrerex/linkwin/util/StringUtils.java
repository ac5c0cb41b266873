/*
 * Static string helpers. They convert between strings and UTF-8 bytes, join and split lists,
 * normalize Chinese punctuation and full-width characters, and strip tags and $-delimited codes.
 * They also classify a market code and measure display width. Each method works only on its
 * arguments and holds no shared state.
 */
package com.calrerex.linkwin.util;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isEmpty(String string) {
		// True for null or "".
		return "".equals(string) || string == null;
	}

	public static byte[] toUtf8Bytes(String s) {
		byte[] bytes = null;
		try {
			// Returns null when encoding fails, including for a null s, since the
			// NullPointerException is caught by the same catch.
			bytes = s.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static String fromUtf8Bytes(byte[] bytes) {
		String s = null;
		try {
			if (bytes != null) {
				s = new String(bytes, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String joinIntegers(List<Integer> list, String stringer) {
		// Returns null, not "", for a null or empty list.
		if (list == null || list.size() == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (Integer s : list) {
			sb.append(s).append(stringer);
		}
		// Drops the trailing separator character: [1, 2] with "," builds "1,2," and returns "1,2".
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	public static ArrayList<Integer> splitToIntegers(String string, String regex) {
		ArrayList<Integer> list;
		if (TextUtils.isEmpty(string)) {
			list = new ArrayList<Integer>();
		} else {
			list = new ArrayList<Integer>();
			String[] seperateStr = string.split(regex);
			for (String str : seperateStr) {
				// A piece that is not an integer makes Integer.valueOf throw NumberFormatException
				// to the caller; "3,4" split on "," gives [3, 4].
				list.add(Integer.valueOf(str));
			}
		}
		return list;
	}

	public static String joinStrings(List<String> list, String stringer) {
		if (list == null || list.size() == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (String s : list) {
			sb.append(s).append(stringer);
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	public static ArrayList<String> splitToStrings(String string, String regex) {
		ArrayList<String> list;

		if (TextUtils.isEmpty(string)) {
			list = new ArrayList<String>();
		} else {
			// One leading comma is removed whatever regex is given, so ",a,b" split on "," gives
			// [a, b] and no empty first entry; String.split also drops trailing empty pieces.
			if (string.startsWith(",")) {
				string = string.substring(1);
			}
			list = new ArrayList<String>();
			String[] seperateStr = string.split(regex);
			for (String str : seperateStr) {
				list.add(str);
			}
		}
		return list;
	}

	public static boolean isAlphanumeric(String str) {
		// Only ASCII letters and digits match, and the empty string does not match because of the
		// +.
		return str.matches("^[a-z0-9A-Z]+$");
	}

	/**
	 * 把全角字符转换成半角字符
	 */
	public static String toHalfWidth(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		String returnString = new String(c);

		return returnString;
	}

	/**
	 * 把【】转成[]
	 */
	public static String normalizeBrackets(String s) {
		String n = s.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
		Pattern p = Pattern.compile("[『』]");
		Matcher m = p.matcher(n);
		// After the other replacements, 『 and 』 are deleted and surrounding whitespace is trimmed.
		return m.replaceAll("").trim();
	}

	/**
	 * 取url的最后一部分
	 */
	public static String lastPathSegment(String url) {
		if (!TextUtils.isEmpty(url)) {
			int last = url.lastIndexOf("/");
			// "a/b/c" gives "c", while a url ending in "/" or holding no "/" is returned
			// unchanged.
			if (last != -1 && last + 1 < url.length()) {
				return url.substring(last + 1);
			}
		}
		return url;
	}

	public static String stripHtmlTags(String s) {
		if (!TextUtils.isEmpty(s)) {
			// The replacements are case-sensitive, so "<BR>" is left alone, while both cases of
			// the var tags are removed.
			s = s.replace("&nbsp;", " ");
			s = s.replace("<br>", "\n");
			s = s.replace("</br>", "\n");

			s = s.replace("<VAR>", "");
			s = s.replace("</VAR>", "");
			s = s.replace("<var>", "");
			s = s.replace("</var>", "");
		}
		return s;
	}

	/**
	 * 为了兼容老版本
	 */
	public static String getBundleString(Bundle b, String key, String defValue) {
		String value = defValue;
		// The getString overload with a default value exists only from API 12, so older versions
		// check for null by hand.
		if (Build.VERSION.SDK_INT < 12) {
			String v = b.getString(key);
			if (v != null) {
				value = v;
			}
		} else {
			value = b.getString(key, defValue);
		}
		return value;
	}

	public static String removeExchangeCodes(String s) {
		// Finds each $...$ span, non-greedy and across newlines, and removes the span when it
		// holds GB followed by three digits. For example, "$X GB001$ news" becomes " news". The
		// matcher scans the original string while s is updated.
		Pattern p = Pattern.compile("\\$([\\s\\S]*?)\\$");
		Matcher m = p.matcher(s);
		while (m.find()) {
			String tmp = m.group();

			p = Pattern.compile("GB\\d{3}");
			Matcher matcher = p.matcher(tmp);
			if (matcher.find()) {
				s = s.replace(tmp, "");
			}
		}
		return s;
	}

	/**
	 * 根据股票代码字符串,区分股票类型
	 * 
	 * @return 1-沪深2-港股3-美股
	 */
	public static int getMarketType(String market) {
		// Null or empty input defaults to 1. "SH.600000" or 8-character "SZ000001" give 1,
		// "HK.00700" or 7-character "HK00700" give 2, and anything else gives 3.
		int t = 1;
		if (!TextUtils.isEmpty(market)) {
			if (market.startsWith("SZ.") || market.startsWith("SH.")) {
				t = 1;
			} else if ((market.length() == 8) && (market.startsWith("SZ") || market.startsWith("SH"))) {
				t = 1;
			} else if (market.startsWith("HK.")) {
				t = 2;
			} else if ((market.length() == 7) && market.startsWith("HK")) {
				t = 2;
			} else {
				t = 3;
			}
		}
		return t;
	}

	/**
	 * 得到一个字符串的长度,中文占2个字符
	 * 
	 * @param s
	 *            需要得到长度的字符串
	 * @return 中文和英文占位置不同
	 */
	public static int displayWidth(String s) {
		int valueLength = 0;
		if (!TextUtils.isEmpty(s)) {
			for (int i = 0; i < s.length(); i++) {
				char temp = s.charAt(i);
				// Characters up to 255 count 1 and all others count 2, so "ab中" gives 4.
				if (temp >= 0 && temp <= 255) {
					valueLength += 1;
				} else {
					valueLength += 2;
				}
			}
		}
		return valueLength;
	}
	
	/**
	 * String的包装
	 * @param color 颜色
	 * @param source 原字符串
	 */
	public static String wrapWithColor(int color, String source) {
		// The color int is inserted as its decimal text inside an HTML font tag.
		return "<font color=\"" + color + "\">" + source + "</font>";
	}
}
