package com.platform.account.interfaces;

/** The push service the host hands to the account init (InitParams.signInProvider). */
public interface IAcPush {
    String getPushId();
}
