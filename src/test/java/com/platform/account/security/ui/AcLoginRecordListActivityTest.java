/*
 * Walks from the login record list to a record's detail. The deep link with no device opens
 * AcLoginRecordListActivity, whose preference fragment fills in after the account's records load.
 * Clicking the first row starts the detail activity. The test builds that activity from the
 * recorded intent and checks that its device-name row repeats the row title that was clicked.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.oplus.account.R;
import com.platform.account.deeplink.AccountJump;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login record list job: the deep link opens the list, a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AcLoginRecordListActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, closing the database that the sign-in used.
        SignedInStart.closeDatabase();
    }

    @Test
    public void listRowOpensItsRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list belongs to the signed-in account, so the sign-in must come before the jump.
        SignedInStart.signedIn(app, "run-lou", "lou@example.com");

        // A null device makes the jump open the list rather than a single record.
        AccountJump.getInstance().jumpToLoginRecord(app, null);
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<AcLoginRecordListActivity> list = Robolectric.buildActivity(AcLoginRecordListActivity.class, listIntent);
        // The theme is set before setup so the fragment's preference views inflate with it.
        list.get().setTheme(R.style.AppTheme);
        PreferenceFragmentCompat listFragment = (PreferenceFragmentCompat) list.setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.ac_base_fragment_container);
        PreferenceScreen rows = listFragment.getPreferenceScreen();
        // Polls up to 100 rounds of 50 ms until at least one row has loaded.
        for (int i = 0; i < 100 && rows.getPreferenceCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(listFragment.getListView().isShown());
        // The first row's title is the device name that the detail page should show later.
        String device = rows.getPreference(0).getTitle().toString();
        rows.getPreference(0).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        localserver.Screens.settle(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<AcLoginRecordDetailActivity> detail = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, detailIntent);
        detail.get().setTheme(R.style.AppTheme);
        PreferenceFragmentCompat detailFragment = (PreferenceFragmentCompat) detail.setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.login_record_detail_fragment);
        // Same layout as the detail page: category at index 1, device-name row at index 3 within
        // it.
        PreferenceCategory shown = (PreferenceCategory) detailFragment.getPreferenceScreen().getPreference(1);
        assertEquals(device, shown.getPreference(3).getSummary().toString());
    }
}
