package com.jalrovik.config;

/** The log settings' hook when none was given: it lets every line through. */
public class DefaultLogHook {
    public boolean accept(String tag, String message) {
        return true;
    }
}
