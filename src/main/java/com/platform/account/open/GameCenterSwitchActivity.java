package com.platform.account.open;

import android.app.Activity;

import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * The game centre's account switch page: once the user has signed in (callback.ResultDispatcher
 * kind 17) it answers the game centre that the account is switched and closes; a failed sign-in
 * closes it with no answer.
 */
public class GameCenterSwitchActivity extends AcBaseBizActivity {
    public static final int FLAG = 0;

    /** Answers the calling game centre with the signed-in account (RESULT_OK) and closes. */
    public void startSwitch() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
