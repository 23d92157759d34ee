/*
 * Hosts the avatar preview: it shows no toolbar, styles the system bars and adds an AvatarFragment
 * into content_container on first creation. On large screens the content is laid out behind a
 * transparent navigation bar; elsewhere the bar takes the dark card background color.
 */
package com.platform.account.avatar.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.avatar2.AvatarFragment;
import com.jalrovik.compat.ContextHelper;
import com.jalrovik.display.ActivityUtils;
import com.jalrovik.log.Logger;
import com.jalrovik.statusbar.StatusBarHelper;
import com.jalrovik.darkmode.DarkModeUtil;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 *描述: AvatarFragment 预览 Activity
 */
public class AcAvatarPreviewActivity extends AcBaseBizActivity {
    private static final String TAG = "AcUserAvatarActivity";
    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void setNavigationStyle() {
        Window window = getWindow();
        // This flag is needed for the setNavigationBarColor calls below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int navigationColor = ContextHelper.ColorHelper.getColor(this, R.color.coui_color_background_with_card_dark);
        if (ActivityUtils.isLargeScreen(this)) {
            // OR keeps the flags already set; these layout flags let content draw under the status
            // and navigation bars without hiding them.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            window.setNavigationBarColor(navigationColor);
        }
        // The status bar style is applied only in night mode; in day mode it is left as it is.
        if (DarkModeUtil.isNightMode(this)) {
            StatusBarHelper.applyStatusBarStyle(window);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_userinfo_avatar);
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start, and the tag lookup guards against adding it twice.
        if (savedInstanceState == null) {
            AppCompatDelegate delegate = getDelegate();
            // delegate.y(); a minified AppCompatDelegate call with no clear public counterpart

            AvatarFragment userAvatarFragment = (AvatarFragment) getSupportFragmentManager()
                    .findFragmentByTag(AvatarFragment.class.getSimpleName());
            if (userAvatarFragment == null) {
                Logger.info(TAG, "add fragment~~");
                userAvatarFragment = new AvatarFragment();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.content_container, userAvatarFragment, AvatarFragment.class.getSimpleName());

                // Commits even if the activity's state was already saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
