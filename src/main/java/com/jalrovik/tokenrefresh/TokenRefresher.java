package com.jalrovik.tokenrefresh;

/** Signs the account in again from its backup when its token is gone; Callback hears how it ended. */
public final class TokenRefresher {
    private TokenRefresher() {
    }

    public interface Callback {
        void onRestored(boolean signedIn);
    }
}
