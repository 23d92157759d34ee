/*
 * Converts between objects and JSON text with one shared Gson instance. Empty input and any read
 * or write error end in null, "" or an empty list rather than an exception, with the error message
 * logged under the JsonUtil tag. jsonToList builds its element type and then reuses stringToClass.
 */
package com.platform.account.base.utils.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.log.AccountLogUtil;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers over Gson. Parse failures are logged and give null.
 */
public final class JsonUtil {
    private static final String TAG = "JsonUtil";
    /**
     * Gson instances are thread-safe, so every call shares this one.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        // A null object gives "", not the text "null" that Gson would write.
        if (object == null) {
            return "";
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "toJson " + e.getMessage());
            return "";
        }
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "stringToClass " + e.getMessage());
            return null;
        }
    }

    public static <T> T stringToClass(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "stringToClass " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // The parameterized List type makes Gson build elements of clazz; with a raw List, JSON
        // objects would come back as maps.
        List<T> list = stringToClass(json, TypeToken.getParameterized(List.class, clazz).getType());
        // Never null: empty or unparsable input gives a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return jsonToList(json, clazz);
    }

    /** The string under the key, or "" when the object or key is missing. */
    public static String getjsonString(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }
}
