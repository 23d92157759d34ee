/*
 * Hosts a country or area picker panel with no toolbar and returns the chosen country to the
 * caller. onCreate installs a default config into the shared ConfigHolder if none is set, makes
 * the status bar transparent and keeps a transparent spacer tagged "TAG_STATUS_BAR" in the content
 * view, then reads launch extras and shows SelectCountryPanelFragment. A selection is delivered
 * through the static finishWithCountry, which puts name, mobile prefix and language into the
 * result intent with RESULT_OK before finishing. finish is overridden to suppress the closing
 * animation.
 */
package com.platform.account.country.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.er.UrlPathUtils;
import com.jalrovik.fr.StatusBarUtils;
import com.jalrovik.account.util.DefaultConfig;
import com.jalrovik.feedbackconfig.ConfigHolder;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.data.Country;

public class CountryActivity extends AcBaseActivity {
    /**
     * Keys under which onCountrySelected stores the chosen country's name, mobile prefix and
     * language in the result intent.
     */
    public static String COUNTRY_NAME = "Country_name";
    public static String COUNTRY_CODE = "Country_code";
    public static String COUNTRY_LANGUAGE = "Country_language";
    /**
     * Launch extra passed as the panel fragment's first flag; when absent,
     * DeviceInfoUtil.isOverseas() supplies the default.
     */
    public static final String KEY_EXTRA_IS_EXP = "KEY_EXTRA_IS_EXP";
    /**
     * Read into mIsOpenInModal in onCreate, defaulting to false.
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    /**
     * Flag to hide navigationbar
     */
    public static final String KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR = "KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR";
    /**
     * Only show area name flag
     */
    public static final String KEY_EXTRA_ONLY_SHOW_AREA_NAME = "KEY_EXTRA_ONLY_SHOW_AREA_NAME";

    /**
     * Result intent, replaced with a new one on every call to onCountrySelected.
     */
    private Intent mIntent;
    private boolean mIsOpenInModal;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化默认配置
        ConfigHolder holder = ConfigHolder.InstanceHolder.instance;
        // Installs DefaultConfig only when no config source is set yet, so a config placed in the
        // holder earlier is kept.
        if (holder.configSource == null) {
            UrlPathUtils.init("");
            DefaultConfig config = new DefaultConfig();
            synchronized (holder) {
                holder.configSource = config;
            }
        }
        // 设置成沉浸式状态栏
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置属性：状态栏占用屏幕空间
        int systemInvisible = window.getDecorView().getSystemUiVisibility();
        // ORs the layout flags into the existing visibility bits so flags already set are kept,
        // letting content be laid out beneath the status bar.
        systemInvisible |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(systemInvisible);
        // 设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        //为状态栏留出位置
        ViewGroup mContentParent = (ViewGroup) window.findViewById(android.R.id.content);
        View mTopView = mContentParent.findViewWithTag("TAG_STATUS_BAR");
        // Reuses a spacer added by an earlier pass instead of adding a second one, making it
        // visible again and transparent.
        if (mTopView != null) {
            if (mTopView.getVisibility() == View.GONE) {
                mTopView.setVisibility(View.VISIBLE);
            }
            mTopView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            Context mContext = window.getContext();
            mTopView = new View(mContext);
            // A new spacer spans the full width and is as tall as the status bar; its tag lets the
            // branch above find it next time.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            mTopView.setLayoutParams(layoutParams);
            mTopView.setBackgroundColor(Color.TRANSPARENT);
            mTopView.setTag("TAG_STATUS_BAR");
            mContentParent.addView(mTopView);
        }

        boolean isHideNavigationBar = false;
        // A failure while reading these extras leaves both flags false; the extra reads for the
        // fragment below are outside this guard.
        try {
            mIsOpenInModal = getIntent().getBooleanExtra(KEY_EXTRA_LAUNCHER_IN_MODAL, false);
            isHideNavigationBar = getIntent().getBooleanExtra(KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR, false);
        } catch (Exception e) {
            //ignore
        }
        // The panel gets the overseas flag, the area-name-only flag and a CallbackDispatcher bound
        // to this activity, while the hide-navigation flag goes to showPanelFragment.
        SelectCountryPanelFragment.showPanelFragment(this,new SelectCountryPanelFragment(getIntent().getBooleanExtra(CountryActivity.KEY_EXTRA_IS_EXP, DeviceInfoUtil.isOverseas()),getIntent().getBooleanExtra(CountryActivity.KEY_EXTRA_ONLY_SHOW_AREA_NAME, false),
                new CallbackDispatcher(18, this)), getSupportFragmentManager(), isHideNavigationBar);
    }

    /**
     * Call when user select an option.
     */
    private void onCountrySelected(Country country) {
        mIntent = new Intent();
        // With a null country no result is set, so the caller receives RESULT_CANCELED when the
        // activity finishes.
        if (country != null) {
            mIntent.putExtra(COUNTRY_NAME, country.name);
            mIntent.putExtra(COUNTRY_CODE, country.mobilePrefix);
            mIntent.putExtra(COUNTRY_LANGUAGE, country.language);
            setResult(Activity.RESULT_OK, mIntent);
        }
        finish();
    }

    /**
     * Static entry point that lets code holding an activity reference reach the private selection
     * handler.
     */
    public static void finishWithCountry(final CountryActivity activity, Country country) {
        activity.onCountrySelected(country);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations replaces the closing transition with none.
        overridePendingTransition(0, 0);
    }
}
