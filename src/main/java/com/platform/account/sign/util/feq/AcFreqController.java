package com.platform.account.sign.util.feq;

import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Frequency control of the calls other apps make: each strategy counts one kind of answer per api
 * name in a window ("STRATEGY_SUCCESS" the successes, "STRATEGY_ERROR" the errors) and refuses the
 * api once the count reaches its limit, until the window that began with the first counted answer
 * is over. The counters live in the common preferences under "<apiName>_first_<kind>_time" and
 * "<apiName>_<kind>_count" (AcFreqControlUtils.clearAuthSuccessCache drops the success ones).
 */
public final class AcFreqController {
    private static final String TAG = "AcFreqController";
    private static final long WINDOW_MS = 60 * 60 * 1000L;
    private static final int MAX_COUNT = 20;

    private final Context context;
    private final String name;
    private final List<String> strategies;

    private AcFreqController(Context context, String name, List<String> strategies) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.strategies = strategies;
    }

    private static String kind(String strategy) {
        return "STRATEGY_SUCCESS".equals(strategy) ? "success" : "error";
    }

    /** False while any strategy's count of the api has reached its limit within the window. */
    public boolean isAllowRequest(String apiName) {
        long now = System.currentTimeMillis();
        for (String strategy : strategies) {
            String kind = kind(strategy);
            long first = SPreferenceCommonHelper.get(context, apiName + "_first_" + kind + "_time", 0L);
            int count = SPreferenceCommonHelper.get(context, apiName + "_" + kind + "_count", 0);
            if (first > 0 && now - first < WINDOW_MS && count >= MAX_COUNT) {
                AccountLogUtil.i(TAG, name + " refuses " + apiName + " by " + strategy);
                return false;
            }
        }
        return true;
    }

    /** Counts an answer of the api in the strategy of its kind, starting a new window when the last is over. */
    public void apiResponse(String apiName, AcApiResponse<?> response) {
        String strategy = response != null && response.code == AcApiResponse.SUCCESS_CODE ? "STRATEGY_SUCCESS" : "STRATEGY_ERROR";
        if (!strategies.contains(strategy)) {
            return;
        }
        String kind = kind(strategy);
        String timeKey = apiName + "_first_" + kind + "_time";
        String countKey = apiName + "_" + kind + "_count";
        long now = System.currentTimeMillis();
        long first = SPreferenceCommonHelper.get(context, timeKey, 0L);
        if (first <= 0 || now - first >= WINDOW_MS) {
            SPreferenceCommonHelper.put(context, timeKey, now);
            SPreferenceCommonHelper.put(context, countKey, 1);
        } else {
            SPreferenceCommonHelper.put(context, countKey, SPreferenceCommonHelper.get(context, countKey, 0) + 1);
        }
    }

    public static final class Builder {
        private final Context context;
        private final String name;
        private final List<String> strategies = new ArrayList<>();

        public Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public Builder addStrategy(String strategy) {
            strategies.add(strategy);
            return this;
        }

        public AcFreqController build() {
            return new AcFreqController(context, name, strategies);
        }
    }
}
