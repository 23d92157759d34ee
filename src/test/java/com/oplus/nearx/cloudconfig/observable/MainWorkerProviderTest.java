package com.oplus.nearx.cloudconfig.observable;

import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The worker that the cloud config's observables are handed for the main thread runs on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWorkerProviderTest {

    @Test
    public void mainWorkerRunsOnTheMainLooper() {
        assertSame(Looper.getMainLooper(), MainWorkerProvider.INSTANCE.invoke().getHandler().getLooper());
    }
}
