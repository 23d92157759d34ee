/*
 * Fetches the wallet provider through the router and asks whether the wallet is supported, once
 * before and once after an app that handles the authorize action is installed.
 */
package com.platform.account.userinfo.ui;

import android.app.Application;
import android.content.Intent;

import com.jalrovik.router.ArouterRouter;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.platform.account.api.IWalletProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet provider, looked up by its route ("/wallet/provider") as the other modules ask for it. */
@RunWith(RobolectricTestRunner.class)
public class WalletProviderJobTest {

    @Test
    public void walletIsSupportedOnceTheWalletAppIsThere() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast only holds if the route resolves to an IWalletProvider; if navigation()
        // returned null, the next line would fail with a NullPointerException.
        IWalletProvider wallet = (IWalletProvider) ArouterRouter.getInstance().build("/wallet/provider").navigation();
        assertFalse(wallet.isWalletSupport(app));
        // AvatarPickJobTest's helper registers the package as handling the authorize action. The
        // same provider instance is asked again, so it must not keep its earlier false answer.
        AvatarPickJobTest.installApp(app, "com.example.wallet", new Intent(JalroVikAuthApi.ACTION_AUTHORIZE));
        assertTrue(wallet.isWalletSupport(app));
    }
}
