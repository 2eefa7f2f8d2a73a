package com.pelvonor.chatlibrary.util;

import java.util.List;

/**
 * The chat library's JSON helper. It hands on to com.pelvonor.chat.utils.JSONUtil.
 */
public class JSONUtil {

    public static <T> T fromJSON(String json, Class<T> clazz) {
        return com.pelvonor.chat.utils.JSONUtil.fromJSON(json, clazz);
    }

    public static <T> List<T> fromJson2List(String json, Class<T> clazz) {
        return com.pelvonor.chat.utils.JSONUtil.fromJson2List(json, clazz);
    }
}
