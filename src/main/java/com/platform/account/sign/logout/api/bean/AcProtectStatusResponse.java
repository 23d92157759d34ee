package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/**
 * The account's protection state: frozen, or in the middle of leaving a guardian's protection.
 */
@Keep
public class AcProtectStatusResponse {
    public boolean freeze;
    public boolean inApplyQuitGuardianProcess;
}
