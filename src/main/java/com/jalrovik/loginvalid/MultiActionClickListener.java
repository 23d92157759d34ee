/*
 * One dialog listener class serving three unrelated buttons, picked by action type, with untyped
 * payload and target fields cast per branch. Type 0 (frozen-account cancel) and type 1 (register
 * under audit) log with the start param held in payload, then finish the chain callback held in
 * target with FREEZE_CANCEL or SUCCESS. Any other type reports a nickname-rule dialog button click
 * and cancels the dialog.
 */
package com.jalrovik.loginvalid;

import android.content.DialogInterface;

import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.misc.AppHelper;
import com.platform.account.userinfo.dialog.ModifyNickNameFragment;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

import java.util.Collections;
import java.util.HashMap;

/**
 * 冻结，取消
 */
@SuppressWarnings("AccessStaticViaInstance")
public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Its runtime type must match the action type: a start param for 0 and 1, a nickname fragment
     * otherwise; a mismatch throws ClassCastException at click time.
     */
    public final Object payload;
    public final Object target;
    public final int actionType;

    public MultiActionClickListener(int actionType, Object payload, Object target) {
        this.actionType = actionType;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        Object payload = this.payload;
        switch (actionType) {
            case 0:
                AppHelper.logLoginInfo("LoginValidProcessViewPresenter", (ILoginRegisterStartParam) payload,
                        "doValidResult login Freeze cancel");
                ((ChainCallback) target).onStepFinished(LoginRegisterErrorConstants.FREEZE_CANCEL);
                return;
            case 1:
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", (ILoginRegisterStartParam) payload,
                        "doAccountState register auding ");
                ((ChainCallback) target).onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                return;
            default:
                ModifyNickNameFragment nickNameContext = (ModifyNickNameFragment) payload;
                String appKeyName = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = nickNameContext.getSourceInfo();
                // The restriction message from the nickname bean held in target goes into the
                // event as rule_days.
                String updateNameRestrictMsg = ((AcModifyNickNameBean) target).getUpdateNameRestrictMsg();
                HashMap map = AuthCallbackHelper.newMapWithEntries("event_id", "nickname_rule_dialog_btn", 6, "type", "click");
                map.put("event_result", "page");
                map.put("page_mode", "native_page");
                map.put("rule_days", updateNameRestrictMsg);
                map.put("log_tag", "self_page");
                // Wrapped with Collections.unmodifiableMap, so any change attempted through the
                // passed map throws.
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                dialog.cancel();
                return;
        }
    }

}
