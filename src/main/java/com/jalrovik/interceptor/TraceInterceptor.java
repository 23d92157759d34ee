package com.jalrovik.interceptor;

import java.util.Map;

/**
 * Sees each trace event map before it is reported and returns the map to report on.
 */
public interface TraceInterceptor {
    Map intercept(Map eventMap);
}
