/*
 * A LiveData observer class with two behaviours chosen by callbackType. Type 0 treats the owner as
 * a TrafficLoginFragment and fills its phone and privacy text from a traffic bean. Any other type
 * treats the owner as an AuthCallback and reports a passkey-guide network response to it. The
 * owner's expected class depends on the type, so a mismatched pair fails with a ClassCastException
 * at the first change.
 */
package com.jalrovik.trafficlogin;

import com.jalrovik.accessibility.TalkbackHelper;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.cloud.util.CloudUtil;
import androidx.lifecycle.Observer;
import com.oplus.account.R;
import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class LoginStepCallback implements Observer {
    public final int callbackType;
    public final Object owner;

    public LoginStepCallback(int callbackType, Object owner) {
        this.callbackType = callbackType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        Object owner = this.owner;
        switch (callbackType) {
            case 0:
                // shows the traffic phone number and operator on the login page
                AcTrafficBean acTrafficBean = (AcTrafficBean) data;
                // A null bean is ignored and the fragment's views keep their current text.
                if (acTrafficBean != null) {
                    TrafficLoginFragment trafficLoginFragment = (TrafficLoginFragment) owner;
                    String phone = acTrafficBean.number;
                    trafficLoginFragment.getClass();
                    // The number is masked before display, and the same masked string becomes the
                    // accessibility description, so screen readers read only the masked form.
                    String formatPhone = CloudUtil.maskPhone(phone);
                    trafficLoginFragment.phoneText.setText(formatPhone);
                    TalkbackHelper.setContentDescription(trafficLoginFragment.phoneText, formatPhone);
                    // The operator name from the bean is inserted into the privacy string
                    // resource.
                    String privacyDesc = trafficLoginFragment.getString(R.string.ac_string_account_traffic_privacy1, acTrafficBean.operatorName);
                    trafficLoginFragment.privacyDescText.setText(privacyDesc);
                    return;
                }
                return;
            default:
                // result of the Google passkey guide request
                AcNetResponse response = (AcNetResponse) data;
                // Checks run in order: an unsuccessful response reports its own message, and a
                // successful one with null data reports a fixed message; both use the same error
                // code.
                if (!response.isSuccess()) {
                    ((AuthCallback) owner).onFailure(-318079, response.getErrorMessage());
                    return;
                } else if (response.getData() == null) {
                    ((AuthCallback) owner).onFailure(-318079, "getGooglePasskeyGuide data is null");
                    return;
                } else {
                    AuthCallback authCallback = (AuthCallback) owner;
                    // Only the isNeedGuide flag of the response data reaches the callback.
                    authCallback.onSuccess(((AcGooglePasskeyResponse) response.getData()).isNeedGuide());
                    return;
                }
        }
    }
}
