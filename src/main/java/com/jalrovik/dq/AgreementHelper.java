/*
 * Starts agreement-URL lookups and routes the result to a handler. Both entry points first check
 * the network and, if it is down, show a no-connection toast and stop. Otherwise they build an
 * AcAgreementUrlRequest and run an AgreementUrlTask with the shared ConfigCenter and the
 * activity's source info. They then observe its LiveData on the given lifecycle owner, so results
 * arrive only while that owner is active. openAgreementUrl passes the caller's params and shows
 * the result through AgreementCallback type 0. openLoginAgreementUrl derives a code from
 * boot-guide and login state, fills in account fields, and sends the result to ResultDispatcher.
 */
package com.jalrovik.dq;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.account.task.AgreementUrlTask;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.loginui.BootGuideUtils;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public final class AgreementHelper {
    public static void openAgreementUrl(Context context, String serviceCode, String params, LifecycleOwner lifecycleOwner) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            ToastHelper.showRes(context, R.string.ac_string_network_status_tips_no_connect);
            return;
        }
        AcAgreementUrlRequest request = new AcAgreementUrlRequest(serviceCode, params);
        ConfigCenter configCenter = ConfigCenter.InstanceHolder.INSTANCE;
        // context must be an Activity, or this cast throws ClassCastException.
        AcSourceInfo byActivity = AcSourceInfo.getByActivity((Activity) context);
        new AgreementUrlTask(1, configCenter, request, byActivity).getLiveData().observe(lifecycleOwner, new AgreementCallback(
                context, 0));

    }

    public static void openLoginAgreementUrl(Context context, String serviceCode, ILoginRegisterStartParam iLoginRegisterStartParam, LifecycleOwner lifecycleOwner) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            ToastHelper.showRes(context, R.string.ac_string_network_status_tips_no_connect);
            return;
        }
        // Code table: boot guide with login gives "1008" and boot guide with registration gives
        // "1009"; otherwise login gives "1006" and registration "1007". For example, registering
        // outside the boot guide sends "1007".
        AcAgreementUrlRequest request = new AcAgreementUrlRequest(serviceCode, BootGuideUtils.isFromBootGuide(context) ? iLoginRegisterStartParam.isLogin() ? "1008" : "1009" : iLoginRegisterStartParam.isLogin() ? "1006" : "1007");
        // A phone account always sends the mobile number and calling code; the country code is
        // added only when registering.
        if (LoginRegisterTypeId.PHONE.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            request.setMobile(iLoginRegisterStartParam.getAccountId());
            request.setCountryCallingCode(iLoginRegisterStartParam.getCountryCallingCode());
            if (!iLoginRegisterStartParam.isLogin()) {
                request.setCountry(iLoginRegisterStartParam.getCountryCode());
            }

        } else if (LoginRegisterTypeId.EMAIL.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            request.setEmail(iLoginRegisterStartParam.getAccountId());
        } else if (LoginRegisterTypeId.BIOMETRIC.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            // A biometric account sends its account id as the user id; any type not matched here
            // sends only the code.
            request.setUserId(iLoginRegisterStartParam.getAccountId());
        }
        ConfigCenter configCenter = ConfigCenter.InstanceHolder.INSTANCE;
        AcSourceInfo byActivity = AcSourceInfo.getByActivity((Activity) context);
        new AgreementUrlTask(1, configCenter, request, byActivity).getLiveData().observe(lifecycleOwner, new ResultDispatcher(2,
                context));

    }
}
