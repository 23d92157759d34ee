/*
 * Plain mutable holder pairing an Android Messenger with a bound flag.
 */
package com.jalrovik.callback3;

import android.os.Messenger;

public final class MessengerHolder {

    public boolean bound;
    public Messenger messenger;
}
