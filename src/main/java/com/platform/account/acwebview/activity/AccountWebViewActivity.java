/*
 * Gives the base web activity a PlainWebViewFragment for full-screen pages. When the base asks for
 * a panel, it shows an AccountWebViewPanelFragment as a dialog instead. No theme overlays are
 * applied.
 */
package com.platform.account.acwebview.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.webview2.PlainWebViewFragment;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;

/** The account web container: a full-screen page, or a panel when "is_panel" is set. */
public class AccountWebViewActivity extends BaseWebViewActivity<BaseWebViewFragment> {
    private static final String TAG = "AccountWebViewActivity";
    public static final int DEFAULT_CODE = 0;
    public static int classInitToken;

    @Override
    public BaseWebViewFragment getWebViewFragment() {
        return new PlainWebViewFragment();
    }

    @Override
    public void applyThemeOverlays() {
    }

    @Override
    public void showPanelFragment(FragmentManager fragmentManager, Bundle args) {
        AccountWebViewPanelFragment panel = new AccountWebViewPanelFragment();
        // A null args becomes an empty Bundle, so the panel always has arguments to read; TAG
        // names the dialog's fragment transaction.
        panel.setArguments(args == null ? new Bundle() : args);
        panel.show(fragmentManager, TAG);
    }
}
