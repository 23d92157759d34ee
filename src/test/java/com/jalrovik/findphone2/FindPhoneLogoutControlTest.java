/*
 * Checks that FindPhoneLogoutControl binds the find phone service again after its binder dies. The
 * package manager is made to resolve the service intent, and the application is made to answer a
 * bind with a binder. checkAndStart then binds, deathRecipient.binderDied runs, and a second
 * checkAndStart must leave exactly one bound connection.
 */
package com.jalrovik.findphone2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.external.business.findphone.FindPhoneServiceConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find phone service is bound again once its binder died and was unbound. */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneLogoutControlTest {

    @Test
    public void checkAfterTheServiceDiedBindsItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(FindPhoneServiceConnect.ACTION_FINDPHONE_SERVICE)
                .setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);
        // Registers one match for the service intent, so a query for it finds a service.
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, "FindPhoneService"), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        FindPhoneLogoutControl control = new FindPhoneLogoutControl(app, result -> { });
        control.checkAndStart(app);
        // Idling lets the connection callback run before the binder's death is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        control.deathRecipient.binderDied();
        control.checkAndStart(app);
        shadowOf(Looper.getMainLooper()).idle();
        // One connection, not two: the dead connection must have been unbound before the new bind.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
