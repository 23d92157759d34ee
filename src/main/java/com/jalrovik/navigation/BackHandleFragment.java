package com.jalrovik.navigation;

/**
 * A page that may handle the back key itself: true when it consumed it.
 */
public interface BackHandleFragment {
    boolean interceptBack();
}
