package com.platform.account.verify.identity;

import static org.junit.Assert.assertEquals;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * account.call_face_task: the safe centre page has the face SDK (its stand-in: no face scan on
 * this machine) verify the face the server ordered, and gets the SDK's code and message; a page
 * that leaves out part of the order, or names another supplier, is refused before the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceSDKExecutorTest {

    @Test
    public void faceTaskHandsTheSdksAnswerToThePage() throws Exception {
        WebExtFragment page = WebPages.page(WebPages.openSafeCentre());
        JSONObject order = new JSONObject().put("faceSupplier", "TENCENT_YUN").put("faceId", "face-1")
                .put("orderNo", "order-1").put("wbAppId", "wb-app").put("nonce", "n-1").put("userId", "u-1")
                .put("sdkSign", "sign-1").put("keyLicence", "licence-1");

        JSONObject scanned = WebPages.call(page, "account.call_face_task", order.toString(), "cb-1");
        assertEquals(scanned.toString(), 0, scanned.getInt("code"));
        assertEquals(-1, scanned.getJSONObject("data").getInt("code"));
        assertEquals("face verification is not available", scanned.getJSONObject("data").getString("msg"));

        order.remove("sdkSign");
        JSONObject incomplete = WebPages.call(page, "account.call_face_task", order.toString(), "cb-2");
        assertEquals(-323004, incomplete.getInt("code"));
        JSONObject otherSupplier = WebPages.call(page, "account.call_face_task",
                order.put("sdkSign", "sign-1").put("faceSupplier", "OTHER").toString(), "cb-3");
        assertEquals(-323002, otherSupplier.getInt("code"));
    }
}
