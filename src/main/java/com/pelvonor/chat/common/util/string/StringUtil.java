package com.pelvonor.chat.common.util.string;

public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
