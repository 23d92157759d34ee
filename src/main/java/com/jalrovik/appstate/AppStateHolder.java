package com.jalrovik.appstate;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Holds a state read from the application: its configuration at the time. logout's
 * LogoutCallbackAdapter rebuilds it when a step answers code 1.
 */
public class AppStateHolder {
    public Configuration state;

    public Configuration createState(Application application) {
        return new Configuration(application.getResources().getConfiguration());
    }
}
