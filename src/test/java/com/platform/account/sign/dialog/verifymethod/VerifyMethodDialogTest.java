/*
 * Shows a VerifyMethodDialog from a fragment that builds its AlertDialog, recreates the activity,
 * and checks the message of the dialog shown afterwards. The test sets creator only on the
 * instance it built. A message from createDialog after recreation therefore shows that the
 * restored dialog was built by its page again.
 */
package com.platform.account.sign.dialog.verifymethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The dialog is built by its creator again after its page is recreated (as on a rotation). */
@RunWith(RobolectricTestRunner.class)
public class VerifyMethodDialogTest {

    /** A page part that shows the dialog and builds it. */
    public static class Page extends Fragment implements VerifyMethodDialog.DialogCreator {
        /**
         * Page is public and static with an implicit no-argument constructor, which the fragment
         * manager needs to rebuild it after recreate().
         */
        @Override
        public AlertDialog createDialog(Bundle bundle) {
            return new AlertDialog.Builder(requireContext()).setMessage("The code could not be sent").create();
        }
    }

    @Test
    public void recreatedDialogIsBuiltByItsCreatorAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        screen.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        VerifyMethodDialog dialog = new VerifyMethodDialog();
        dialog.creator = page;
        // Showing in the page's child fragment manager ties the dialog to the page, so the two are
        // restored together.
        dialog.show(page.getChildFragmentManager(), "verify");
        // show() commits asynchronously; idling the main looper lets the dialog actually appear
        // before the recreation.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and rebuilds it from saved state, so the page and the
        // dialog fragment are new instances.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one shown after recreation, because the old one was dismissed
        // with its activity.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("The code could not be sent", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }
}
