package com.platform.account.sign.login.scan;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.db.token.AcTokenDbManager;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * QR scan sign-in: "Scan" among the sign-in page's other ways in shows a QR code from the server;
 * once a signed-in phone (played here through the server's record of the code) has scanned it,
 * the page shows that phone's account, and once the phone confirms, this device is signed in to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginJobTest {

    @Test
    public void codeConfirmedOnTheOtherPhoneSignsItsAccountIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        Activity login = openSignIn();
        RecyclerView ways = login.findViewById(R.id.rv_component_list);
        String scanText = login.getString(R.string.ac_string_ui_scan);
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() > 1);
        // The entry after email lies outside the small test screen until the list scrolls to it.
        ways.scrollToPosition(ways.getAdapter().getItemCount() - 1);
        waitFor(() -> find(ways, scanText) != null);
        Screens.click(find(ways, scanText));
        waitFor(() -> qrCode(server) != null);
        JSONObject code = qrCode(server);
        assertNotNull(code);

        synchronized (server.state) {
            code.put("status", "SCANNED").put("accountName", "scan@example.com");
        }
        String shown = login.getString(R.string.ac_string_user_name, "scan@example.com");
        waitFor(() -> find(login.getWindow().getDecorView(), shown) != null);
        assertNotNull(find(login.getWindow().getDecorView(), shown));

        synchronized (server.state) {
            code.put("status", "CONFIRMED");
        }
        ICoreProvider core = Router.getService(ICoreProvider.class);
        waitFor(() -> login.isFinishing() && core.isLogin());
        assertTrue(core.isLogin());
        assertEquals("scan@example.com", AcTokenDbManager.queryPrimaryToken().getAccountName());
    }

    /** The QR code the server generated last, null before one. */
    private static JSONObject qrCode(AccountServer server) {
        synchronized (server.state) {
            return server.state.entrySet().stream().filter(e -> e.getKey().startsWith("qrcode:"))
                    .map(e -> (JSONObject) e.getValue()).reduce((first, last) -> last).orElse(null);
        }
    }
}
