package com.jalrovik.tokencache;

/** The old secondary token last read after a sign-in ("" when there is none). */
public final class SecondaryTokenCache {
    private static volatile String token = "";

    public static void update(String secondaryToken) {
        token = secondaryToken == null ? "" : secondaryToken;
    }
}
