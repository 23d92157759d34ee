/*
 * A single dialog click listener serves several unrelated screens: kind selects the action, and
 * owner and payload are cast to the types that action expects. Kind 0 traces a cancel click on a
 * fingerprint dialog. Kind 1 forwards a button's content to an operate-dialog listener. Kind 2
 * ends a registration chain step with a freeze-cancel error. Any other kind dismisses the dialog,
 * then shows the pending captcha or, if there is none, verifies the password.
 */
package com.jalrovik.lockscreen;

import android.content.DialogInterface;

import com.jalrovik.base.BaseHelper;
import com.platform.usercenter.old.safe.FragmentSafeValidatePsw;
import com.jalrovik.common.SafeTrace;
import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Untyped so that one class can carry each case's arguments; if kind does not match the stored
     * types, the click fails with ClassCastException.
     */
    public final Object payload;
    public final Object owner;

    public final int kind;

    public DialogButtonListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) owner;
                fingerprintLockscreenFragment.getClass();
                String bizAppKeyName = TraceManager.bizAppKeyName;
                // payload is the dialog's identifier for the trace event; the click is only
                // reported and no other state changes.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(fingerprintLockscreenFragment.getSourceInfo(), null, AppHelper.buildFingerDialogClick((String) payload, "cancel"));
                return;
            case 1:
                // Always forwards the list's second entry; a list with fewer than two entries
                // throws IndexOutOfBoundsException.
                AcUserCenterDialogResponse.BtnContent content = (AcUserCenterDialogResponse.BtnContent) ((List) payload).get(1);
                ((OperateDialogAgent.OnButtonClickListener) owner).onClick(content);
                return;
            case 2:
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", (ILoginRegisterStartParam) owner, "doAccountState register Freeze cancel");
                // The chain callback ends the step with FREEZE_CANCEL, after the cancel has been
                // logged with the start parameters.
                LoginRegisterChainError error = LoginRegisterErrorConstants.FREEZE_CANCEL;
                ((ChainCallback) payload).onStepFinished(error);
                return;
            default:
                FragmentSafeValidatePsw inviteBinding = (FragmentSafeValidatePsw) owner;
                inviteBinding.getClass();
                // Dismissed first, so the captcha activity or the password request starts with the
                // dialog already closed.
                dialog.dismiss();
                CaptchaPageResponse captchaPageResponse = inviteBinding.captchaPage;
                // A pending captcha page is traced and shown in a dialog activity using its size
                // and HTML; the password is verified directly only when there is no captcha page.
                if (captchaPageResponse != null) {
                    BaseHelper.reportAccountLog(SafeTrace.captchaShow("VALIDATE_PASSWORD_DIALOG"));
                    UCVerifyCaptcha captcha = UCVerifyCaptcha.getInstance();
                    AcSourceInfo acSourceInfo = inviteBinding.getSourceInfo();
                    CaptchaPageResponse.DialogSize dialogSize = captchaPageResponse.dialogSize;
                    String html = captchaPageResponse.html;
                    captcha.getClass();
                    captcha.startCaptchaDialogActivity(inviteBinding.getActivity(), null, dialogSize, html, true);
                    return;
                }
                inviteBinding.verifyPassword(null);
                return;
        }
    }
}
