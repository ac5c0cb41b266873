/*
 * Reads single values (resource ids, strings, booleans, ints, dimensions, colors and sp sizes)
 * from a view's XML attribute set. Each array-based getter obtains a TypedArray from the attribute
 * set, reads one index and recycles the array in a finally block, so no getter leaves a TypedArray
 * unrecycled. The single-attribute overloads wrap one attribute id in a one-element array and read
 * index 0. Any exception is printed and the caller's default is returned instead.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class AttrReader {

	/**
	 * Only static helpers are offered, so the class cannot be instantiated.
	 */
	private AttrReader() {
	}

	public static int getResourceIdAttr(Context context, AttributeSet attrs,
			int[] attr, int index, int defValue) {
		TypedArray typedArray = null;
		// Starting from the default means a thrown exception still yields defValue rather than an
		// undefined value.
		int result = defValue;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getResourceId(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	/**
	 * Convenience form: one attribute id becomes a one-element array, and index 0 is that
	 * attribute.
	 */
	public static int getResourceIdAttr(Context context, AttributeSet attrs,
			int attr, int defValue) {
		return getResourceIdAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	/**
	 * Unlike the other getters there is no default; null is returned when the attribute is absent
	 * or reading fails.
	 */
	public static String getStringAttr(Context context, AttributeSet attrs, int[] attr, int index) {
		TypedArray typedArray = null;
		String result = null;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getString(index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	public static String getStringAttr(Context context, AttributeSet attrs, int attr) {
		return getStringAttr(context, attrs, new int[] { attr }, 0);
	}

	public static boolean getBooleanAttr(Context context, AttributeSet attrs,
			int[] attr, int index, boolean defValue) {
		TypedArray typedArray = null;
		boolean result = defValue;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getBoolean(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	public static boolean getBooleanAttr(Context context, AttributeSet attrs,
			int attr, boolean defValue) {
		return getBooleanAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	public static int getIntAttr(Context context, AttributeSet attrs,
			int[] attr, int index, int defValue) {
		TypedArray typedArray = null;
		int result = defValue;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getInt(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	public static int getIntAttr(Context context, AttributeSet attrs,
			int attr, int defValue) {
		return getIntAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	/**
	 * Returns the value already converted to pixels for the current display metrics; defValue is
	 * returned unchanged, so it should be given in pixels too.
	 */
	public static float getDimensionAttr(Context context, AttributeSet attrs,
			int[] attr, int index, float defValue) {
		TypedArray typedArray = null;
		float result = defValue;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getDimension(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	public static float getDimensionAttr(Context context, AttributeSet attrs,
			int attr, float defValue) {
		return getDimensionAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	public static int getColorAttr(Context context, AttributeSet attrs,
			int[] attr, int index, int defValue) {
		TypedArray typedArray = null;
		int result = defValue;
		try {
			typedArray = context.obtainStyledAttributes(attrs, attr);
			result = typedArray.getColor(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return result;
	}

	public static int getColorAttr(Context context, AttributeSet attrs,
			int attr, int defValue) {
		return getColorAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	/**
	 * The default also passes through pxToSp, so it must be given in pixels: with scaledDensity
	 * 2.0, a defValue of 28 comes back as 14.
	 */
	public static float getSpAttr(Context context, AttributeSet attrs,
			int[] attr, int index, float defValue) {
		float px = getDimensionAttr(context, attrs, attr, index, defValue);
		return pxToSp(context, px);
	}

	public static float getSpAttr(Context context, AttributeSet attrs,
			int attr, float defValue) {
		return getSpAttr(context, attrs, new int[] { attr }, 0, defValue);
	}

	/**
	 * Divides by scaledDensity, which includes the user's font scale, so 42px at scaledDensity 3.0
	 * gives 14sp.
	 */
	public static float pxToSp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxValue / scale;
	}
}
