package com.platform.account.sign.chain;

/**
 * Special situations a login/register chain starts in.
 */
public enum LoginRegisterSpecialScene {
    SEND_CODE, THIRD_BIND, SMS_DOWN_TIMEOUT;

    /** The scene's name, as chain keys and traces carry it. */
    public String getScene() {
        return name();
    }
}
