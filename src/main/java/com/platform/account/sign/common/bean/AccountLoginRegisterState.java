/*
 * Pairs a state code with an optional chain result, so observers can tell a run's start from its
 * end and read the result only at the end.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.NonNull;

/**
 * State of the login/register flow that its screens observe: started, or finished with its
 * result.
 */
public class AccountLoginRegisterState {
    /**
     * Only these two codes make isStart or isFinish true; any other value makes both false.
     */
    public static final int STATE_START = 1;
    public static final int STATE_FINISH = 2;

    private final int state;
    private final AccountLoginRegisterResult loginRegisterResult;

    public AccountLoginRegisterState(int state) {
        this(state, null);
    }

    public AccountLoginRegisterState(int state, AccountLoginRegisterResult loginRegisterResult) {
        this.state = state;
        this.loginRegisterResult = loginRegisterResult;
    }

    public boolean isStart() {
        return state == STATE_START;
    }

    public boolean isFinish() {
        return state == STATE_FINISH;
    }

    public AccountLoginRegisterResult getLoginRegisterResult() {
        return loginRegisterResult;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the state code, not the result.
        return "AccountLoginRegisterState{state=" + state + "}";
    }
}
