package com.jalrovik.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The network layer's stored settings (such as its RSA public key), one instance a process. */
final class StreamReader {
    private static volatile StreamReader instance;

    public final SharedPreferences preferences;

    private StreamReader(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ac_net_request", Context.MODE_PRIVATE);
    }

    public static StreamReader getInstance(Context context) {
        if (instance == null) {
            synchronized (StreamReader.class) {
                if (instance == null) {
                    instance = new StreamReader(context);
                }
            }
        }
        return instance;
    }
}
