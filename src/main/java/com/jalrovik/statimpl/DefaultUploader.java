package com.jalrovik.statimpl;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.Map;

/** The interceptor the init adds: writes each trace event to the account log and passes it on. */
public final class DefaultUploader implements IAcTraceInterceptor {
    @Override
    public Map<String, String> intercept(String logTag, String eventId, Map<String, String> eventMap) {
        AccountLogUtil.i("Statistics", "event " + logTag + "/" + eventId + " " + eventMap);
        return eventMap;
    }
}
