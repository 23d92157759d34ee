package com.platform.account.open;

import com.jalrovik.dispatch2.TaskRunner;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * The game centre's account switch page: once the user has signed in (callback.ResultDispatcher
 * kind 17) it answers the game centre that the account is switched and closes; a failed sign-in
 * closes it with no answer.
 */
public class GameCenterSwitchActivity extends AcBaseBizActivity {
    public static final int FLAG = 0;

    /** Starts the switch: its task (TaskRunner kind 17) answers the game centre (RESULT_OK) and closes. */
    public void startSwitch() {
        runOnUiThread(new TaskRunner(17, this));
    }
}
