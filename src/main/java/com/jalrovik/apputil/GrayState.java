package com.jalrovik.apputil;

/** The H5 gray environment the app runs in, set when the app comes to the front. */
public final class GrayState {
    public static String grayTag = "";
    public static boolean grayEnabled;

    private GrayState() {
    }
}
