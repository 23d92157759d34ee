package com.platform.account.verify.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * account.call_biometric_task: the safe centre page asks for a fingerprint check; this machine
 * has no biometric key store, so the page learns that the check failed (with the code) and the
 * user sees the failure dialog; the lock screen check (PIN) answers that it was not passed; a
 * method the executor does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricExecutorTest {

    @Test
    public void fingerprintCheckTellsThePageItFailed() throws Exception {
        WebExtFragment page = WebPages.page(WebPages.openSafeCentre());

        JSONObject answer = WebPages.call(page, "account.call_biometric_task",
                "{\"verMethod\":\"FINGERPRINT_VERIFY\",\"nonce\":\"n-1\"}", "cb-1");
        JSONObject data = answer.getJSONObject("data");
        assertFalse(data.getBoolean("result"));
        assertEquals("BIOMETRIC_AUTH_FAIL", data.getString("state"));
        assertEquals(-1007, data.getInt("code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        JSONObject pin = WebPages.call(page, "account.call_biometric_task", "{\"verMethod\":\"PIN\",\"nonce\":\"n-2\"}", "cb-3")
                .getJSONObject("data");
        assertFalse(pin.getBoolean("result"));
        assertEquals("BIOMETRIC_AUTH_CANCEL", pin.getString("state"));
        assertEquals(-323009, pin.getInt("code"));

        JSONObject unknown = WebPages.call(page, "account.call_biometric_task", "{\"verMethod\":\"IRIS\"}", "cb-2");
        assertEquals(-323007, unknown.getInt("code"));
    }
}
