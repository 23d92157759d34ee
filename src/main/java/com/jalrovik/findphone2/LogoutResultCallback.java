/*
 * Receives the boolean outcome of a logout request from FindPhoneLogoutControl.
 */
package com.jalrovik.findphone2;

public interface LogoutResultCallback {
    void onResult(boolean result);
}
