package com.jalrovik.web;

/** A page that may take the back key itself; true when it did. */
public interface BackPressHandler {
    boolean handleBackPress();
}
