package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * account.encryptQid and account.decryptTicketNo: a page holds a value it can't read and hands it
 * back; a value this install did not seal is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QidCipherExecutorTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private final JsApiHost host = new JsApiHost() {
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

    private JSONObject run(com.platform.account.webview.executor.base.BaseJsApiExecutor executor, JSONObject params) {
        JSONObject[] answer = new JSONObject[1];
        executor.handleJsApi(host, new JsApiRequest(params), (JsApiCallback) result -> answer[0] = result);
        return answer[0];
    }

    @Test
    public void sealedQidComesBackAndForeignValueIsRefused() throws Exception {
        JSONObject sealed = run(new EncryptQidExecutor(), new JSONObject().put("qid", "qr-7781"));
        assertEquals(0, sealed.getInt("code"));
        String encrypted = sealed.getJSONObject("data").getString("encryptQid");
        assertNotEquals("qr-7781", encrypted);

        JSONObject opened = run(new DecryptTicketNoExecutor(), new JSONObject().put("ticketNo", encrypted));
        assertEquals("qr-7781", opened.getJSONObject("data").getString("ticketNo"));

        char last = encrypted.charAt(encrypted.length() - 1);
        String changed = encrypted.substring(0, encrypted.length() - 1) + (last == 'A' ? 'B' : 'A');
        assertEquals(5000, run(new DecryptTicketNoExecutor(), new JSONObject().put("ticketNo", changed)).getInt("code"));
        assertEquals(5000, run(new EncryptQidExecutor(), new JSONObject()).getInt("code"));
    }
}
