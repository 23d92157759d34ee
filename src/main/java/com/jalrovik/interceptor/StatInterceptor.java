/*
 * Measures each call through the rest of the chain and uploads one "net_request" statistic with
 * the path, the outcome and the elapsed milliseconds.
 */
package com.jalrovik.interceptor;

import com.jalrovik.stat.StatisticsManager;
import com.platform.account.base.utils.app.AppInfoUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Reports each request to statistics: path, answer code (or failure) and time taken. */
public final class StatInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // The map is filled in steps: the path first, the code once the outcome is known, and the
        // cost in finally.
        Map<String, String> stat = new HashMap<>();
        stat.put("path", request.url().encodedPath());
        try {
            Response response = chain.proceed(request);
            stat.put("code", String.valueOf(response.code()));
            return response;
        } catch (IOException e) {
            // A failure with no answer is recorded as code "failed" and thrown on.
            stat.put("code", "failed");
            throw e;
        } finally {
            // finally runs after success and failure alike, so each call is uploaded, e.g.
            // {path=/user/info, code=200, cost=120}. It has no code entry if an exception other
            // than an IOException escapes.
            stat.put("cost", String.valueOf(System.currentTimeMillis() - start));
            StatisticsManager.Holder.INSTANCE.upload(AppInfoUtil.getSourceInfo(), "net_request", stat);
        }
    }
}
