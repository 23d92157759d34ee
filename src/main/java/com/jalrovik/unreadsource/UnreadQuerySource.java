package com.jalrovik.unreadsource;

/** Where the unread messages are counted: the message center of a key (the user centre's). */
public final class UnreadQuerySource {
    private final String key;

    public UnreadQuerySource(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
