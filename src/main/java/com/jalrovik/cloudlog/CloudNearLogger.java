package com.jalrovik.cloudlog;

import com.oplus.log.Logger;

/**
 * The cloud kit's own log file writer (business "cloudkit"); logger stays null until the kit's
 * log is set up, and callers skip log work while it is.
 */
public final class CloudNearLogger {
    public volatile Logger logger;

    public static final class Holder {
        public static final CloudNearLogger INSTANCE = new CloudNearLogger();
    }
}
