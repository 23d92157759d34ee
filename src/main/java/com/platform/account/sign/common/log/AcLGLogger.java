package com.platform.account.sign.common.log;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * Log of the login/register screens; a line about a chain run is prefixed with its way in,
 * its valid type and its trigger id.
 */
public final class AcLGLogger {
    private AcLGLogger() {
    }

    public static void i(String tag, String msg) {
        AccountLogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        AccountLogUtil.e(tag, msg);
    }

    public static void i(String tag, Object param, String msg) {
        AccountLogUtil.i(tag, prefix(param) + msg);
    }

    public static void e(String tag, Object param, String msg) {
        AccountLogUtil.e(tag, prefix(param) + msg);
    }

    private static String prefix(Object param) {
        if (param instanceof ILoginRegisterStartParam) {
            ILoginRegisterStartParam p = (ILoginRegisterStartParam) param;
            return "[" + p.getLoginRegisterTypeId() + "_" + p.validateType() + "_" + p.getSingleProcessId() + "] ";
        }
        return param == null ? "" : "[" + param + "] ";
    }
}
