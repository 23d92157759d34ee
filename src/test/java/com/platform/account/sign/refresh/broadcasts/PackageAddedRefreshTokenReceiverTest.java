package com.platform.account.sign.refresh.broadcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The system's PACKAGE_ADDED broadcast reaches the manifest's receiver, which refreshes the
 * signed-in account's token for the app just installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageAddedRefreshTokenReceiverTest {

    @Test
    public void installedAppGetsATokenOfTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-install", "install@example.com");
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();

        // As the system delivers it: the receiver the manifest names for the intent (Robolectric's
        // own broadcast matching leaves out the manifest's data scheme).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, added);
        AcSecondaryTokenInfo token = null;
        for (int i = 0; i < 100 && token == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            token = AcTokenDbManager.querySecondaryToken("com.example.notes");
        }
        assertNotNull(token);
        assertEquals(server.state.get("secondary:" + ssoid + ":com.example.notes"), token.getSecondaryToken());
    }
}
