package com.jalrovik.ui;

// Shared state: the height before the keyboard shrank the layout, and the last visible bottom seen.
public final class LayoutState {
    public static int savedHeight = 0;
    public static int lastBottom;
}
