/*
 * Wraps a call's JSON arguments in typed getters. Each getter falls back to a default instead of
 * throwing when a key is missing or can't be read as that type.
 */
package com.jalrovik.jsapi;

import org.json.JSONObject;

/** The arguments of one JS API call of a page. */
public class JsApiRequest {
    public final JSONObject params;

    public JsApiRequest(JSONObject params) {
        // A null argument becomes an empty object, so the getters never see a null params.
        this.params = params == null ? new JSONObject() : params;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getString(String key) {
        // With a null default, a missing key gives null rather than an empty string.
        return params.optString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return params.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
