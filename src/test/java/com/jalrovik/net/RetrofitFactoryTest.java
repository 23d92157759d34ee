/*
 * Builds a RetrofitFactory by hand, setting its context and NetConfig fields directly, and checks
 * that createRetrofit uses the config's serverUrl as its base URL.
 */
package com.jalrovik.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client that RetrofitFactory builds from a NetConfig. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    @Test
    public void clientSendsRequestsToTheConfiguredServer() {
        NetConfig config = new NetConfig();
        config.serverUrl = "https://accounts.example.com/";
        config.sessionToken = "session-token-1";
        RetrofitFactory factory = new RetrofitFactory();
        factory.context = RuntimeEnvironment.getApplication();
        factory.config = config;

        // Retrofit requires a base URL ending in a slash and keeps it, so the string equals the
        // configured value exactly.
        assertEquals("https://accounts.example.com/", factory.createRetrofit().baseUrl().toString());
    }
}
