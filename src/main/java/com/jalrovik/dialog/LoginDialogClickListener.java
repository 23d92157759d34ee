/*
 * Runs one of four click actions selected by actionType, each casting target and payload to the
 * types it needs. The actions store a never-show-again startup flag, end a login chain step as an
 * auditing cancel, forward the first operate-dialog button, or trace a failed verify click and
 * close the scan-permission fragment. Only the last branch dismisses the dialog itself.
 */
package com.jalrovik.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.cloud.util.CloudUtil;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    /**
     * Second argument whose type, like target's, depends on the branch: a TaskCallback, a
     * ChainCallback, a button list or source info.
     */
    public final Object payload;

    public LoginDialogClickListener(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object taskCallback;
        switch (actionType) {
            case 0:
                Context context = (Context) target;
                TaskCallback mTaskCallback = (TaskCallback) this.payload;

                SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
                // apply writes asynchronously, so onComplete may run before the flag reaches disk,
                // though later reads through the same preferences already see it.
                sp.edit().putBoolean("cta_startup_tip_nomore", true).apply();
                mTaskCallback.onComplete();
                break;
            case 1:
                taskCallback = (ILoginRegisterStartParam) target;

                AppHelper.logLoginInfo("LoginValidProcessViewPresenter", (ILoginRegisterStartParam) taskCallback, "doValidResult login auding cancel");

                LoginRegisterChainError errorCloseLoginAnim = LoginRegisterErrorConstants.LOGIN_AUDITING_CANCEL;
                ((ChainCallback) this.payload).onStepFinished(errorCloseLoginAnim);
                break;
            // Only the first button content is forwarded; an empty list throws
            // IndexOutOfBoundsException.
            case 2:
                //取第一个
                AcUserCenterDialogResponse.BtnContent btnContent
                = ((List<AcUserCenterDialogResponse.BtnContent> ) this.payload).get(0);
                ((OperateDialogAgent.OnButtonClickListener) this.target).onClick(btnContent);
                break;
            default:
                // Reached for every actionType other than 0 to 2.
                ScanPermissionFragment fragment = (ScanPermissionFragment) this.target;
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.payload;

                fragment.getClass();
                String appKey = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null,
                        CloudUtil.logPkVerifyDialogClick("fail"));

                // Dismissed after the "fail" trace event and before the finish callback and the
                // fragment's removal.
                dialog.dismiss();

                if (fragment.callback != null) {
                    fragment.callback.onFinished();
                }

                fragment.removeSelf();
                break;
        }
    }
}
