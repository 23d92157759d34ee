package com.jalrovik.camera;

import com.jalrovik.callbacks.LogoutRemindCallback;
import com.jalrovik.session.LogoutContext;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;

/**
 * The logout remind step's page, shown on the main thread: the remind page gets the logout state,
 * and its "back" and "fail" answers go through the step to the step's callback.
 */
public final class RemindTask implements Runnable {
    public final int kind;
    public final Object step;
    public final LogoutContext context;
    public final Object callback;

    public RemindTask(int kind, Object step, LogoutContext context, Object callback) {
        this.kind = kind;
        this.step = step;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        AcLogoutRemindFragment fragment = new AcLogoutRemindFragment();
        fragment.remindInfo = context;
        fragment.remindListener = new LoginChainListener(step, callback);
        fragment.remindCallback = new LogoutRemindCallback(step, callback);
        String tag = AcLogoutRemindFragment.class.getName();
        context.activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }
}
