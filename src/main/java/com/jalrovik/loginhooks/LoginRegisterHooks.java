/*
 * Static login/register hooks that ignore their config argument and return fixed answers: no
 * supported valid type (a config built from false and null), zero retries, auto login not
 * disabled, local and valid-type checks enabled, no supported type and no login interception.
 */
package com.jalrovik.loginhooks;

import android.content.Context;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;

import java.util.Map;

public final class LoginRegisterHooks {
    public static LocalSupportValidTypeConfig getLocalSupportValidType(ILoginRegisterLocalConfig domain) {
        return new LocalSupportValidTypeConfig(false, null);
    }

    public static int getRetryCount(ILoginRegisterLocalConfig domain, String key) {
        return 0;
    }

    public static boolean isAutoLoginDisabled(ILoginRegisterLocalConfig domain) {
        return false;
    }

    public static boolean isLocalValidEnabled(ILoginRegisterLocalConfig domain) {
        return true;
    }

    public static boolean isSupportedType(ILoginRegisterLocalConfig domain, String key) {
        return false;
    }

    public static boolean isValidTypeEnabled(ILoginRegisterLocalConfig domain) {
        return true;
    }

    /**
     * Takes the context, source info and map but does nothing with any of them.
     */
    public static void onRegisterPrepare(ILoginRegisterLocalConfig domain, Context context, LoginRegisterSourceInfo sourceInfo, Map map) {

    }

    public static boolean shouldInterceptLogin(ILoginRegisterLocalConfig domain, Map map) {
        return false;
    }

}
