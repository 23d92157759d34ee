/*
 * Carries an Android Messenger in a public field, which AcGuidanceParam's register factory
 * attaches to the chain parameter.
 */
package com.platform.account.sign.guidance.data;

import android.os.Messenger;

import androidx.annotation.Keep;

@Keep
public class AcRegisterGuidanceParam {

    public Messenger mMessenger;

    public AcRegisterGuidanceParam(Messenger mMessenger) {
        this.mMessenger = mMessenger;
    }
}
