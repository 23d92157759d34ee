package com.jalrovik.statdelegate;

import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;

import java.util.Map;

/**
 * The trace helper the init hands to AcTraceManager: each event goes on to the host's trace
 * upload (the callbacks the host handed to the init), where the host handed one.
 */
public final class StatisticsDelegate implements IAcTraceHelper {
    public final AccountInitProvider provider;

    public StatisticsDelegate(AccountInitProvider provider) {
        this.provider = provider;
    }

    @Override
    public void upload(String logTag, String eventId, Map<String, String> eventMap) {
        if (provider.callbackHolder != null) {
            ((FeedbackNavigator.TraceReporter) provider.callbackHolder).report(logTag, eventId, eventMap);
        }
    }
}
