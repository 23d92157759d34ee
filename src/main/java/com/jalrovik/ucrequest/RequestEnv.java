/*
 * Holds one mutable Application reference for request setup.
 */
package com.jalrovik.ucrequest;

import android.app.Application;

public final class RequestEnv {
    public Application application;
}
