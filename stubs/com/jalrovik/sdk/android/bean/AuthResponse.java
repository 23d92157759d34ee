// Stand-in for the wallet SDK's AuthResponse (no registry serves the SDK): the answer of a wallet
// authorisation, as the wallet app hands it back to the calling app's callback activity.
package com.jalrovik.sdk.android.bean;

public class AuthResponse {
    private final String code;
    private final String authCode;
    private final String message;
    private final String state;

    public AuthResponse(String code, String authCode, String message, String state) {
        this.code = code;
        this.authCode = authCode;
        this.message = message;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMessage() {
        return message;
    }

    /** The state string the caller sent with its request, handed back unchanged. */
    public String getState() {
        return state;
    }
}
