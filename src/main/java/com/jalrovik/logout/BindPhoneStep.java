/*
 * Decides during logout whether the user must bind a phone number and, if so, opens the bind flow
 * on the main thread. isNeedBindPhone judges this from the user's country and masked contacts;
 * performStep turns the decision into a step result through a LogoutStepCallback that records the
 * trace event before passing the result on. The step is skipped when the previous step says not to
 * continue or the token is invalid.
 */
package com.jalrovik.logout;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Locale;

/**
 * 绑定手机号步骤
 */
public final class BindPhoneStep extends AbstractLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    /**
     * 是否需要绑定手机号
     */
    public static boolean isNeedBindPhone(AcUserInfo userinfo) {
        if (userinfo == null) {
            return false;
        }
        // The comparison ignores case, and a null country never matches.
        boolean isChina = Locale.CHINA.getCountry().equalsIgnoreCase(userinfo.getCountry());
        if (isChina && !TextUtils.isEmpty(userinfo.getMaskedMobile())) { // 区域为国内且maskedMobile存在时，不需要绑定
            return false;
        }
        boolean containContact = !TextUtils.isEmpty(userinfo.getMaskedEmail()) || !TextUtils.isEmpty(userinfo.getMaskedMobile());
        boolean abroadNeedBindPhone = isChina || !containContact;// 国外时maskedMobile和maskedEmail都为空会返回需要绑定手机的true
        // Net effect: in China binding is needed only without a masked mobile; elsewhere only when
        // both masked email and masked mobile are empty. Example: country US with just a masked
        // email gives false.
        return isChina || abroadNeedBindPhone; // 国内不管maskedEmail是否为空都必须绑定手机号
    }

    @Override
    public final void performStep(LogoutContext logoutContext, AcLogoutStepResult preStepResult, ResultCallback callback) {
        LogoutStepCallback stepCallback = new LogoutStepCallback(this, logoutContext, callback, 0);
        // isNeedSkipBindPhone holds isNeedBindPhone's answer, so true here means binding is
        // needed.
        boolean isNeedSkipBindPhone = isNeedBindPhone(logoutContext.userInfo);
        LogUtils.logBoolean("isNeedBindPhone ", "e", isNeedSkipBindPhone);
        // Missing user info ends the flow with needFinish true and code -322035; isNeedBindPhone
        // already returned false for it.
        if (logoutContext.userInfo == null) {
            stepCallback.onResponse(new AcLogoutStepResult(false, true, -322035, "userinfo is empty"));
        } else {
            if (isNeedSkipBindPhone) {
                FragmentManager fm = logoutContext.activity.getSupportFragmentManager();
                CallbackDispatcher callbackWrap = new CallbackDispatcher(6, stepCallback);
                // The bind UI is started on the main executor with the fragment manager, and its
                // outcome reaches stepCallback through the dispatcher wrapped with mode 6.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new SwitchRunnable(27, fm, callbackWrap));
            } else {
                // -322038 lets the flow continue when no binding is needed.
                stepCallback.onResponse(new AcLogoutStepResult(true, false, -322038, "not need bind phone"));
            }

        }
    }

    @Override
    public final String getStepName() {
        return "bindPhone";
    }

    @Override
    public final boolean shouldSkip(LogoutContext logoutContext, AcLogoutStepResult preStepResult) {
        return super.shouldSkip(logoutContext, preStepResult) || LogoutContext.isTokenInvalid();
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult preStepResult) {
        TraceManager.InstanceHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildBindPhoneStepLog("fail", String.valueOf(-322076), "skip", ""));
        // Skipping passes the previous result on unchanged after the skip event with code -322076.
        return preStepResult;
    }
}
