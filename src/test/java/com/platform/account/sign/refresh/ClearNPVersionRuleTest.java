package com.platform.account.sign.refresh;

import static com.platform.account.sign.refresh.ClearNPJobTest.CALLER;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.SignInSteps;
import com.platform.account.token.manager.AcTokenManager;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Clear-NP's version rule, in a class of its own: the program keeps the first Application it was
 * given, so the business config of a second start in the same process would go to an old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearNPVersionRuleTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    /** The caller's version (0, not installed) lies outside the configured "(0,100]": no password page, the refresh goes on. */
    @Test
    public void callerOutsideTheConfiguredVersionsGetsItsTokenRefreshed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClearNPJobTest.startWithTheCallerInTheConfig(app, "(0,100]");
        Activity page = ClearNPJobTest.refreshFromTheCaller(app);
        SignInSteps.waitFor(() -> page.isFinishing() && AcTokenDbManager.querySecondaryToken(CALLER) != null);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
