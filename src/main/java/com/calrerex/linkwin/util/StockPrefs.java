/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * PREFS_NAME, separate from the app's default preferences. Every put opens an editor, stores one
 * key and calls commit, which writes synchronously and blocks the caller; the success flag it
 * returns is ignored. Every get returns the supplied default when the key is missing.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StockPrefs {

    /**
     * Changing this name points every helper at a new, empty file, and values stored under the old
     * name can no longer be read here.
     */
    private static final String PREFS_NAME = "com.calrerex.linkwin.stock";

    /**
     * The private constructor blocks instantiation from outside, so the class is used only through
     * its static methods.
     */
    private StockPrefs(){

    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit finishes writing before it returns, so a series of puts costs one disk write per
        // call.
        editor.commit();
    }
    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Like every getter here, this throws ClassCastException if the key holds a value of
        // another type, for example a string stored with putString and read with getInt.
        return settings.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public static long getLong(Context context, String key,
                                long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    public static float getFloat(Context context, String key,
                                  float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

}
