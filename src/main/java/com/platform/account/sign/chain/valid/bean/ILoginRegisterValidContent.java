package com.platform.account.sign.chain.valid.bean;

/**
 * The proof a sign-in sends to the server to be validated (password, code, biometric data...);
 * each kind is its own bean, sent as it is.
 */
public interface ILoginRegisterValidContent {
}
