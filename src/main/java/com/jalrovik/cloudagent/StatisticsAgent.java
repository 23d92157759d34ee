package com.jalrovik.cloudagent;

import java.util.Map;

/** Where the cloud SDK sends its statistics events; the host app hands it in. */
public interface StatisticsAgent {
    void onEvent(String eventId, Map<String, String> data);
}
