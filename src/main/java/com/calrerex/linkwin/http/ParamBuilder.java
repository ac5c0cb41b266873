/*
 * Collects request parameters as alternating name and value entries in a list and joins them into
 * name=value pairs separated by '&'. addStringParam skips null, empty or blank strings, and
 * addIntParam and addLongParam skip -1.
 */
package com.calrerex.linkwin.http;

import android.text.TextUtils;

import java.util.List;

/**
 * Utility class to build query param list from java objects.
 */
public class ParamBuilder {

	static void addStringParam(List<String> query, String name, String value) {
		if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim()) && value != null
				&& value.length() != 0) {
			query.add(name);
			query.add(value);
		}
	}

	// -1 marks an unset value, which is skipped
	static void addIntParam(List<String> query, String name, int value) {
		if (value != -1) {
			query.add(name);
			query.add(String.valueOf(value));
		}
	}

	static void addLongParam(List<String> query, String name, long value) {
		if (value != -1) {
			query.add(name);
			query.add(String.valueOf(value));
		}
	}
	
	static void addBooleanParam(List<String> query, String name, boolean value) {
		query.add(name);
		query.add(value ? "1" : "0");
	}

	// Joins name/value pairs as name=value separated by '&'
	static String joinParams(String... params) {
		StringBuffer buf = new StringBuffer();
		int size = params.length / 2;
		for (int i = 0; i < size; i++) {
			// A trailing unpaired entry is ignored, and a pair with a null name or value is
			// skipped.
			if (params[i * 2] != null && params[i * 2 + 1] != null) {
				if (buf.length() != 0) {
					buf.append("&");
				}
				buf.append(params[i * 2] + "=" + params[i * 2 + 1]);
			}
		}
		return buf.toString();
	}
}
