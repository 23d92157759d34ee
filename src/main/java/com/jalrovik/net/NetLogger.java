/*
 * Forwards each line from the HTTP logging interceptor to AcUserInfoSync.log under the tag
 * AcIntercept.Log.
 */
package com.jalrovik.net;

import com.jalrovik.a.AcUserInfoSync;
import com.oplus.account.netrequest.intercepter.AcNetLoggingInterceptor;

public final class NetLogger implements AcNetLoggingInterceptor.Logger {
    @Override

    public final void log(String s2) {
        AcUserInfoSync.log("AcIntercept.Log", s2);
    }
}
