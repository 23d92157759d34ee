package com.jalrovik.host;

/**
 * A screen that hosts the safe-verification pages; a page sets the toolbar title through it.
 */
public interface SafeVerifyHostActivity {
    void onTitleChanged(String title);
}
