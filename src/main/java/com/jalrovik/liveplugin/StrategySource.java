package com.jalrovik.liveplugin;

import com.jalrovik.strategy.LivePluginStrategy;

import java.util.List;

/**
 * Gives the plugin items and the strategy they are run with.
 */
public interface StrategySource {
    LivePluginStrategy createStrategy();

    List getItems();

    boolean isSingleStandalone();
}
