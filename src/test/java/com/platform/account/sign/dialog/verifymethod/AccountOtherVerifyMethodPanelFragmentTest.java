/*
 * Switches the sign-in page to its code way in, enters a phone number and presses the field's
 * right-hand action. It then waits for a dialog that lists a voice option, found by its localized
 * text. Clicking that option must leave a sent code in the local server and show the voice-code
 * remind toast.
 */
package com.platform.account.sign.dialog.verifymethod;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.sentCode;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.oplus.account.R;
import com.platform.account.base.widget.AccountCardSingleInputView;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Code not received: on the code way in of the sign-in page, "not received" opens the panel of the
 * other kinds of code the server offers for the phone's calling code; picking voice sends the code
 * by a call.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOtherVerifyMethodPanelFragmentTest {

    @Test
    public void voicePickedInThePanelSendsTheCodeByCall() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        Activity login = openSignIn();
        // The code input appearing is what marks the switch to the code way in as done.
        login.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> login.findViewById(R.id.input_verification_code) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13900139000");
        // The panel opens as a dialog, so its options are searched in the latest dialog's decor
        // view rather than the activity's views.
        login.findViewById(R.id.tv_right_operate).performClick();
        String byCall = login.getString(R.string.ac_string_verify_method_voice);
        // getLatestDialog is null until any dialog shows, and the voice entry may appear later
        // than the dialog, so both are checked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), byCall) != null);
        View voice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), byCall);
        assertNotNull(voice);
        voice.performClick();
        String remind = login.getString(R.string.ac_string_ui_uc_voice_code_voice_verification_code_remind_message);
        // The sent code and the toast arrive asynchronously, so both are awaited together. The
        // asserts below then state each condition on its own.
        waitFor(() -> sentCode(server) != null && remind.equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(sentCode(server));
        assertEquals(remind, ShadowToast.getTextOfLatestToast());
    }
}
