/*
 * Observes the logout response string and ends the verification with it. The JSON is parsed into
 * an API response. On success, a sign-in is started, the stored red-dot count and the badge count
 * are reset to 0, and the caller's callback message is sent. On failure, a network status toast is
 * shown and the same callback message is sent. Both paths finish the activity and report a logout
 * result event.
 */
package com.platform.usercenter.old.safe;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import com.jalrovik.event.LogoutEvents;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.identity.ProviderHelper;
import com.jalrovik.router.Router;
import com.jalrovik.common2.CommonUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.utils.AcStringConvertHelper;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

public final class VerifyResultListener implements Observer {
    public final SafeVerificationMainActivity2 activity;

    public VerifyResultListener(SafeVerificationMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object responseStr) {
        activity.hideLoadingDialog();
        AcApiResponse<LogoutAfterVerifyPwdBean.Response> response =
                (AcApiResponse<LogoutAfterVerifyPwdBean.Response>) JsonUtils.fromJson(
                        (String) responseStr, new LogoutVerifyCallback().getType());
        if (response.isSuccess()) {
            BaseHelper.reportAccountLog(LogoutEvents.createLogoutResultEvent("success"));
            Router.getInstance();
            IAcSignInProvider provider = Router.navigation(IAcSignInProvider.class);
            if (provider != null) {
                // Sign-in starts only when a provider is registered; otherwise this step is
                // skipped and the rest still runs.
                provider.startSignIn(activity.getSourceInfo(), false, "oldVerify2");
            }
            AccountPrefs.putValue(activity, "key_icon_red_dot_count", 0);
            Bundle args = new Bundle();
            args.putInt("app_badge_count", 0);
            ProviderHelper.callBundle(activity, null, Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, args);
            // requestLogoutAfterVerify has already filled resultEntity with the success code and
            // ticket, so those values are what this message delivers.
            CommonUtils.sendThirdCallbackMessage(activity.resultEntity, activity.messenger);
            activity.finish();
        } else {
            int errorType = response.code;
            activity.hideLoadingDialog();
            ToastHelper.showToastText(activity, AcStringConvertHelper.getNetStatusMessage(activity, errorType));
            // The failure path sends the same resultEntity, which still holds the values set
            // before the request.
            CommonUtils.sendThirdCallbackMessage(activity.resultEntity, activity.messenger);
            activity.finish();
            // The event label joins "fail" with the response code; for example, code 7 gives
            // "fail7". It is reported after finish has been called.
            BaseHelper.reportAccountLog(LogoutEvents.createLogoutResultEvent("fail" + response.code));
        }
    }
}
