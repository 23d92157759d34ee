/*
 * A single dialog click listener whose type code picks one of seven actions and fixes the class
 * target is cast to. The actions include confirming a JavaScript result, stopping a family share,
 * reporting an expired token, forwarding a biometric dialog click, recording a positive choice,
 * cancelling an invite verification and choosing a cloud-data option on exit. A wrong type and
 * target pairing fails at the cast with a ClassCastException.
 */
package com.jalrovik.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.jalrovik.base.BaseHelper;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.family.FamilyMemberListHost.FamilyMemberListFragment;
import com.jalrovik.invite.InviteBinding;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.observer.ResultObserver;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.account.task.AccountDataTask;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.verify.identity.BiometricExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public MultiActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 0:
                JsResult result = (JsResult) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                result.confirm();
                dialog.dismiss();
                return;
            case 1:
                FamilyMemberListFragment familyMemberListFragment = (FamilyMemberListFragment) obj;
                // The getClass call throws a NullPointerException on a null target, so it acts as
                // a null check before the fields are read.
                familyMemberListFragment.getClass();
                Logger2.log("AcFamilyMemberListFragment", "stopFamilyShare");
                // The progress dialog is shown before the task starts, and the ResultObserver
                // registered below is the code that gets the task's outcome.
                familyMemberListFragment.showProgressDialog(R.string.ac_string_family_stoping_share);
                FamilyShareViewModel acStateHolder = familyMemberListFragment.viewModel;
                AcSourceInfo sourceInfo = familyMemberListFragment.getSourceInfo();
                acStateHolder.getClass();
                // The LiveData is observed with the fragment's view lifecycle owner, so the
                // observer is dropped when the view is destroyed rather than when the fragment is.
                new AccountDataTask(acStateHolder, sourceInfo, 2).getLiveData().observe(familyMemberListFragment.getViewLifecycleOwner(), new ResultObserver(15, familyMemberListFragment));
                // Five entries, matching the initial capacity. The map is wrapped as unmodifiable
                // before it is reported.
                HashMap map = new HashMap(5);
                map.put("method_id", "dissolve");
                map.put("log_tag", "104");
                map.put("event_id", "104005");
                map.put("is_admin", "true");
                map.put("className", "AcFamilyMemberListFragment");
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
                return;
            case 2:
                ((AcLoginTokenInvalidActivity) obj).reportExpiredCause();
                return;
            case 3:
                // The dialog and the which value are forwarded unchanged, so BiometricExecutor
                // decides what the button means.
                BiometricExecutor.onDialogClick((Activity) obj, dialog, i);
                return;
            case 4:
                ((AtomicReference) obj).set("dialog_positive");
                return;
            case 5:
                InviteBinding inviteBinding = (InviteBinding) obj;
                inviteBinding.getClass();
                // The dialog is dismissed before the cancel result code is sent.
                dialog.dismiss();
                InviteBinding.notifyResult("VERIFY_RESULT_CODE_CANCEL");
                return;
            default:
                CloudDataSelectController cloudDataSelectController = (CloudDataSelectController) obj;
                // "1" when selected, else "0"; the same code "2" goes to both the trace and
                // onOptionSelected.
                String str2 = cloudDataSelectController.selected ? "1" : "0";
                TraceManager.Holder.INSTANCE.trace(cloudDataSelectController.state.sourceInfo, null, BaseHelper.buildExitCloudDataBtnLog(str2, cloudDataSelectController.state.fromId, "2"));
                cloudDataSelectController.onOptionSelected("2");
                return;
        }
    }
}
