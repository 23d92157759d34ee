package com.jalrovik.sdkconfigmodel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The SdkConfig value of the config center, parsed; empty when it is no JSON object. */
public final class SdkConfig {
    public final String raw;
    public final JsonObject values;

    public SdkConfig(String raw) {
        this.raw = raw;
        JsonObject parsed;
        try {
            parsed = JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            parsed = new JsonObject();
        }
        this.values = parsed;
    }
}
