package com.oplus.epona.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.jalrovik.core.EponaManager;
import com.jalrovik.core.RegisterInfo;
import com.jalrovik.dynamic.DynamicProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * EponaProvider answering other apps: set up at process start, the transfer binder only for a
 * caller holding the security permission, launch success for launchComponent, and the dump of the
 * registered providers.
 */
@RunWith(RobolectricTestRunner.class)
public class EponaProviderTest {

    private EponaProvider start() {
        return Robolectric.setupContentProvider(EponaProvider.class, "com.oplus.account.epona");
    }

    @Test
    public void callGivesTheBinderOnlyWithThePermission() {
        EponaProvider provider = start();
        assertSame(DynamicProvider.getInstance(), EponaManager.getInstance().providerMap.get("oplus_epona"));

        Bundle denied = provider.call("launchComponent", null, new Bundle());
        assertNull(denied.getBinder("KEY_REMOTE_TRANSFER"));
        assertTrue(denied.getBoolean("KEY_LAUNCH_SUCCESS"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.oplus.permission.safe.SECURITY");
        Bundle granted = provider.call("other", null, new Bundle());
        assertNotNull(granted.getBinder("KEY_REMOTE_TRANSFER"));
        assertFalse(granted.getBoolean("KEY_LAUNCH_SUCCESS"));
    }

    @Test
    public void dumpListsTheDynamicProviders() {
        EponaProvider provider = start();
        EponaManager.getInstance().providerRegistry.dynamicProviders.put("weather", new RegisterInfo("weather"));
        StringWriter out = new StringWriter();

        provider.dump(null, new PrintWriter(out, true), new String[] {"oplus_epona"});

        assertTrue(out.toString().contains("dynamic:\nweather\n"));
        assertTrue(out.toString().contains("Auto register provider is empty"));
    }
}
