package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static localserver.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error tips page: a certificate error means a wrong clock, so the page offers the date
 * settings; any other error shows no action. The page is opened as the user centre provider's
 * jumpErrorTips (route "/account/user_profile") would open it: its class with the error case.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorTipsActivityTest {

    private static ErrorTipsActivity open(String errorCase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorTipsActivity.class)
                .putExtra("errorCase", errorCase);
        return Robolectric.buildActivity(ErrorTipsActivity.class, intent).setup().get();
    }

    @Test
    public void certificateErrorOpensDateSettingsAndCloses() {
        ErrorTipsActivity page = open("java.security.cert.CertificateExpiredException: expired");
        Button action = find(page.getWindow().getDecorView(), Button.class);

        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(page.getString(R.string.ac_string_userinfo_mba_setting), action.getText().toString());
        action.performClick();
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherErrorOffersNoAction() {
        ErrorTipsActivity page = open("java.net.UnknownHostException");

        assertEquals(View.GONE, find(page.getWindow().getDecorView(), Button.class).getVisibility());
    }
}
