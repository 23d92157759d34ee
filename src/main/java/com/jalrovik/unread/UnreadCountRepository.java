package com.jalrovik.unread;

import com.jalrovik.unreadsource.UnreadQuerySource;

/** The user centre's unread message count: the source it is counted in. */
public final class UnreadCountRepository {
    public final Object querySource = new UnreadQuerySource("user_center");
}
