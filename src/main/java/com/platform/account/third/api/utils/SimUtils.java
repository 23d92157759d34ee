package com.platform.account.third.api.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The carrier of the SIM card, as the carrier one-key sign-in SDKs name it.
 */
public final class SimUtils {
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CM = 1;
    public static final int OPERATOR_CU = 2;
    public static final int OPERATOR_CT = 3;

    private SimUtils() {
    }

    /** "CM", "CU" or "CT" from the SIM's operator code, or "" when there is no known SIM. */
    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? null : tm.getSimOperator();
        if (simOperator == null) {
            return "";
        }
        switch (simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return "";
        }
    }

    /** The operator number for an SDK's operator type ("CM", "CU", "CT"). */
    public static int operator(String operatorType) {
        if ("CM".equalsIgnoreCase(operatorType)) {
            return OPERATOR_CM;
        } else if ("CU".equalsIgnoreCase(operatorType)) {
            return OPERATOR_CU;
        } else if ("CT".equalsIgnoreCase(operatorType)) {
            return OPERATOR_CT;
        }
        return OPERATOR_UNKNOWN;
    }
}
