package com.oplus.account;

import com.heytap.msp.push.HeytapPushManager;
import com.jalrovik.provider.SignInProvider;

/**
 * The push service the program hands to the account init (InitParams.signInProvider): its push id
 * is the registration id of the push SDK.
 */
public class AcPushImpl implements SignInProvider {

    @Override
    public String getPushId() {
        return HeytapPushManager.getRegisterID();
    }
}
