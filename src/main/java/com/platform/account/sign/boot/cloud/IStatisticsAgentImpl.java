package com.platform.account.sign.boot.cloud;

import com.jalrovik.cloudagent.StatisticsAgent;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;

/**
 * Receives the cloud SDK's statistics events. They carry no request source, so they are written
 * to the account log rather than uploaded.
 */
public class IStatisticsAgentImpl implements StatisticsAgent {
    private static final String TAG = "IStatisticsAgentImpl";

    @Override
    public void onEvent(String eventId, Map<String, String> data) {
        AccountLogUtil.i(TAG, "cloud event " + eventId + " " + data);
    }
}
