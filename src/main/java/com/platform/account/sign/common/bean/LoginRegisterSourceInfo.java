/*
 * Holds the extra that a sign-in/register flow was started with and answers questions about its
 * source, each getter checking the extra and its source part for null first, so an unset extra
 * yields defaults.
 */
package com.platform.account.sign.common.bean;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the running sign-in/register flow came from: the extra it was started with and the
 * calling app that extra names.
 */
public class LoginRegisterSourceInfo {
    /**
     * Null until setLoginExtra is called; it can be replaced at any time, and later getters read
     * the new one.
     */
    private AcLoginExtra loginExtra;

    public AcLoginExtra getLoginExtra() {
        return loginExtra;
    }

    public void setLoginExtra(AcLoginExtra loginExtra) {
        this.loginExtra = loginExtra;
    }

    /** The calling app, or the unknown source before an extra is set. */
    public AcSourceInfo getSourceInfo() {
        // Without an extra or its source part, the unknown source is returned instead of null, so
        // getPackageName can call into it directly.
        if (loginExtra == null || loginExtra.getSourceExtra() == null) {
            return AcSourceInfo.getUnknownSource();
        }
        return loginExtra.getSourceExtra().toSourceInfo();
    }

    public String getPackageName() {
        return getSourceInfo().getPackageName();
    }

    public List<String> getSourceList() {
        if (loginExtra == null || loginExtra.getSourceExtra() == null) {
            // A fresh empty list when there is no source, so callers can iterate without a null
            // check.
            return new ArrayList<>();
        }
        return loginExtra.getSourceExtra().getSourceList();
    }

    public String getLoginTicket() {
        return hasSource() ? loginExtra.getSourceExtra().getLoginTicket() : null;
    }

    /**
     * The three flags read false, and getLoginTicket returns null, while the extra or its source
     * part is missing.
     */
    public boolean isFromPush() {
        return hasSource() && loginExtra.getSourceExtra().isFromPush();
    }

    public boolean isFromBoot() {
        return hasSource() && loginExtra.getSourceExtra().isFromBoot();
    }

    public boolean isFromBaseSdk() {
        return hasSource() && loginExtra.getSourceExtra().isFromBaseSdk();
    }

    private boolean hasSource() {
        return loginExtra != null && loginExtra.getSourceExtra() != null;
    }
}
