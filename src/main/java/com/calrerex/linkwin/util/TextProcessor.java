package com.calrerex.linkwin.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Turns each emoji character that has an "emoji_&lt;hex code&gt;" drawable into the tag
 * "[e]&lt;hex code&gt;[/e]" that EmojiSpanHelper replaces with the picture. Other text stays as
 * it is.
 */
public class TextProcessor {
    private static TextProcessor instance;
    private Resources resources;
    private String packageName;

    private TextProcessor(Context context) {
        resources = context.getApplicationContext().getResources();
        packageName = context.getApplicationContext().getPackageName();
    }

    public static synchronized TextProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new TextProcessor(context);
        }
        return instance;
    }

    public String process(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int length = Character.charCount(codePoint);
            String hex = Integer.toHexString(codePoint);
            if (isEmoji(codePoint) && resources.getIdentifier("emoji_" + hex, "drawable", packageName) != 0) {
                builder.append("[e]").append(hex).append("[/e]");
            } else {
                builder.append(text, i, i + length);
            }
            i += length;
        }
        return builder.toString();
    }

    /**
     * Pictographs outside the basic plane, and the symbols and dingbats blocks (U+2600-U+27BF).
     */
    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint) || (codePoint >= 0x2600 && codePoint <= 0x27bf);
    }
}
