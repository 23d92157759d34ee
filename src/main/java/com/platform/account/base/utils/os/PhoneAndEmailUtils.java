package com.platform.account.base.utils.os;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.log.AccountLogUtil;

import java.util.regex.Pattern;

/**
 * Phone numbers and email addresses: the SIM's own number, masking for display, and a plain
 * check of their form.
 */
public final class PhoneAndEmailUtils {
    private static final String TAG = "PhoneAndEmailUtils";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{5,15}$");

    private PhoneAndEmailUtils() {
    }

    /** The number and operator country code of the phone's SIM; null without a readable number. */
    public static LocalSimCardBean getOneSimInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) BizAgent.getInstance().getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return null;
            }
            String operator = tm.getSimOperator();
            String mcc = operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
            return new LocalSimCardBean(number, mcc);
        } catch (SecurityException e) {
            AccountLogUtil.w(TAG, "getOneSimInfo no permission");
            return null;
        }
    }

    /** "13812345678" shows as "138****5678": the first three and last four digits stay. */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** "alice@example.com" shows as "al***@example.com": up to two letters of the name stay. */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    public static boolean matchEmailSimple(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean matchMobileSimple(String text) {
        return text != null && MOBILE.matcher(text.replace(" ", "")).matches();
    }
}
