package com.platform.account.interfaces;

/** The feedback service the host hands to the account init (InitParams.acProvider). */
public interface IAcFeedBack {
}
