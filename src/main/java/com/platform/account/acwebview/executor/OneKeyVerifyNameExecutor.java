/*
 * Runs a one-tap face-based real-name check on behalf of a web page, or reports whether the device
 * supports it. handleJsApi picks the path from the case-insensitive "type" parameter.
 * isWalletSupport answers at once. startWalletSDK launches the verification activity and arranges
 * for RealNameReceiver to hear the result broadcast. The receiver and its lifecycle observer are
 * kept per executor and reused: registration happens on ON_CREATE and unregistration on
 * ON_DESTROY. The receiver always answers the callback of the latest start request.
 */
package com.platform.account.acwebview.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.LifecycleObserver;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.common3.ReceiverUtils;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.source.SourceInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键人脸识别实名认证
 */
@JsApiExecutorInfo(product = "account", method = "WalletRealName")
@Keep
public class OneKeyVerifyNameExecutor extends BaseJsApiExecutor {
    /**
     * Both request types are compared with equalsIgnoreCase, so "WALLET_SUPPORT" also matches.
     */
    private static final String TYPE_VERIFY_START = "wallet_real_name_start";
    private static final String TYPE_VERIFY_SUPPORT = "wallet_support";
    private static final String TAG = "OneKeyVerifyNameExecutor";
    // A signature permission this app declares and holds: below API 33 only apps signed as this one can send the result.
    private static final String RESULT_PERMISSION = "com.oplus.account.permission.WALLET_REAL_NAME_RESULT";
    /**
     * Created on the first start request and added to the host again on each later one. It
     * captures the host and the filter from that first call.
     */
    private LifecycleObserver lifecycleObserver;
    /**
     * Kept across requests; a later start request only swaps its callback, so an earlier page
     * callback no longer gets the result.
     */
    private RealNameReceiver receiver;

    //是否支持一键人脸识别实名认证
    private void isWalletSupport(JsApiHost host, JsApiCallback callback) {
        // Overseas devices report false without asking the SDK. A JSON put failure is reported as
        // "json error".
        try {
            //海外直接不支持一键人脸实名认证
            if (DeviceInfoUtil.isOverseas()) {
                invokeSuccess(callback, (new JSONObject()).put("isSupportOneKeyRealName", false));
                return;
            }

            boolean ret = JalroVikAuthApi.isSupport(host.getActivity());
            invokeSuccess(callback, (new JSONObject()).put("isSupportOneKeyRealName", ret));
        } catch (JSONException e) {
            invokeFailed(callback, "json error");
        }
    }

    /**
     * The verification activity is started before the receiver is set up, and the receiver is only
     * registered when the observer sees ON_CREATE.
     */
    private void startWalletSDK(JsApiHost host, JsApiCallback callback) throws ComponentException {
        //海外直接不支持一键人脸实名认证
        if (DeviceInfoUtil.isOverseas()) {
            // Overseas devices are refused with "Device.isExp", and no activity is launched.
            invokeFailed(callback, "Device.isExp");
            return;
        }

        AcSourceInfo sourceInfo = SourceInfoProvider.getSourceInfo(host);

        Intent intent = new Intent("com.usercenter.action.activity.START_WALLET_REAL_NAME");
        intent.putExtra("verify_name_need_face", true);
        // The page's source information travels to the verification activity as a JSON string.
        intent.putExtra("verify_name_source", JsonUtils.toJson(sourceInfo));
        intent.putExtra("verify_name_package", host.getActivity().getPackageName());
        host.getActivity().startActivity(intent);

        // Rebuilt on every call with the same single action. An observer that already exists keeps
        // the filter it captured first.
        IntentFilter filter = new IntentFilter();
        filter.addAction("RESULT_FOR_START_WALLET_REAL_NAME");
        if (receiver == null) {
            Logger2.info(TAG, "new");
            receiver = new RealNameReceiver(callback);
        } else {
            Logger2.info(TAG, "update");
            receiver.callback = callback;
        }

        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    Logger2.info(TAG, "---");
                    host.getActivity().unregisterReceiver(receiver);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                public void onCreate() {
                    Logger2.info(TAG, "+++");
                    // API 33 and above registers through ReceiverUtils; older versions register
                    // with the signature permission as the required sender permission.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ReceiverUtils.registerVerifyReceiver(host.getActivity(), receiver, filter);
                    } else {
                        host.getActivity().registerReceiver(receiver, filter, RESULT_PERMISSION, null);
                    }
                }
            };
        }
        host.addLifecycleObserver(lifecycleObserver);
    }

    /**
     * 处理一键实名认证相关请求。
     *
     * @param request json对象 {
     *     type:'',//操作类型，目前支持的类型有wallet_support是否支持一键实名认证，wallet_real_name_start开始人脸识别实名认证流程 }
     */
    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback jsApiCallback) {
        try {
            // A missing type reads as an empty string. It matches neither constant, so the
            // callback is left unanswered.
            String type = request.params.optString("type");
            Logger2.log(TAG + "  type=" + type);
            if (TYPE_VERIFY_START.equalsIgnoreCase(type)) {
                Logger2.info(TAG, "********************wallet_real_name_start");
                startWalletSDK(host, jsApiCallback);
            } else if (TYPE_VERIFY_SUPPORT.equalsIgnoreCase(type)) {
                Logger2.info(TAG, "********************wallet_support");
                isWalletSupport(host, jsApiCallback);
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(jsApiCallback, "start error");
        }
    }

    /**
     * Inner, non-static class, so it answers through the enclosing executor's invokeSuccess and
     * invokeFailed. The callback field is public so startWalletSDK can replace it.
     */
    public final class RealNameReceiver extends BroadcastReceiver {
        public JsApiCallback callback;

        public RealNameReceiver(JsApiCallback jsApiCallback) {
            this.callback = jsApiCallback;
        }

        @Override
        public final void onReceive(Context context,
            Intent intent) {
            Logger2.info(TAG, "RealNameBroadCastReceiver =====");
            String result = intent.getStringExtra("WALLET_EXTRA_JSON");
            Logger2.log(TAG, "result json=" + result);
            // A broadcast without the WALLET_EXTRA_JSON extra, or with text that does not parse,
            // fails with "json error". Parsed JSON is passed to the page unchanged.
            if (result == null) {
                invokeFailed(callback, "json error");
                return;
            }
            try {

                JSONObject jsonObject = new JSONObject(result);
                //todo 查看返回的key是什么
                invokeSuccess(callback, jsonObject);
            } catch (JSONException e) {
                invokeFailed(callback, "json error");
            }
        }
    }
}
