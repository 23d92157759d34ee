/*
 * Shows a non-cancelable alert naming the first detail of the first auth in a verification status
 * result. Next starts the main verification activity with the same result and the activity's
 * request, then finishes the current activity; Cancel posts a failed event under the
 * "DialogValidateOperateEvent" key for its observers. The dialog is shown through a
 * LoadingController built once per helper.
 */
package com.jalrovik.safedialog;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.secure.LoadingController;
import com.oplus.account.R;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

/**
 * The dialog form of the safe verification: it names the one step to pass (its showInfo) and
 * either goes on to the verification page with the same status, or cancels, which is posted as a
 * failed DialogValidateOperateEvent for the host to answer its caller.
 */
public class VerifyDialogHelper {
    public LoadingController controller;

    public void show(SafeVerificationActivity2 activity, SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        // Created lazily and then reused, so a later show with another activity still uses the
        // controller built for the first one.
        if (controller == null) {
            controller = new LoadingController(activity);
        }
        // The result must hold at least one auth with at least one detail; only the first detail's
        // text is shown.
        SafeGetVerificationStatusProtocol.Detail detail = result.authList.get(0).detailList.get(0);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.ac_string_diff_safe_verification_validate)
                .setMessage(detail.showInfo)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_string_ui_next, (d, which) -> {
                    Intent intent = new Intent(activity, SafeVerificationMainActivity2.class);
                    intent.putExtra("intent_extra_safe_status_result", result);
                    intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", activity.requestEntity);
                    intent.putExtra("intent_extra_safe_launch_container", false);
                    activity.startActivity(intent);
                    activity.finish();
                })
                .setNegativeButton(R.string.ac_string_ui_cancel, (d, which) -> {
                    DialogValidateOperateEvent event = new DialogValidateOperateEvent();
                    event.fail = true;
                    event.failReson = "VERIFY_RESULT_CODE_CANCEL";
                    // setValue has to run on the main thread, which dialog button callbacks run
                    // on.
                    LiveEventBus.get().with("DialogValidateOperateEvent").setValue(event);
                })
                .create();
        controller.show(dialog);
    }

    /**
     * Builds a new dialog from the same result, exactly as show does.
     */
    public void reshowDialog(SafeVerificationActivity2 activity, SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        show(activity, result);
    }
}
