/*
 * Refreshes the config center in two steps on whatever thread runs it. First, queryConfig posts
 * the KEYS list as JSON to the account server's config/query endpoint and passes the returned data
 * object to the cloud config manager. Then RunnableTask of the same index runs on the shared
 * ConfigCenter. The second step runs whether or not the query worked, because queryConfig catches
 * and logs its exceptions.
 */
package com.jalrovik.configtask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.config.ConfigCenter;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the config center's values from the account server (config/query) and stores them, then
 * runs the program's task of the same kind on the config centre (RunnableTask case 13: the
 * business config, the domain lists and the source config).
 */
public final class IndexedConfigTask implements Runnable {
    /** The config keys the app reads. */
    public static final String[] KEYS = {"H5GrayEnable", "SdkConfig"};
    public final int index;
    public final CloudConfigManager manager;

    public IndexedConfigTask(int index, CloudConfigManager manager) {
        this.index = index;
        this.manager = manager;
    }

    @Override
    public void run() {
        queryConfig();
        new RunnableTask(index, ConfigCenter.Holder.INSTANCE).run();
    }

    private void queryConfig() {
        String base = AccountUrlManager.getServerUrl();
        // With no server URL no request is made, but run still goes on to the RunnableTask step.
        if (base == null || base.isEmpty()) {
            return;
        }
        try {
            // A slash is added only when the base lacks one, so bases ending in "/api" and "/api/"
            // both end in "/api/config/query".
            HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "config/query").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Enabling output makes the connection send the JSON body as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JsonObject request = new JsonObject();
            JsonArray keys = new JsonArray();
            for (String key : KEYS) {
                keys.add(key);
            }
            request.add("keys", keys);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                connection.disconnect();
                throw e;
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // An answer without a "data" object leaves the manager untouched.
                if (answer.has("data") && answer.get("data").isJsonObject()) {
                    Map<String, String> values = new HashMap<>();
                    for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject("data").entrySet()) {
                        // Primitives keep their plain text, so a boolean becomes "true". Nested
                        // objects, arrays and JSON null are stored as their JSON text, so every
                        // value reaches update as a String.
                        values.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                    manager.update(values);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Network, parse and cast errors all end here and are only logged, never rethrown.
            AccountLogUtil.e("CloudConfigManager", "config query failed: " + e);
        }
    }
}
