/*
 * Opens the licence page the way a link does. An ACTION_VIEW intent for the acLicense path goes to
 * AccountDeepLinkActivity, which must start AccountOpenSourceActivity. The test builds that page
 * from the recorded intent and waits until the text of the raw licence resource shows. It also
 * checks the page title string.
 */
package com.platform.account.settings.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.platform.account.deeplink.ui.AccountDeepLinkActivity;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import localserver.SignedInStart;

import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The open source licences page, opened by the app's link entry for an acLicense link (AccountJump). */
@RunWith(RobolectricTestRunner.class)
public class OpenSourceJobTest {

    @Test
    public void licenceLinkShowsTheLicenceText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only consent is set up; this page needs no signed-in account.
        SignedInStart.consented(app);
        Activity entry = Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://accounts.example/acLicense"))).setup().get();
        // The entry activity starts the page during setup, so its shadow already holds the intent.
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals(AccountOpenSourceActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(AccountOpenSourceActivity.class, open).setup().visible().get();
        String licence;
        // The expected text is the whole raw resource read as UTF-8; try-with-resources closes the
        // stream even if reading fails.
        try (InputStream in = app.getResources().openRawResource(R.raw.ac_raw_userinfo_version_license)) {
            licence = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Waits until a view on the page shows exactly this text.
        waitForText(page, licence);
        assertEquals(app.getString(R.string.ac_string_account_setting_license), page.getTitle().toString());
    }
}
