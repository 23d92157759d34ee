package com.jalrovik.pluginitem;

/**
 * One item a plugin strategy is built from: a standalone item runs on its own, the others run
 * as a group.
 */
public interface PluginItem {
    boolean isStandalone();
}
