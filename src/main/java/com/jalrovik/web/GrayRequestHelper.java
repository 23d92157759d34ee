package com.jalrovik.web;

/** Holds the one gray-environment HTTP client of the app. */
public final class GrayRequestHelper {
    public static final class Holder {
        public static final GrayRequestHelper INSTANCE = new GrayRequestHelper();
    }

    public final GrayHttpClient client = new GrayHttpClient();

    private GrayRequestHelper() {
    }
}
