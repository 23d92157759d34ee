/*
 * There is one process-wide instance, created when Holder is first used. upload passes each event
 * to every uploader in the list, in the order they were added.
 */
package com.jalrovik.stat;

import com.jalrovik.statdelegate.StatisticsDelegate;
import com.jalrovik.statupload.StatisticsUploader;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Statistics: each event goes to every uploader the init added. */
public final class StatisticsManager {
    public static final class Holder {
        public static final StatisticsManager INSTANCE = new StatisticsManager();
    }

    public StatisticsDelegate delegate;
    /**
     * A copy-on-write list lets uploaders be added while an upload is looping; that loop works on
     * the list as it was when it began.
     */
    public final CopyOnWriteArrayList<StatisticsUploader> uploaders = new CopyOnWriteArrayList<>();

    private StatisticsManager() {
    }

    public void upload(AcSourceInfo sourceInfo, String eventId, Map<String, String> values) {
        // With no uploaders the event is dropped silently, and an exception thrown by one uploader
        // stops the ones after it.
        for (StatisticsUploader uploader : uploaders) {
            uploader.upload(sourceInfo, eventId, values);
        }
    }
}
