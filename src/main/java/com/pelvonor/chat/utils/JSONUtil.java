package com.pelvonor.chat.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to and from objects, by Gson. Text that does not parse throws Gson's
 * JsonSyntaxException; null or empty text gives null.
 */
public class JSONUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJSON(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) return null;
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJSON(JSONObject json, Class<T> clazz) {
        return json == null ? null : fromJSON(json.toString(), clazz);
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    /** A JSON array as a list; null or empty text gives an empty list. */
    public static <T> List<T> fromJson2List(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
