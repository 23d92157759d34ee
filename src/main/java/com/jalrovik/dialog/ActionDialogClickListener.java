/*
 * Handles a dialog button click by running one of nine actions chosen by actionType, with target
 * cast to the type that action expects. Several branches report trace events through TraceManager
 * before or after their work. Some branches call dismiss themselves and others do not. Branch 1
 * hands account removal to a shared executor and reports success at once. Branch 4 starts a
 * member-removal request whose result arrives through LiveData. The creator must pair each
 * actionType with a matching target, since a mismatch fails with ClassCastException at the cast.
 */
package com.jalrovik.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.account.task.AgreementUrlTask;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.history.HistoryRemoveFragment;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.logout.dialog.ProtectAccountDialogFragment;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.platform.account.sign.BiometricLoginTrace;
import com.jalrovik.download.DownloadRequestBuilder;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.upgrade.dialog.UpgradeNotificationListener;
import com.jalrovik.executor.ExecutorProvider;
import com.heytap.upgrade.UpgradeSDK;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds only its two final fields, so one instance can serve repeated clicks; which branch runs
 * depends only on actionType.
 */
public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 7 are handled explicitly and any other value falls into
     * the default branch.
     */
    public final int actionType;
    /**
     * Receiver of the action; its expected type differs per branch, and only branches 0 and 3
     * accept null.
     */
    public final Object target;

    public ActionDialogClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        switch (actionType) {
            case 0:
                // A null callback is skipped, but the dialog is still dismissed.
                ResultCallback resultCallback = (ResultCallback) this.target;
                if (resultCallback != null) {
                    resultCallback.onAccept();
                }
                dlg.dismiss();
                break;
            case 1:
                HistoryRemoveFragment removeFragment = (HistoryRemoveFragment) this.target;
                // Passed with the account name to the login-button trace builder to mark the
                // confirm-delete click.
                String status = "confirm_delete";

                // The getClass call throws NullPointerException for a null target before any event
                // is reported.
                removeFragment.getClass();
                String appkey = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(removeFragment.getSourceInfo(),
                        null, BiometricLoginTrace.loginOtherAccountBtn(removeFragment.historyItem.getAccountName(), status));

                SignInViewModel signInViewModel = removeFragment.viewModel;
                signInViewModel.getClass();
                // 提交到线程池执行
                ExecutorProvider.Holder.INSTANCE.executor.submit(new RunnableTask(4, signInViewModel));
                removeFragment.requireActivity().setResult(Activity.RESULT_OK);
                ToastHelper.show(removeFragment.requireContext(), R.string.ac_string_userinfo_history_remove_success);

                // Second event for the same click, built from the fragment's source page with
                // button code "2".
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(removeFragment.getSourceInfo(), null,
                        AppHelper.buildDeleteDialogClick(removeFragment.sourcePage, "2"));
                break;
            case 2:
                int which2 = AcUpgradeActivity.currentDialogId;
                AcUpgradeActivity upgradeActivity = (AcUpgradeActivity) this.target;

                upgradeActivity.getClass();
                dlg.dismiss();
                // AcUserInfoSync.sync(): no such set-up call; UpgradeSDK.instance below is ready as it is.
                UpgradeSDK.instance.startDownload(DownloadRequestBuilder.build(upgradeActivity.getPackageName(), upgradeActivity.upgradeInfo, new UpgradeNotificationListener(upgradeActivity)));
                // Only if the SDK reports this package as downloading is dialog 1004 removed and
                // 1002 shown; otherwise the activity's dialogs are left as they are.
                if (UpgradeSDK.instance.isDownloading(upgradeActivity.getPackageName())) {
                    upgradeActivity.removeDialog(1004);
                    upgradeActivity.showDialog(1002);
                    break;
                }
                break;
            case 3:
                dlg.dismiss();

                // The dialog is dismissed first, and onCancel runs only when a callback was
                // supplied.
                if (this.target != null) {
                    ((AuthorityPermissionHelper.PermissionCallback) this.target).onCancel();
                }
                break;
            case 4:
                FamilyMemberListFragment.FamilyMemberDetailFragment familyMemberDetailFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) this.target;

                // A fragment not attached to its activity only logs a warning; no progress dialog
                // is shown and no request is sent.
                if (!familyMemberDetailFragment.isAdded()) {
                    Logger2.warn("AcFamilyMemberFragment", "isAdded() == false");
                    break;
                } else {
                    // The progress dialog goes up before the account log and the request are
                    // started.
                    familyMemberDetailFragment.showProgressDialog(R.string.ac_string_family_removing_member);
                    // Capacity 4 matches the four entries; the map is wrapped read-only before
                    // being handed to the account log.
                    HashMap<String, String> hashMap = new HashMap<>(4);
                    hashMap.put("method_id", "do_remove_member_work");
                    hashMap.put("log_tag", "104");
                    hashMap.put("event_id", "104004");
                    hashMap.put("className", "AcFamilyMemberFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));
                    // ResultDispatcher kind 23 receives the removal result for this fragment.
                    ResultDispatcher httpObserver = new ResultDispatcher(23, familyMemberDetailFragment);
                    FamilyShareViewModel viewModel = familyMemberDetailFragment.viewModel;
                    String memberSsoid = familyMemberDetailFragment.selectedMember.memberSsoid;
                    AcSourceInfo sourceInfo = familyMemberDetailFragment.getSourceInfo();

                    viewModel.getClass();
                    AgreementUrlTask removeMemberTask = new AgreementUrlTask(2, viewModel, memberSsoid, sourceInfo);
                    // Observing with the view lifecycle owner means updates are delivered only
                    // while the fragment's view is active, and the observer is removed when the
                    // view is destroyed.
                    removeMemberTask.getLiveData().observe(familyMemberDetailFragment.getViewLifecycleOwner(), httpObserver);
                    break;
                }
            case 5:
                ScanPermissionFragment permissionFragment = (ScanPermissionFragment) this.target;

                permissionFragment.getClass();
                // Same close order as the scan-permission branch in LoginDialogClickListener:
                // dismiss, optional onFinished, then removeSelf.
                dlg.dismiss();

                if (permissionFragment.callback != null) {
                    permissionFragment.callback.onFinished();
                }

                permissionFragment.removeSelf();
                break;
            case 6:
                ((AtomicReference<String>)this.target).set("dialog_positive");
                break;
            case 7:
                CloudDataSelectController controller = (CloudDataSelectController) this.target;
                LogoutContext exitRequest = controller.state;

                // The showing flag is cleared before the trace and the option callback run, so the
                // shared logout state already reads as closed when onOptionSelected executes.
                exitRequest.dialogShowing = false;
                // The checkbox state is traced as "1" when selected and "0" otherwise, together
                // with button code "1".
                String checked = controller.selected ? "1" : "0";
                String appId = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(exitRequest.sourceInfo, null, BaseHelper.buildExitCloudDataBtnLog(checked, exitRequest.fromId, "1"));
                controller.onOptionSelected("1");
                break;
            default:
                // Reached for every actionType outside 0 to 7.
                ProtectAccountDialogFragment protectDialogFragment = (ProtectAccountDialogFragment) this.target;

                protectDialogFragment.getClass();
                String productId = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(protectDialogFragment.getSourceInfo(), null,
                        BaseHelper.buildProtectDialogBtnLog(protectDialogFragment.viewModel.fromId, !protectDialogFragment.isApplyQuitGuardianProcess ? "1" : "2", "1"));
                // Dismissed only after the trace event is reported.
                dlg.dismiss();
                break;
        }
    }
}
