/*
 * Shows the result screen after a password change. It has a Lottie success animation chosen for
 * day or night mode, a summary view that a boolean extra shows or hides, and a close button that
 * behaves like back. launch builds the intent that carries that extra.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.darkmode.DarkModeUtil;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.R;

public class AcModifySuccessActivity extends AcBaseBizActivity {
    private static final String KEY_SHOW_MESSAGE = "KEY_SHOW_MESSAGE";

    private ButtonStateHelper mCloseBtnWrap;

    /**
     * AcModifyPasswordActivity passes false for the refresh-token choice and true for the other
     * choice.
     */
    public static void launch(Context context, boolean showMessage) {
        Intent intent = new Intent(context, AcModifySuccessActivity.class);
        intent.putExtra(KEY_SHOW_MESSAGE, showMessage);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCloseBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_title_modify_pwd);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_success);

        // Defaults to false, so an intent built without launch hides the summary.
        boolean showMessage = getIntent().getBooleanExtra(KEY_SHOW_MESSAGE, false);

        findViewById(android.R.id.summary).setVisibility(showMessage ? View.VISIBLE : View.GONE);
        COUIButton closeBtn = findViewById(android.R.id.closeButton);
        closeBtn.setOnClickListener(v -> AcModifySuccessActivity.this.onBackPressed());
        // Wraps the close button. The wrapper is told about configuration changes and released in
        // onDestroy.
        mCloseBtnWrap = new ButtonStateHelper(closeBtn,
                0);

        LottieAnimationView lottieAnimationView = findViewById(android.R.id.icon);
        // The asset is chosen by night mode at creation time and starts playing right away.
        if (DarkModeUtil.isNightMode(this)) {
            lottieAnimationView.setAnimation("ac_assets_userinfo_anima_success_night.json");
        } else {
            lottieAnimationView.setAnimation("ac_assets_userinfo_anima_success_light.json");
        }
        lottieAnimationView.playAnimation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCloseBtnWrap.release();
    }
}
