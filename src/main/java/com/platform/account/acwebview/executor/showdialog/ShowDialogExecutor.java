/*
 * Turns a showDialog call from a web page into a native dialog fragment. handleJsApi reads
 * dialogType to pick the fragment class, passes the request as a DialogParam argument, shows the
 * fragment under a freshly generated id and answers the call at once with that id. When the dialog
 * later publishes a result under FRAGMENT_CORRESPOND_REQUEST_KEY, handleDialogResult sends the id
 * and the clicked event to the page's callbackFn JavaScript function.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog2.AlertDialogFragment;
import com.jalrovik.dialog2.SimpleDialogFragment;
import com.jalrovik.dialog2.StatementDialogFragment;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.google.gson.Gson;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示弹窗
 */
@Keep
@JsApiExecutorInfo(method = "showDialog", product = "vip")
public class ShowDialogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ShowDialogExecutor";

    /**
     * Accepted dialogType values: centerDialog maps to AlertDialogFragment, bottomDialog to
     * SimpleDialogFragment and bottomPanel to StatementDialogFragment; anything else fails with
     * code 4005.
     */
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";

    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

    /**
     * Result key under which the dialog fragments publish their click; every dialog shown here is
     * listened for on this one shared key.
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    private Bundle generateDialogBundle(JsApiRequest request) {
        Bundle bundle = new Bundle();
        // Gson maps the request's JSON text onto DialogParam by field name; the Bundle is built
        // before dialogType is checked, so it is made even for a rejected call.
        DialogParam dialogParam = new Gson().fromJson(request.toString(), DialogParam.class);
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
        return bundle;
    }


    /**
     * 使用 fragment 方式构造对话框
     */
    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        Bundle bundle = generateDialogBundle(request);
        DialogFragment fragment;
        // A missing dialogType falls back to the empty string and so reaches the default branch.
        switch (request.getString(JSON_DIALOG_TYPE_KEY, "")) {
            case JSON_CENTER_DIALOG_VALUE:
                fragment = new AlertDialogFragment();
                fragment.setArguments(bundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                fragment = new SimpleDialogFragment();
                fragment.setArguments(bundle);
                break;
            case JSON_BOTTOM_PANEL_VALUE:
                fragment = new StatementDialogFragment();
                fragment.setArguments(bundle);
                break;
            default:
                fragment = null;
        }
        if (fragment == null) {
            invokeFailed(callback, 4005, "error dialogType param");
            return;
        }
        // The generated id is unique within the process and serves both as the fragment tag and as
        // the dialogId sent to the page in both responses.
        int dialogId = View.generateViewId();
        FragmentActivity hostFragmentActivity = host.getActivity();
        fragment.show(hostFragmentActivity.getSupportFragmentManager(),
            String.valueOf(dialogId));
        // 拿到对话框的 fragment 传递过来的参数，再通过 callJsFunction 调用
        hostFragmentActivity.getSupportFragmentManager().setFragmentResultListener(FRAGMENT_CORRESPOND_REQUEST_KEY,
            hostFragmentActivity, (requestKey, result) ->
                handleDialogResult(request, dialogId, host, callback, requestKey, result));
        // Success is reported right after show, before any click; the click reaches the page later
        // through callbackFn. FragmentManager keeps one listener per key, tied to the activity's
        // lifecycle, so the latest showDialog's listener is the one that receives results.
        try {
            responseShowDialogSuccess(callback, dialogId);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }

    }

    private void handleDialogResult(JsApiRequest request, int dialogId, JsApiHost host, JsApiCallback callback,
                                    String requestKey, Bundle result) {
        JSONObject response = new JSONObject();
        try {
            String callbackFn = request.getString("callbackFn", "");
            response.put(JSON_DIALOG_ID_KEY, dialogId);
            // If the result holds no clickEvent, put with null removes the key and the page gets
            // only dialogId. Example: clickEvent "confirm" for id 7 yields
            // {"dialogId":7,"clickEvent":"confirm"}.
            response.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
            if (host instanceof WebExtFragment) {
                ((WebExtFragment) host).callJsFunction(callbackFn, response);
            } else {
                invokeFailed(callback, "fragment is not extends WebExtFragment");
            }
        } catch (JSONException e) {
            invokeFailed(callback, 5010, e.getMessage());
            Logger2.error(TAG, e);
        }
    }

    private void responseShowDialogSuccess(JsApiCallback callback, int dialogId) throws JSONException {
        JSONObject response = new JSONObject();
        response.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(callback, response);
    }
}
