package com.jalrovik.feedbacknav;

import android.content.Context;

import java.util.Map;

/** The feedback screens that the host offers the account screens (the feedback service it hands to the init). */
public interface FeedbackNavigator {

    /** The host's trace upload (the callbacks it hands to the init): told each trace event. */
    interface TraceReporter {
        void report(String logTag, String eventId, Map map);
    }

    /** The host's upgrade service (the one it hands to the init): opens the upgrade screen. */
    interface UpgradeImpl {
        void startUpgrade(Context context, int scene);
    }
}
