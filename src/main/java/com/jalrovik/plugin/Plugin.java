package com.jalrovik.plugin;

/**
 * A plugin that AccountController keeps in its list; plugins are told apart by their class.
 */
public interface Plugin {
}
