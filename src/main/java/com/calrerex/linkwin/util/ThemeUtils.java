/*
 * Resolves a theme attribute of the given context to its raw int data.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeUtils {
	private ThemeUtils() {}
	
	public static int resolveThemeAttr(Context c, int attr) {
	    Resources.Theme theme = c.getTheme();
	    TypedValue value = new TypedValue();
	    // resolveRefs true follows references to the final value; if the attribute is not found,
	    // data stays at its default 0.
	    theme.resolveAttribute(attr, value, true);
	    return value.data;
	}
}
