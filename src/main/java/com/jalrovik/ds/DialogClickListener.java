/*
 * One click handler shared by several dialogs: type picks the action and target is cast to the
 * object that owns it. Types 0 to 3 close or cancel work in their owning screen. Any other type
 * treats target as a family member detail fragment and sets the role from the clicked item.
 */
package com.jalrovik.ds;

import android.content.DialogInterface;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.profile.CancellableTask;
import com.jalrovik.location.LoadingDialog;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.family.FamilyMemberListFragment;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.deeplink.ui.MarketDialogActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // type 代表要实现哪个 onClick() 方法
    public final int type;
    // target 代表该点击事件在哪个对象中
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int itemId) {
        switch (type) {
            case 0: {
                // Dismisses the dialog before finishing the market activity that hosts it.
                MarketDialogActivity activity = (MarketDialogActivity) target;
                dialogInterface.dismiss();
                activity.finish();
                return;
            }
            case 1: {
                UCCaptchaDialogActivity3.CaptchaDialog dialog = (UCCaptchaDialogActivity3.CaptchaDialog) target;
                UCCaptchaDialogActivity3 activity3 = dialog.hostActivity;
                // hostActivity may be null, so the captcha is cancelled only when a host is set.
                if (activity3 != null) {
                    activity3.cancelCaptcha();
                }
                // requireActivity throws when the fragment is not attached, so the activity is
                // finished only if the dialog is added.
                if (dialog.isAdded()) {
                    dialog.requireActivity().finish();
                }
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                CancellableTask task = (CancellableTask) target;
                dialogInterface.dismiss();
                // The dialog is dismissed first, then the pending request of the task is
                // cancelled.
                task.request.cancel();
                return;
            }
            case 3: {
                // Marks the authority dialog as canceled and closes its loading dialog if present;
                // the clicked dialog is not dismissed here.
                Boolean bool = Boolean.TRUE;
                BottomAuthorityDialog dialog2 = (BottomAuthorityDialog) target;
                dialog2.canceled = bool;
                LoadingDialog loadingDialog = dialog2.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return;
            }
            default: {
                FamilyMemberListFragment.FamilyMemberDetailFragment fragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) target;
                // Item 0 sets GROWNUP and logs "adult"; any other index, for example 1, sets CHILD
                // and logs an empty label.
                if (itemId == 0) {
                    fragment.updateRole("GROWNUP");
                    BaseHelper.reportAccountLog(BaseHelper.buildRoleSelectLog("adult"));
                    return;
                }
                fragment.updateRole("CHILD");
                BaseHelper.reportAccountLog(BaseHelper.buildRoleSelectLog(""));
            }
        }
    }
}
