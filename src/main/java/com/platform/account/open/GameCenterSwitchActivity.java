package com.platform.account.open;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.dispatch2.TaskRunner;
import com.jalrovik.router.Router;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * The game centre's account switch page: it asks for a sign-in and, once the user has signed in
 * (callback.ResultDispatcher kind 17), answers the game centre that the account is switched and
 * closes; a failed sign-in closes it with no answer.
 */
public class GameCenterSwitchActivity extends AcBaseBizActivity {
    public static final int FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-in page's result comes back through getLoginResultObserver when this page resumes.
        Router.getService(IAcSignInProvider.class).openSignIn(this, getSourceInfo());
    }

    @Override
    protected Observer<AcLoginResult> getLoginResultObserver() {
        return new ResultDispatcher(17, this);
    }

    /** Starts the switch: its task (TaskRunner kind 17) answers the game centre (RESULT_OK) and closes. */
    public void startSwitch() {
        runOnUiThread(new TaskRunner(17, this));
    }
}
