/*
 * Calls the captcha method through the page's JavaScript bridge and takes the captcha dialog
 * activity that opens. It pulls the pass value out of the HTML the dialog was given and feeds it
 * to the dialog web view's CaptchaBridge by reflection. Once the dialog finishes, the page is
 * paused and resumed by hand. The callback answer for cb-1 is then checked for success, the same
 * captcha code and a non-empty next process token.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;
import com.platform.account.captcha.UCCaptchaDialogActivity3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

/**
 * verify_sys.getCaptcha: the server's captcha page opens in the captcha dialog, and the pass that
 * the page hands to CaptchaBridge reaches the asking page with the process's next token.
 */
@RunWith(RobolectricTestRunner.class)
public class GetCaptchaExecutorTest {

    @Test
    public void captchaDialogOpensAndItsPassReachesThePage() throws Exception {
        FragmentActivity web = WebPages.openPage("h5/verify");
        WebView webView = WebPages.page(web).getWebView(WebView.class);
        ((WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME))
                .invoke("verify_sys.getCaptcha", "{\"processToken\":\"p-1\",\"type\":\"0\"}", "cb-1");
        UCCaptchaDialogActivity3 captcha = WebPages.open(web);
        String html = captcha.getIntent().getStringExtra("EXTRA_CAPTCHA_HTML");
        // The pass is the argument of onSuccess( in the served HTML. The start index skips the 10
        // characters of "onSuccess(" and the end stops before ")</script>". Wrapping the text in
        // brackets lets JSONArray parse it as a JSON literal, so a quoted string comes back
        // unescaped.
        String pass = new JSONArray("[" + html.substring(html.indexOf("onSuccess(") + 10, html.indexOf(")</script>")) + "]").getString(0);
        // The captcha page lives in a WebView shown by an alert dialog, so CaptchaBridge is
        // fetched from that view and not from the activity.
        Object bridge = shadowOf((WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView())
                .getJavascriptInterface("CaptchaBridge");
        Method onSuccess = bridge.getClass().getMethod("onSuccess", String.class);
        // setAccessible is needed because the bridge's class may not be public even though the
        // method is.
        onSuccess.setAccessible(true);
        onSuccess.invoke(bridge, pass);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(captcha.isFinishing());
        // The dialog covered the page, which shows again once the dialog closed.
        ReflectionHelpers.callInstanceMethod(Activity.class, web, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, web, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "resume"));
        // The answer is read only after the resume, so it has reached the page's web view by then.
        JSONObject data = WebPages.answer(webView, "cb-1").getJSONObject("data");
        assertTrue(data.getBoolean("success"));
        assertEquals(pass, data.getString("captchaCode"));
        assertFalse(data.getString("nextProcessToken").isEmpty());
    }
}
