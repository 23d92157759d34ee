/*
 * Runs the vip.onStartSmsCode JS API executor against a bare host, then delivers a received-SMS
 * broadcast built from a real PDU and checks what the executor passed to its callback. The
 * executor class is looked up by name in JsApiRegister and made through its no-argument
 * constructor. handleJsApi runs before the broadcast is sent, so the executor is set up when the
 * SMS arrives.
 */
package com.platform.account.support.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsMessage;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page asks for the SMS code (vip.onStartSmsCode); the receiver takes the arriving SMS and
 * hands the page the run of digits of the asked length.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusReceiverTest {

    @Test
    public void arrivingSmsGivesThePageItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test's app sends the SMS broadcast itself, so it is granted BROADCAST_SMS first.
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Of the host's members, only getActivity returns something; the others do nothing or
        // return null.
        JsApiHost host = new JsApiHost() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public <T> T getWebView(Class<T> type) {
                return null;
            }

            @Override
            public void addLifecycleObserver(LifecycleObserver observer) {
            }

            @Override
            public void removeLifecycleObserver(LifecycleObserver observer) {
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode, FileChooserCallback callback) {
            }

            @Override
            public void requestPermissions(int requestCode, String[] permissions, PermissionResult result) {
            }
        };
        // A one-slot array lets the lambda store the result. If the callback never runs, answer[0]
        // stays null and the final check fails.
        JSONObject[] answer = new JSONObject[1];
        BaseJsApiExecutor executor = JsApiRegister.INSTANCE.getJsApiExecutor("vip.onStartSmsCode")
                .getDeclaredConstructor().newInstance();
        executor.handleJsApi(host, new JsApiRequest(new JSONObject().put("codeLength", 6)),
                (JsApiCallback) result -> answer[0] = result);

        // The text holds a two-digit run and a six-digit one; with codeLength 6 only 482913 fits.
        SmsMessage.SubmitPdu submit = SmsMessage.getSubmitPdu(null, "10690", "Code 12, yours is 482913, valid 5 min", false);
        // Byte 0 stays zero: a received 3GPP PDU opens with the service-centre address length,
        // which encodedMessage from getSubmitPdu leaves out.
        byte[] pdu = new byte[submit.encodedMessage.length + 1];
        System.arraycopy(submit.encodedMessage, 0, pdu, 1, submit.encodedMessage.length);
        app.sendBroadcast(new Intent(DeviceStatusDispatcher.INTENT_ACTIVITY_RECEIVE_SMS)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // Idling delivers the broadcast and runs the receiver's work before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("482913", answer[0].getJSONObject("data").getString("smsCode"));
    }
}
