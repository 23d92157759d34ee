/*
 * Checks that the nickname edit keeps its dialog shown when given an empty or all-digit name. A
 * CancellableTask fragment is added to a real activity, and its source info, input view and dialog
 * are set directly. Then, for each nickname, a MultiClickListener built with 5 and the task is
 * clicked once.
 */
package com.jalrovik.ui;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.profile.CancellableTask;
import com.platform.account.base.utils.app.AppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultiClickListenerTest {

    /** The nickname edit refuses an empty or all-digit name and keeps its dialog open to correct it. */
    @Test
    public void refusedNicknameKeepsTheDialogOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CancellableTask edit = new CancellableTask();
        // commitNow attaches the fragment at once, so it has an activity before any click runs.
        activity.getSupportFragmentManager().beginTransaction().add(edit, null).commitNow();
        edit.sourceInfo = AppInfoUtil.getDefaultSourceInfo();
        edit.nicknameInput = new COUIInputView(activity);
        edit.dialog = new Dialog(activity);
        edit.dialog.show();
        for (String nickname : new String[] {"", "12345"}) {
            edit.nicknameInput.getEditText().setText(nickname);
            // A new listener is built for each nickname and clicked with a null view.
            new MultiClickListener(5, edit).onClick(null);
            // The nickname doubles as the failure message, so a failure on the empty name shows a
            // blank message.
            assertTrue(nickname, edit.dialog.isShowing());
        }
    }
}
