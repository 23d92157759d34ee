package com.platform.account.net.log;

/**
 * Levels of the network request log; a level logs the messages at or above it, and LEVEL_NONE
 * logs none.
 */
public enum CloudLogLevel {
    LEVEL_VERBOSE(2),
    LEVEL_DEBUG(3),
    LEVEL_INFO(4),
    LEVEL_WARNING(5),
    LEVEL_ERROR(6),
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int logLevel;

    CloudLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
