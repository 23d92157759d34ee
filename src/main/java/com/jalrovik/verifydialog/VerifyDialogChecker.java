package com.jalrovik.verifydialog;

import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import java.util.List;

/**
 * Whether a verification status can be handled in a dialog rather than the full-screen page: one
 * step (one auth holding one detail) that only validates (password, mobile, email or emergency
 * contact); binding or setting something needs the page.
 */
public final class VerifyDialogChecker {
    private VerifyDialogChecker() {
    }

    public static boolean canShowInDialog(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        if (result == null || result.authList == null || result.authList.size() != 1) {
            return false;
        }
        List<SafeGetVerificationStatusProtocol.Detail> details = result.authList.get(0).detailList;
        if (details == null || details.size() != 1 || details.get(0) == null) {
            return false;
        }
        String operateType = details.get(0).operateType;
        return "validatePassword".equals(operateType) || "validateMobile".equals(operateType)
                || "validateEmail".equals(operateType) || "validateEmergency".equals(operateType);
    }
}
