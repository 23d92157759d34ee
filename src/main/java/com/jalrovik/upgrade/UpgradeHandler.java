package com.jalrovik.upgrade;

import android.app.Activity;

/** The upgrade service as the user centre uses it: the host hands it to the account init (ServiceHelper). */
public interface UpgradeHandler {
    /** Checks for a new version of the app from the given page; scene tells the caller. */
    void checkUpgrade(Activity activity, int scene);
}
