package com.jalrovik.accessibility;

import android.view.View;

/** What the screen reader says for a view. */
public final class TalkbackHelper {
    private TalkbackHelper() {
    }

    public static void setContentDescription(View view, String description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }
}
