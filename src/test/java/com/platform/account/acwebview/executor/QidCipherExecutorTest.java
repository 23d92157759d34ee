/*
 * Checks the page calls that seal and open a qid, through a page opened on the "h5/ticket" path. A
 * qid is sealed with account.encryptQid, and the sealed value must differ from the plain one.
 * Passing it back through account.decryptTicketNo must give the qid again. A sealed value with its
 * last character changed returns code 5000, and so does a seal request with no qid.
 */
package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * account.encryptQid and account.decryptTicketNo: a page holds a value it can't read and hands it
 * back; a value this install did not seal is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QidCipherExecutorTest {

    @Test
    public void sealedQidComesBackAndForeignValueIsRefused() throws Exception {
        WebExtFragment page = WebPages.page(WebPages.openPage("h5/ticket"));
        JSONObject sealed = WebPages.call(page, "account.encryptQid", "{\"qid\":\"qr-7781\"}", "cb-1");
        assertEquals(0, sealed.getInt("code"));
        String encrypted = sealed.getJSONObject("data").getString("encryptQid");
        // The sealed value must not be the qid itself; otherwise the round trip below would prove
        // nothing.
        assertNotEquals("qr-7781", encrypted);

        JSONObject opened = WebPages.call(page, "account.decryptTicketNo", new JSONObject().put("ticketNo", encrypted).toString(), "cb-2");
        assertEquals("qr-7781", opened.getJSONObject("data").getString("ticketNo"));

        // The last character is replaced with 'A', or with 'B' when it is already 'A', so the
        // value always differs from what was sealed. For example, "...xA" becomes "...xB" and
        // "...xQ" becomes "...xA".
        char last = encrypted.charAt(encrypted.length() - 1);
        String changed = encrypted.substring(0, encrypted.length() - 1) + (last == 'A' ? 'B' : 'A');
        assertEquals(5000, WebPages.call(page, "account.decryptTicketNo", new JSONObject().put("ticketNo", changed).toString(), "cb-3").getInt("code"));
        // An empty object carries no qid field, so the seal call gets the same code 5000 as the
        // altered value.
        assertEquals(5000, WebPages.call(page, "account.encryptQid", "{}", "cb-4").getInt("code"));
    }
}
