package com.jalrovik.er;

/**
 * The base path that relative page paths are resolved against; empty until set.
 */
public final class UrlPathUtils {

    private static volatile String sBasePath = "";

    private UrlPathUtils() {
    }

    public static void init(String basePath) {
        sBasePath = basePath == null ? "" : basePath;
    }
}
