package com.jalrovik.json;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** JSON to and from the app config: objects as JSON text, JSON objects as maps of their members. */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * The members of a JSON object: strings as they are, other values as their JSON text; empty
     * for text that is no JSON object.
     */
    public static ArrayMap<String, Object> toArrayMap(String json) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JsonObject object = new Gson().fromJson(json, JsonObject.class);
            if (object == null) {
                return map;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? value.getAsString() : value.toString());
            }
        } catch (RuntimeException e) {
            map.clear();
        }
        return map;
    }
}
