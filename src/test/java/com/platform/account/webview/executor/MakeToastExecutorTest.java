package com.platform.account.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

/** vip.makeToast: the page's text shows as a toast; a call without text fails and shows none. */
@RunWith(RobolectricTestRunner.class)
public class MakeToastExecutorTest {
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

    private JSONObject call(JSONObject params) throws Exception {
        // The web modules' executors are in the mapping once the start has read it.
        BaseJsApiExecutor executor = JsApiRegister.INSTANCE.getJsApiExecutor("vip.makeToast").getDeclaredConstructor().newInstance();
        JSONObject[] answer = new JSONObject[1];
        executor.handleJsApi(host, new JsApiRequest(params), (JsApiCallback) result -> answer[0] = result);
        return answer[0];
    }

    @Test
    public void pageTextShowsAsToast() throws Exception {
        assertEquals(1, call(new JSONObject()).getInt("code"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertEquals(0, call(new JSONObject().put("text", "Saved")).getInt("code"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
