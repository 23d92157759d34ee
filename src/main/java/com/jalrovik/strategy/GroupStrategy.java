package com.jalrovik.strategy;

import java.util.List;

/**
 * Runs the items as one group.
 */
public final class GroupStrategy extends LivePluginStrategy {
    public GroupStrategy(List items) {
        super(items);
    }
}
