package com.jalrovik.component;

/** A click target whose delegate, when set, takes the click. */
public class ClickTarget {
    public Object delegate;
}
