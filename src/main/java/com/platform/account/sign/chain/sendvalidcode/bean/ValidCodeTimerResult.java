package com.platform.account.sign.chain.sendvalidcode.bean;

/**
 * The state of the resend button of a valid code: 1 not sent yet, 2 sending, 3 counting down
 * ({@link #getSecond()} seconds left), 4 may be sent again.
 */
public class ValidCodeTimerResult {
    private final int state;
    private final int second;

    public ValidCodeTimerResult(int state, int second) {
        this.state = state;
        this.second = second;
    }

    public int getState() {
        return state;
    }

    public int getSecond() {
        return second;
    }
}
