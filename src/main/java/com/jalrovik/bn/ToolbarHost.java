package com.jalrovik.bn;

import android.view.MenuItem;

/** An activity whose toolbar a web page sets: title, back icon, back text and an action button. */
public interface ToolbarHost {
    void setToolbar(String title, boolean needBackIcon, String backText, String nextText,
                    MenuItem.OnMenuItemClickListener nextClickListener);
}
