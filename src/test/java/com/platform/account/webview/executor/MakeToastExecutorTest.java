/*
 * Drives vip.makeToast through an opened web page twice: first with empty parameters, expecting
 * result code 1 and no toast, then with a text, expecting code 0 and that text as the latest
 * toast.
 */
package com.platform.account.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** vip.makeToast: the page's text shows as a toast; a call without text fails and shows none. */
@RunWith(RobolectricTestRunner.class)
public class MakeToastExecutorTest {

    @Test
    public void pageTextShowsAsToast() throws Exception {
        WebExtFragment page = WebPages.page(WebPages.openPage("h5/settings"));
        // Clears earlier toasts so the null check below sees only what this call shows.
        ShadowToast.reset();
        assertEquals(1, WebPages.call(page, "vip.makeToast", "{}", "cb-1").getInt("code"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertEquals(0, WebPages.call(page, "vip.makeToast", "{\"text\":\"Saved\"}", "cb-2").getInt("code"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
