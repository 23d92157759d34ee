package com.jalrovik.browser;

/**
 * A screen that hosts the in-app verification web page; the page asks it to go back.
 */
public interface InnerBrowserCallback {
    void onBackRequested();
}
