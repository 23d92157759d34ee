/*
 * Tests the provider end to end through the content resolver instead of constructing it. start
 * acquires a client for the authority and unwraps the local provider object. call sends a method
 * name with a null argument and empty extras, and returns the provider's Bundle as it is. The
 * first test reads the manager's provider map after start, then checks the binder and the launch
 * flag before and after the security permission is granted to the application. The second test
 * seeds the manager's registry directly, then searches the dump text.
 */
package com.oplus.epona.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;

import com.jalrovik.core.EponaManager;
import com.jalrovik.core.RegisterInfo;
import com.jalrovik.dynamic.DynamicProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * EponaProvider answering other apps: set up at process start, the transfer binder only for a
 * caller holding the security permission, launch success for launchComponent, and the dump of the
 * registered providers. Reached as other apps reach it: the manifest's provider, through the
 * content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class EponaProviderTest {

    /**
     * Both helpers resolve this authority, so the provider is reached only as the manifest
     * declares it.
     */
    private static final Uri EPONA = Uri.parse("content://com.oplus.account.epona");

    /**
     * The returned Bundle is read without a null check, so each test expects the provider to
     * answer every method with a Bundle.
     */
    private static Bundle call(String method) {
        return RuntimeEnvironment.getApplication().getContentResolver().call(EPONA, method, null, new Bundle());
    }

    private EponaProvider start() {
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(EPONA);
        return (EponaProvider) client.getLocalContentProvider();
    }

    @Test
    public void callGivesTheBinderOnlyWithThePermission() {
        // The result is unused; the call makes sure the provider is set up before its registration
        // is read.
        start();
        assertSame(DynamicProvider.getInstance(), EponaManager.getInstance().providerMap.get("oplus_epona"));

        Bundle denied = call("launchComponent");
        assertNull(denied.getBinder("KEY_REMOTE_TRANSFER"));
        assertTrue(denied.getBoolean("KEY_LAUNCH_SUCCESS"));

        // Granting the permission on the shadow application makes later permission checks in this
        // process pass; the call above ran without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.oplus.permission.safe.SECURITY");
        Bundle granted = call("other");
        assertNotNull(granted.getBinder("KEY_REMOTE_TRANSFER"));
        // With the permission but with a method other than launchComponent, the binder is present
        // and the launch flag stays false.
        assertFalse(granted.getBoolean("KEY_LAUNCH_SUCCESS"));
    }

    @Test
    public void dumpListsTheDynamicProviders() {
        EponaProvider provider = start();
        // Seeded after start, so the entry is present when dump walks the registry.
        EponaManager.getInstance().providerRegistry.dynamicProviders.put("weather", new RegisterInfo("weather"));
        StringWriter out = new StringWriter();

        provider.dump(null, new PrintWriter(out, true), new String[] {"oplus_epona"});

        // Expects the exact layout: a "dynamic:" heading, then one registered name per line.
        assertTrue(out.toString().contains("dynamic:\nweather\n"));
        assertTrue(out.toString().contains("Auto register provider is empty"));
    }
}
