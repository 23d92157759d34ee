package com.jalrovik.cloudagent;

import android.content.Context;

/** Opens a web page for the cloud SDK (its licence pages); the host app hands it in. */
public interface WebPageJumpAgent {
    void jumpWebPage(Context context, String url);
}
