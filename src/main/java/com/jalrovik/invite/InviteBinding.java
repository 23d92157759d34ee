package com.jalrovik.invite;

import android.view.View;

/** The invite input's views: the confirm button that a non-empty input enables; and who hears the verification's result. */
public class InviteBinding {
    public View confirmButton;

    /** Told the invite verification's result code. */
    public interface Listener {
        void onResult(String resultCode);
    }

    /** The invite flow waiting for the verification's result, if any. */
    public static Listener listener;

    public static void notifyResult(String resultCode) {
        if (listener != null) {
            listener.onResult(resultCode);
        }
    }
}
