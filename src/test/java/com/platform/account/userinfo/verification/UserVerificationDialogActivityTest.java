/*
 * Starts the verification dialog activity with a code, device name and type, finds the dialog
 * fragment it adds under ShowOnlineDeviceCodeFragment.TAG, checks the shown code, then dismisses
 * the fragment and expects the activity to finish.
 */
package com.platform.account.userinfo.verification;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trusted-device code that a push hands on is shown in the code dialog, and closing the dialog
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVerificationDialogActivityTest {

    @Test
    public void showsCodeOfRequestAndClosesWithDialog() {
        // The extras use the activity's own key constants, so the keys stay in step with it. The
        // device name and type are passed along, but only the code is asserted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVerificationDialogActivity.class)
                .putExtra(UserVerificationDialogActivity.EXTRA_VALIDATECODE, "482913")
                .putExtra(UserVerificationDialogActivity.EXTRA_DEVICENAME, "Tablet of Ann")
                .putExtra(UserVerificationDialogActivity.EXTRA_VALEDATE_TYPE, "login");
        ActivityController<UserVerificationDialogActivity> controller =
                Robolectric.buildActivity(UserVerificationDialogActivity.class, intent).setup();
        UserVerificationDialogActivity activity = controller.get();
        // Idling the main looper runs any queued fragment work, so the lookup below can find the
        // dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShowOnlineDeviceCodeFragment.TAG);
        assertNotNull(fragment);
        Dialog dialog = fragment.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // R.id.content is the TextView in the dialog's layout that holds the code. It must show
        // the extra unchanged, "482913" in, "482913" out.
        TextView code = dialog.findViewById(R.id.content);
        assertEquals("482913", code.getText().toString());

        fragment.dismiss();
        // Idling lets work queued by the dismissal run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
