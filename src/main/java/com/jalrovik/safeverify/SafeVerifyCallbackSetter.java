/*
 * Lets the host give a fragment an AccountController, which may be null;
 * SafeValidateSmsCodeFragment stores it as delegate.
 */
package com.jalrovik.safeverify;

import androidx.annotation.Nullable;

import com.jalrovik.account.controller.AccountController;

public interface SafeVerifyCallbackSetter {

    void setOperateCallback(@Nullable AccountController delegate);

}
