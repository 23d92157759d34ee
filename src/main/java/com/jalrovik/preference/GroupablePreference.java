package com.jalrovik.preference;

/**
 * A preference that can share one card with the preferences beside it on a screen; the position
 * in its group (first, middle, last, alone) decides the card's corners.
 */
public interface GroupablePreference {
    boolean canGroup();
}
