/*
 * Hands verification to the route /verify/old_activity2 with the current intent's extras, then
 * finishes the current activity.
 */
package com.platform.account.verify.compatible.strategy;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.support.ui.BaseCommonActivity;

public class VerifyDeprecatedStrategy {
    public void startVerify(BaseCommonActivity activity){
        ArouterRouter.getInstance()
                .build("/verify/old_activity2")
                .with(activity.getIntent().getExtras())
                .navigation(activity);
        activity.finish();
    }
}
