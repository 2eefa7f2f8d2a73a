package com.pelvonor.chat.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /** The digits of the text in their order ("18岁" gives "18"), "" when it has none. */
    public static String findNumFromString(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') sb.append(c);
        }
        return sb.toString();
    }
}
