package com.jalrovik.util;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * 检测Json中指定的项是否为空
     *
     * @param key json key
     * @param json json
     * @return  属性不存在或者属性为空返回true；否则返回false
     * @throws JSONException
     */
    public static boolean isJsonNull(String key, JSONObject json) throws JSONException {
        // A null json or an empty key counts as null. A missing key or an explicit JSON null also
        // returns true.
        if ((json == null) || (TextUtils.isEmpty(key))) {
            return true;
        }

        if (json.isNull(key)) {
            return true;
        }

        Object object = json.get(key);
        return object == JSONObject.NULL;
    }

    /**
     * 把json字符串转为map，json的key和value都要求是字符串
     *
     * @param json json字符串
     * @return  如果解析失败，返回空的ArrayMap；否则返回解析出来的的结果
     */
    public static ArrayMap<String, String> parseStringMap(String json) {
        // Starting empty means a parse failure returns an empty map, never null.
        ArrayMap<String, String> map = new ArrayMap<>(0);
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            map = new ArrayMap<>();
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (key == null) {
                    continue;
                }
                // opt gives JSONObject.NULL for a JSON null, so such a key is stored as the text
                // "null". Numbers, booleans, nested objects and arrays are stored as their text.
                Object o = jsonObject.opt(key);
                if (o == null) {
                    continue;
                }
                if (o instanceof String) {
                    map.put(key, (String)o);
                } else {
                    map.put(key, o.toString());
                }
            }
        } catch (JSONException e) {
            Logger2.printError(e);
        }
        return map;
    }

    /**
     * 获取json指定key的String value，key不存在或者value为空时返回空的String
     *
     * @param k json key
     * @param json json
     * @return 属性不存在或者属性为空返回空的String；否则返回对应的值
     * @throws JSONException
     */
    public static String getStringOrEmpty(String k, JSONObject json) throws JSONException {
        // Missing or null entries and an empty key give ""; every other value goes through
        // getString.
        return isJsonNull(k, json) ? "" : json.getString(k);
    }

    /**
     * Json数组字符串转成列表
     */
    public static <T> List<T> parseList(Class<T> cls, String content) {
        // Unlike the methods below, Gson parse errors are not caught here and reach the caller.
        Gson gson = new Gson();
        return gson.fromJson(content, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * Json字符串转成对象
     *
     * @param clazz 目标类
     * @param content Json字符串
     * @return 目标对象
     */
    public static Object stringToObject(Class clazz, String content) {
        // Any Throwable, including a parse error, is logged and turned into null, so callers must
        // check the result.
        try {
            Gson gson = new Gson();
            return gson.fromJson(content, clazz);
        } catch (Throwable ex) {
            Logger2.warn("JsonUtils", "stringToClass error: " + ex);
            return null;
        }
    }

    /** stringToObject for callers that name the target class first; the content is read as its json text. */
    public static <T> T fromJson(Class<T> clazz, Object content) {
        return (T) stringToObject(clazz, String.valueOf(content));
    }

    /** stringToType under the name its callers use. */
    public static <T> T fromJson(String content, Type type) {
        return stringToType(content, type);
    }

    /**
     * Json字符串转成对象
     *
     * @param content Json字符串
     * @param type 目标类型
     * @return 目标对象
     */
    public static <T> T stringToType(String content, Type type) {
        // Same rule as stringToObject: any failure is logged and null is returned.
        try {
            Gson gson = new Gson();
            return gson.fromJson(content, type);
        } catch (Throwable ex) {
            Logger2.warn("JsonUtils", "stringToClass error: " + ex);
            return null;
        }
    }

    /**
     * Object to JSON string.
     *
     * @param data Object
     * @return JSON String
     */
    public static String toJson(Object data) {
        // Null input and serialization failures both give "", never null.
        if (data == null) {
            return "";
        }

        try {
            return new Gson().toJson(data);
        } catch (Exception ex) {
            Logger2.error("JsonUtils", ex);
        }
        return "";
    }
}
