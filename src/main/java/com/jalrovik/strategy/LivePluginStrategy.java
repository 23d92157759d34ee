package com.jalrovik.strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * How a list of plugin items is run: alone (StandaloneStrategy) or as a group (GroupStrategy).
 */
public abstract class LivePluginStrategy {
    public final List items;

    protected LivePluginStrategy(List items) {
        this.items = new ArrayList<>(items);
    }
}
