/*
 * Implements the cloud agent's verification hook. It takes the access token from the data-center
 * provider, found through the router, adds the caller's business parameters and starts the verify
 * SDK on the given activity. The SDK reports back through a callback that parses the raw result
 * JSON with Gson into a CloudVerifyResult and passes it to the caller's callback. An empty raw
 * result or a parse failure reaches the caller as null. The device id comes from a separate router
 * lookup each time it is needed.
 */
package com.platform.account.sign.boot.cloud;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.cloudagent.AccountVerifyAgent;
import com.jalrovik.router.ArouterRouter;
import com.google.gson.Gson;
import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.observer.VerifySDKHelper;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public class IAccountVerifyAgentImpl implements AccountVerifyAgent {
    private static final String TAG = "IAccountVerifyAgentImpl";

    @Override
    public void startVerify(Activity activity, CloudVerifyBusinessParam cloudVerifyBusinessParam, VerifyResultCallBack verifyResultCallBack) {
        // Without the data-center provider there is no access token, so the method returns early
        // and reports a null result to verifyResultCallBack on this path.
        ICoreProvider coreProvider = (ICoreProvider) ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if(null == coreProvider){
            AccountLogUtil.e(TAG, "startVerify but ICoreProvider is null");
            verifyResultCallBack.onResult(null);
            return;
        }

        String accountToken = coreProvider.getAccessToken();
        // The caller's mk and ms values become the bizk and bizs fields, and the operate type is
        // always the fixed "VERIFY_TYPE". The device id here comes from a second router lookup,
        // separate from the one that produced the token.
        VerifyBusinessParamConfig verifyConfigParam = new VerifyBusinessParamConfig.Builder()
                .addUserToken(accountToken)
                .bizk(cloudVerifyBusinessParam.getMk())
                .bizs(cloudVerifyBusinessParam.getMs())
                .businessId(cloudVerifyBusinessParam.getBusinessId())
                .appId(cloudVerifyBusinessParam.getAppId())
                .deviceId(deviceId())
                .operateType("VERIFY_TYPE")
                .create();

        VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
        // The extra params carry the device id too, fetched by a third router lookup, so both
        // objects can hold different values if the provider's answer changes between calls.
        verifyBusinessExtraParams.deviceId = deviceId();

        // The cast throws ClassCastException when the activity is not a FragmentActivity, before
        // the SDK is started.
        VerifySDKHelper verifyHelper = new VerifySDKHelper((FragmentActivity) activity, new Callback<UserLoginVerityEvent>() {
            @Override
            public void callback(UserLoginVerityEvent event) {
                // A null or empty raw result skips parsing and reports null.
                if (TextUtils.isEmpty(event.originResult)) {
                    verifyResultCallBack.onResult(null);
                    return;
                }

                CloudVerifyResult cloudVerifyResult = null;
                // If Gson throws, the error is only logged, cloudVerifyResult stays null, and
                // onResult is still called once with null.
                try {
                    cloudVerifyResult = new Gson().fromJson(event.originResult, CloudVerifyResult.class);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG,e);
                }
                verifyResultCallBack.onResult(cloudVerifyResult);
            }
        });
        verifyHelper.startVerifySdk(null, verifyConfigParam, verifyBusinessExtraParams, false, true);
    }


    /**
     * Returns "" when the router lookup or getDeviceId throws. A null provider throws
     * NullPointerException, which is caught here, so that case also gives "". Otherwise it returns
     * whatever getDeviceId returns.
     */
    private String deviceId() {
        String deviceId = "";
        try {
            ICoreProvider iCoreProvider = (ICoreProvider) ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            deviceId = iCoreProvider.getDeviceId();
        } catch (Exception e) {
            AccountLogUtil.e(TAG,"deviceId is error" + e.getMessage());
        }
        return deviceId;
    }

}
