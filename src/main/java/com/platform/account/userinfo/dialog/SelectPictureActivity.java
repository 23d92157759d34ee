/*
 * Hosts SelectPictureFragment in an activity with no toolbar and a transparent container, passing
 * on the intent's "origin" extra, and closes with a dialog-style exit animation.
 */
package com.platform.account.userinfo.dialog;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.R;

public class SelectPictureActivity extends AcBaseBizActivity {

    public static final String TAG = "SelectPictureActivity";

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // 0 gives no enter animation for the screen shown next.
        overridePendingTransition(0, R.anim.coui_center_dialog_exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_layout_activity_userinfo_select_picture);
        String origin = getIntent().getStringExtra("origin");
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding again would duplicate it.
        if (savedInstanceState == null) {
            // Posted to the container's queue. commitAllowingStateLoss avoids an exception if
            // state was saved before the posted commit runs.
            mListContainer.post(() -> getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, SelectPictureFragment.newInstance(origin))
                    .commitAllowingStateLoss());
        }
    }
}
