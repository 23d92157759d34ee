package com.platform.account.sign.login.sms.fragment;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.AccountCardSingleInputView;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SMS upstream verify: on the code way in of the sign-in page, the inbound-SMS way, offered by the
 * server stand-in for the calling code and picked in the other-ways panel, opens the page with the
 * code to send and the number to send it to; the SMS the messaging app sends (handed to the server
 * as the carrier would) signs the phone's account in once the user says it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSmsUpVerifyFragmentTest {

    @Test
    public void codeSentBySmsFromThePhoneSignsItIn() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        AppCompatActivity login = openSmsUpVerify(server);
        assertEquals(login.getString(R.string.ac_string_sms_up_send_sms), ((TextView) login.findViewById(R.id.btn_send_sms)).getText().toString());
        assertEquals(login.getString(R.string.ac_string_sms_up_sms_sent), ((TextView) login.findViewById(R.id.tv_sms_send_successfully)).getText().toString());

        login.findViewById(R.id.btn_send_sms).performClick();
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + ((TextView) login.findViewById(R.id.tv_addressee)).getText(), sms.getDataString());
        server.state.put("sms:13900139000", sms.getStringExtra("sms_body"));
        login.findViewById(R.id.tv_sms_send_successfully).performClick();
        waitFor(login::isFinishing);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
    }

    /** Without a messaging app (a data-only tablet), tapping send leaves the page as it is. */
    @Test
    public void sendWithoutAMessagingAppKeepsThePage() throws Exception {
        AppCompatActivity login = openSmsUpVerify(SignedInStart.consented(RuntimeEnvironment.getApplication()));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        login.findViewById(R.id.btn_send_sms).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Opens the inbound-SMS way for 13900139000 from the sign-in page's other-ways panel. */
    private static AppCompatActivity openSmsUpVerify(AccountServer server) throws Exception {
        server.state.put("account:13900139000", true);
        AppCompatActivity login = (AppCompatActivity) openSignIn();
        login.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> login.findViewById(R.id.input_verification_code) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13900139000");
        login.findViewById(R.id.tv_right_operate).performClick();
        String bySms = login.getString(R.string.ac_string_ui_upward_msg_verify_label);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bySms) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bySms).performClick();
        waitFor(() -> login.findViewById(R.id.tv_sms_content) != null
                && ((TextView) login.findViewById(R.id.tv_sms_content)).getText().length() > 0);
        return login;
    }
}
