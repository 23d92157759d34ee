/*
 * Opens the verify page, calls the country calling code method with the list page flag through the
 * bridge, and checks that CountryActivity is started for a result. It then hands back a cancelled
 * result and checks two things: the page's callback was answered without data, and the container
 * fragment under SelectCountryH5ContainerFragment.TAG is gone.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;
import com.platform.account.country.ui.CountryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * verify_sys.getCountryCallingCode: the page's country list opens, and leaving it without a pick
 * answers the page and takes the picker away.
 */
@RunWith(RobolectricTestRunner.class)
public class GetSupportCountryExecutorTest {

    @Test
    public void leavingTheCountryListAnswersThePage() throws Exception {
        FragmentActivity web = WebPages.openPage("h5/verify");
        WebView webView = WebPages.page(web).getWebView(WebView.class);
        ((WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME))
                .invoke("verify_sys.getCountryCallingCode", "{\"openCountryListPage\":true}", "cb-1");
        // Idling runs any work the executor posted, so the country list has been started before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is started for a result, so the cancel below can be routed back through
        // receiveResult with the same intent.
        ShadowActivity.IntentForResult list = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CountryActivity.class.getName(), list.intent.getComponent().getClassName());

        // A RESULT_CANCELED with a null intent is how leaving the list without a pick reaches the
        // web activity.
        shadowOf(web).receiveResult(list.intent, Activity.RESULT_CANCELED, null);
        JSONObject answer = WebPages.answer(webView, "cb-1");
        assertNotNull("the page is answered", answer);
        // A cancel answers with no data field at all, not an empty one.
        assertFalse(answer.has("data"));
        // The container fragment that started the list must have been removed from the web
        // activity once the page is answered.
        assertNull(web.getSupportFragmentManager().findFragmentByTag(SelectCountryH5ContainerFragment.TAG));
    }
}
