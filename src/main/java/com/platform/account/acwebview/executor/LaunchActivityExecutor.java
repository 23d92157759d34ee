/*
 * Turns a page request into an Intent and starts it from the host activity. Missing string params
 * default to "", and action, data and target are each set only when non-empty. The request is
 * refused before anything starts when both action and className are empty, and start failures are
 * answered through invokeFailed rather than thrown.
 */
package com.platform.account.acwebview.executor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Starts a page of an app: by "action" (with "data" as its uri) or by "packageName" and
 * "className", with the strings of "extras"; fails when nothing answers.
 */
@JsApiExecutorInfo(product = "vip", method = "launchActivity")
@Keep
public class LaunchActivityExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String action = request.getString("action", "");
        String packageName = request.getString("packageName", "");
        String className = request.getString("className", "");
        String data = request.getString("data", "");
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        if (!TextUtils.isEmpty(packageName)) {
            // A className makes the intent explicit through setClassName; a packageName alone only
            // limits implicit resolution to that package, so an action is still needed to match
            // anything.
            if (TextUtils.isEmpty(className)) {
                intent.setPackage(packageName);
            } else {
                intent.setClassName(packageName, className);
            }
        }
        if (TextUtils.isEmpty(action) && TextUtils.isEmpty(className)) {
            invokeFailed(callback, "action and className are empty");
            return;
        }
        JSONObject extras = request.params.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every extra is put as a string: {"count":3} gives the extra "count" = "3".
                intent.putExtra(key, extras.optString(key));
            }
        }
        try {
            host.getActivity().startActivity(intent);
            invokeSuccess(callback);
        } catch (ActivityNotFoundException | SecurityException e) {
            invokeFailed(callback, e);
        }
    }
}
