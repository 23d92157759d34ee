/*
 * Drives the logged-device check end to end on Robolectric: a signed-in account, the deep link
 * that opens AcLoggedDeviceAuthActivity, and a tap on its auth button. The button's work finishes
 * off the main thread, so the test idles the main looper until the activity starts
 * UserVerificationDialogActivity. That intent carries the six-digit code and the device name. The
 * test then builds the dialog activity from the same intent and checks that its dialog shows the
 * code, the title and the formatted message.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oplus.account.R;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logged-device auth job: the signed-in device asks for the code that lets a new sign-in through, and shows it. */
@RunWith(RobolectricTestRunner.class)
public class AcLoggedDeviceAuthActivityTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether it passed or failed, so the database
        // SignedInStart used is closed before the next test signs in.
        SignedInStart.closeDatabase();
    }

    @Test
    public void authButtonShowsTheServersCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The jump only makes sense for a signed-in account, so signing in has to come before it.
        SignedInStart.signedIn(app, "run-hal", "hal@example.com");

        AccountJump.getInstance().jumpToVerifyDevice(app);
        // The shadow records the activity the jump asked for instead of launching it, so the test
        // builds that activity itself from the recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AcLoggedDeviceAuthActivity activity = Robolectric.buildActivity(AcLoggedDeviceAuthActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_logged_device_auth).performClick();
        Intent shown = null;
        // Polls for at most 100 rounds of 50 ms, about five seconds, idling the main looper so the
        // click's callback can post its result. If nothing is started in time, shown stays null
        // and reading its extra throws.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(activity).getNextStartedActivity();
        }
        String code = shown.getStringExtra(UserVerificationDialogActivity.EXTRA_VALIDATECODE);
        // The code is passed as the failure message, so a wrong value such as "12a456" shows in
        // the report.
        assertTrue(code, code.matches("\\d{6}"));

        // Building the dialog activity from the same intent shows the code as the user would see
        // it; getLatestDialog then returns the dialog that setup opened.
        Robolectric.buildActivity(UserVerificationDialogActivity.class, shown).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The title and the message keep their words, the message the device and the operation too.
        assertEquals(app.getString(R.string.ac_string_diff_uc_validate_dialog_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The expected message is filled from the intent's device-name extra and the login
        // button's label, in that order.
        assertEquals(app.getString(R.string.ac_string_diff_uc_validate_dialog_code_content,
                shown.getStringExtra(UserVerificationDialogActivity.EXTRA_DEVICENAME),
                app.getString(R.string.ac_string_ui_activity_login_button_login)), message);
    }
}
