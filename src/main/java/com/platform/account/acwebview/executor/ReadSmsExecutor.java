/*
 * Hands an SMS verification code to the web page. handleJsApi registers a one-shot listener with
 * the shared DeviceStatusDispatcher, keyed by the host's hash code, and the listener answers the
 * callback once. A lifecycle observer on the host activity removes that registration when the
 * activity is destroyed, so the dispatcher keeps no callback from a page that is gone.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 获取短信验证码
 *
 */

@JsApiExecutorInfo(product = "vip", method = "onStartSmsCode")
@Keep
public class ReadSmsExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ReadSmsExecutor";

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        if (host == null) {
            invokeFailed(callback);
            return;
        }

        // Defaults to a six-digit code when the page gives no codeLength.
        int codeLength = request.params.optInt("codeLength", 6);
        // One key per host, so calling again from the same host first drops the earlier
        // registration and then replaces it.
        String key = String.valueOf(host.hashCode());
        final DeviceStatusDispatcher dispatcher = DeviceStatusDispatcher.getInstance(host.getActivity());
        dispatcher.unRegisterSms(key);
        dispatcher.registerSms(key, codeLength, (keyRet, ret) -> {
            // An empty code or a key that fails this check ends the request with a failure and
            // removes the registration.
            if (TextUtils.isEmpty(ret) || key != keyRet) {
                invokeFailed(callback);
                dispatcher.unRegisterSms(key);
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("smsCode", ret);
                    invokeSuccess(callback, object);
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                    invokeFailed(callback);
                } finally {
                    // Unregisters after the success or JSON-failure branch too, so each
                    // registration answers at most once.
                    dispatcher.unRegisterSms(key);
                }
            }
        });

        // A new observer is added on every request; each removes the same key when the activity is
        // destroyed.
        SmsHelperLifecycleObserver observer = new SmsHelperLifecycleObserver();
        observer.dispatcher = dispatcher;
        observer.key = key;
        host.getActivity().getLifecycle().addObserver(observer);

    }

    /**
     * Only onDestroy does anything; the other overrides are empty.
     */
    public static class SmsHelperLifecycleObserver implements DefaultLifecycleObserver {
        public DeviceStatusDispatcher dispatcher;
        public String key;

        @Override
        public void onCreate(LifecycleOwner owner) {

        }

        @Override
        public void onStart(LifecycleOwner owner) {

        }

        @Override
        public void onStop(LifecycleOwner owner) {

        }

        @Override
        public void onResume(LifecycleOwner owner) {

        }

        @Override
        public void onPause(LifecycleOwner owner) {

        }

        /**
         * 生命周期结束时，保证dispatcher内部引用的相关对象随之也得到释放
         */
        @Override
        public void onDestroy(LifecycleOwner owner) {
            Logger2.log("SmsHelperLifecycleObserver", "onDestroy, DeviceStatusDispatcher is " + dispatcher);
            // The null check plus clearing the field makes a repeat onDestroy a no-op and drops
            // the observer's reference to the singleton.
            if (dispatcher != null) {
                // 保证单例DeviceStatusDispatcher不再引用本页面的回调
                dispatcher.unRegisterSms(key);

                dispatcher = null;
            }
        }
    }
}
