package localserver;

import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.provider.CallbackHolder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the host's trace upload, which a host hands to the init as its callbacks: the events it is told. */
public final class HostTrace implements CallbackHolder, FeedbackNavigator.TraceReporter {
    private final Map<String, List<Map>> events = new ConcurrentHashMap<>();

    @Override
    public void report(String logTag, String eventId, Map map) {
        events.computeIfAbsent(logTag + "/" + eventId, key -> new CopyOnWriteArrayList<>()).add(map);
    }

    /** The first event told under the log tag and event id whose fields hold the values given (name, value, ...); null when none. */
    public Map told(String logTag, String eventId, String... fields) {
        for (Map map : events.getOrDefault(logTag + "/" + eventId, Collections.emptyList())) {
            boolean matches = true;
            for (int i = 0; i < fields.length; i += 2) {
                matches &= fields[i + 1].equals(String.valueOf(map.get(fields[i])));
            }
            if (matches) {
                return map;
            }
        }
        return null;
    }
}
