/*
 * Points the account URL at a newly started AccountServer and looks up countries by area code
 * through the callback-based loader. "DE" must give Germany with prefix "+49", and "XX" must give
 * the default country. load turns the callback into a blocking call for each lookup.
 */
package com.platform.account.country;

import android.content.Context;
import android.os.Looper;

import com.platform.account.base.data.Country;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import localserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The country of an area code is looked up in the server's country list; an unknown code gives
 * the default country.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultCountryLoaderTest {

    @Test
    public void findsCountryOfAreaInServerListElseDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(context, AccountServer.start().baseUrl());

        Country germany = load("DE");
        assertEquals("DE", germany.language);
        assertEquals("+49", germany.mobilePrefix);
        assertEquals("Germany", germany.name);

        Country unknown = load("XX");
        // Only the language is compared, so any other field of the default country may differ
        // without the test noticing.
        assertEquals(DefaultCountryLoader.DEFAULT_COUNTRY.language, unknown.language);
    }

    /**
     * The callback may come from another thread or be posted to the main looper. load therefore
     * checks every 20 ms for up to 10 seconds (10_000_000_000 ns), idling the main looper each
     * round. assertNotNull fails the test if no country arrived.
     */
    private static Country load(String area) throws InterruptedException {
        AtomicReference<Country> found = new AtomicReference<>();
        DefaultCountryLoader.getCountryByArea(area, found::set);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (found.get() == null && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(found.get());
        return found.get();
    }
}
