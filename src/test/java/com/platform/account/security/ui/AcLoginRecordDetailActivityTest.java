/*
 * Checks the login record detail page against the records the signed-in account's server returns.
 * The test fetches the account's first record directly through LoginSecurityRepository and opens
 * its deep link by the record's deviceName. It then waits until the detail fragment's preference
 * screen fills in, and compares each row's summary with the record's fields. A second test opens
 * the page without extras and expects it to finish during setup and to go through teardown without
 * throwing.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.oplus.account.R;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.repository.LoginSecurityRepository;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login record detail job: the deep link's deviceInfo names the record, which is fetched and shown row by row. */
@RunWith(RobolectricTestRunner.class)
public class AcLoginRecordDetailActivityTest {

    /**
     * Runs before each test, so both tests start with a signed-in account.
     */
    @Before
    public void setUp() {
        // The records belong to the signed-in account: its token goes in the request body.
        SignedInStart.signedIn(RuntimeEnvironment.getApplication(), "run-dora", "dora@example.com");
    }

    @After
    public void tearDown() {
        // Runs after each test, so the next test's sign-in starts with the database closed.
        SignedInStart.closeDatabase();
    }

    @Test
    public void recordNamedByDeviceInfoIsShown() throws Exception {
        // getLoginRecodeList returns its data directly to this caller. The first record is used
        // both to open the page and to supply the expected row values.
        LoginRecordEntity own = LoginSecurityRepository.getInstance().getLoginRecodeList("").data.loginRecords.get(0);
        AccountJump.getInstance().jumpToLoginRecord(RuntimeEnvironment.getApplication(), own.deviceName);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The deep link's intent, carrying the record's deviceName, becomes the intent of the
        // activity built here.
        ActivityController<AcLoginRecordDetailActivity> controller = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, intent);
        // The theme is set on the built but not yet created activity, so onCreate already inflates
        // the preference views with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AcLoginRecordDetailActivity activity = controller.setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.login_record_detail_fragment);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // The rows arrive after an asynchronous fetch. Polls up to 100 times at 50 ms, idling the
        // main looper each round, until the screen has any preference.
        for (int i = 0; i < 100 && screen.getPreferenceCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Of the three top-level preferences, the one at index 1 is the category that holds the
        // record's rows.
        assertEquals(3, screen.getPreferenceCount());
        PreferenceCategory rows = (PreferenceCategory) screen.getPreference(1);
        assertEquals(own.area + "(127.0.0.1)", rows.getPreference(1).getSummary().toString());
        assertEquals(own.loginMode, rows.getPreference(2).getSummary().toString());
        assertEquals(own.deviceName, rows.getPreference(3).getSummary().toString());
        // Only checked to be non-empty, since its text is not taken from a record field compared
        // here.
        assertTrue(rows.getPreference(0).getSummary().length() > 0);
    }

    /** Opened without extras, the page backs out and closes without a crash. */
    @Test
    public void pageWithoutExtrasClosesQuietly() {
        // A bare intent with no extras and no deep-link data.
        ActivityController<AcLoginRecordDetailActivity> controller = Robolectric.buildActivity(AcLoginRecordDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcLoginRecordDetailActivity.class));
        controller.get().setTheme(R.style.AppTheme);
        // The page must already be finishing when setup returns.
        assertTrue(controller.setup().get().isFinishing());
        // Running the rest of the lifecycle on the finished activity checks that teardown does not
        // throw.
        controller.pause().stop().destroy();
    }
}
