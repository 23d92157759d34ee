/*
 * Hosts the user-info modify route without a toolbar, over a fully transparent list container, and
 * closes with a dialog-style exit animation.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.callback4.RunnableTask;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

@Route(path = "/user_info/modify")
public class AcUserInfoItemActivity extends AcBaseBizActivity {
    public static final int defaultValue = 0;

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListContainer.setBackgroundColor(0);
        // The task is queued on the container, so it runs on the UI thread once the view is
        // attached, and only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            mListContainer.post(new RunnableTask(22, this));
        }

    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.coui_center_dialog_exit);
    }
}
