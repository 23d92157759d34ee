package com.jalrovik.userdata;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in account's basic data (country, ssoid, age class) as the JSON text the shared settings hold. */
public final class BasicDataFormatter {
    private BasicDataFormatter() {
    }

    public static String format(String country, String ssoid, String classifyByAge) {
        JSONObject json = new JSONObject();
        try {
            json.put("country", country == null ? "" : country);
            json.put("ssoid", ssoid == null ? "" : ssoid);
            json.put("classifyByAge", classifyByAge == null ? "" : classifyByAge);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
