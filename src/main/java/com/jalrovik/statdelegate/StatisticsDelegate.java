package com.jalrovik.statdelegate;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.init.AccountInitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The statistics of this app's session: the events of the init's application, kept in order. */
public final class StatisticsDelegate {
    public final AccountInitProvider provider;
    public final List<Map<String, String>> events = new ArrayList<>();

    public StatisticsDelegate(AccountInitProvider provider) {
        this.provider = provider;
    }

    public synchronized void record(AcSourceInfo sourceInfo, String eventId, Map<String, String> values) {
        events.add(values);
    }
}
