package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalrovik.router.ArouterRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import localserver.AccountServer;

/** The inner browser: the route that the user info page and deep links take opens the page in a WebViewFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void innerBrowserRouteLoadsTheServersPage() {
        Application app = RuntimeEnvironment.getApplication();
        String url = AccountServer.start().baseUrl() + "h5/conflict";
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        ArouterRouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", url).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Created and started: on resume the fragment calls the page's own resume script.
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, started).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(activity.webHelper.webView).getLastLoadedUrl());
    }
}
