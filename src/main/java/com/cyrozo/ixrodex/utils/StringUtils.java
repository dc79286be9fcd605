package com.cyrozo.ixrodex.utils;

/**
 * Text helpers for titles.
 */
public class StringUtils {

    /** text with the first letter of each word in upper case, e.g. "my saved news" gives "My Saved News". */
    public static String titleize(String text) {
        if (text == null) return null;
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
