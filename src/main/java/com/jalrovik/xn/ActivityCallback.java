package com.jalrovik.xn;

/** The activity hosting a security web page; the page calls it back when it is done. */
public interface ActivityCallback {
    void onCallback();
}
