package com.jalrovik.strategy;

import java.util.List;

/**
 * Runs each item on its own.
 */
public final class StandaloneStrategy extends LivePluginStrategy {
    public StandaloneStrategy(List items) {
        super(items);
    }
}
