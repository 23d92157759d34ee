/*
 * Routes a dialog button click to one of seven actions, picked by the type code given at
 * construction, with target holding the object that action works on. Each case casts target to its
 * own class, so the type and target passed to the constructor must match or the click fails with a
 * ClassCastException. The actions report which AlertDialogFragment button was pressed, trace a
 * fingerprint dialog cancel, close the upgrade screen, cancel a JavaScript dialog, mark an
 * authority dialog as not granted, send a family invite request and record a cloud-data choice
 * during logout.
 */
package com.jalrovik.dialog2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.familystate.FamilyRequest;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.location.LoadingDialog;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.observer.ResultObserver;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * dialog button click listener
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * The object the selected case acts on; its runtime class must be the one that case casts to.
     */
    public final Object target;
    /**
     * Action selector: 0 to 5 pick their own case, and any other value takes the cloud-data branch
     * in default.
     */
    public final int type;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Trace value for the cloud-data branch only: it stays "1" when the option is selected and
        // becomes "0" otherwise.
        String onClickNeutralButton = "1";
        // type selects the kind of target this listener acts on
        switch (this.type) {
            case 0:
                AlertDialogFragment simpleDialogFragment = (AlertDialogFragment) this.target;
                String onClickNeutralButton2 = "";
                // Ids -1, -2 and -3 are the Android positive, negative and neutral button
                // constants; any other id leaves the name empty, and the empty name is still sent.
                if (i != -1) {
                    if (i != -2) {
                        if (i == -3) {
                            onClickNeutralButton2 = "btnNeutral";
                        }
                    } else {
                        onClickNeutralButton2 = "btnNegative";
                    }
                } else {
                    onClickNeutralButton2 = "btnPositive";
                }
                // Set before sending so the fragment's onDestroy treats the click as handled and
                // does not also send btnCancel.
                simpleDialogFragment.clickHandled = true;
                simpleDialogFragment.sendClickEvent(onClickNeutralButton2);
                break;
            case 1:
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.target;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                AcSourceInfo sourceInfo = fingerprintLockscreenFragment.getSourceInfo();
                // Only a trace event with the fragment's source info is reported; nothing here
                // dismisses the dialog or the fragment.
                java.util.Map buildFingerDialogClick = AppHelper.buildFingerDialogClick("1", "cancel");
                traceManager.reportEvent(sourceInfo, null, buildFingerDialogClick);
                break;
            case 2:
                AcUpgradeActivity activity = (AcUpgradeActivity) this.target;
                // The dialog is dismissed before the activity finishes, and the no-animation
                // transition replaces the default exit animation.
                dialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.ac_anim_res_no_anim,R.anim.ac_anim_res_no_anim);
                break;
            case 3:
                JsResult jsResult = (JsResult) this.target;
                // Cancelling resolves the page's pending JavaScript dialog as declined before the
                // native dialog closes.
                jsResult.cancel();
                dialog.dismiss();
                break;
            case 4:
                BottomAuthorityDialog authorityDialog = (BottomAuthorityDialog) this.target;
                // The refusal is stored as Boolean.FALSE; a loading dialog is optional and is
                // closed only when one exists.
                authorityDialog.granted = Boolean.FALSE;
                LoadingDialog loadingDialog = authorityDialog.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 5:
                FamilyMemberListFragment.FamilyMemberDetailFragment familyMemberFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) this.target;
                // A detached fragment cannot show a progress dialog or supply a view lifecycle
                // owner, so the click is only logged.
                if (!familyMemberFragment.isAdded()) {
                    Logger2.warn("AcFamilyMemberFragment", "isAdded() == false");
                } else {
                    familyMemberFragment.showProgressDialog(R.string.ac_string_family_revoking_invite);

                    // Four report fields, so the initial capacity matches; the map is wrapped
                    // read-only before it is handed on.
                    HashMap hashMap = new HashMap(4);
                    hashMap.put("method_id", "revoke_invite");
                    hashMap.put("log_tag", "104");
                    hashMap.put("event_id", "104003");
                    hashMap.put("className", "AcFamilyMemberFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));

                    ResultObserver callback = new ResultObserver(16,familyMemberFragment);
                    // The request targets the selected member's ssoid; observing with the view
                    // lifecycle owner stops delivery once the fragment's view is destroyed.
                    new FamilyRequest(familyMemberFragment.viewModel, familyMemberFragment.selectedMember.memberSsoid, familyMemberFragment.getSourceInfo(), 0).getLiveData().observe(familyMemberFragment.getViewLifecycleOwner(), callback);
                }
                break;
            default:
                // Cloud-data choice during logout: the trace carries the selection flag, the scene
                // from the logout context's fromId and option "3".
                CloudDataSelectController cloudDataSelectController = (CloudDataSelectController) this.target;
                if (!cloudDataSelectController.selected) {
                    onClickNeutralButton = "0";
                }
                TraceManager traceManager4 = TraceManager.TraceManagerHolder.INSTANCE;
                LogoutContext logoutContext = cloudDataSelectController.state;
                String scene = logoutContext.fromId;
                traceManager4.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildExitCloudDataBtnLog(onClickNeutralButton, scene, "3"));
                // Runs after the trace is reported, so the event is recorded before the controller
                // acts on option "3".
                cloudDataSelectController.onOptionSelected("3");
                break;
        }
    }
}
