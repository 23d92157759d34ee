/*
 * A base web activity that either shows a panel fragment over a transparent window or inflates a
 * layout holding a web-view fragment, chosen by the is_panel extra. onCreate turns off decor
 * fitting so content draws under the system bars, then lets the subclass apply theme overlays and
 * supply the fragment or the panel. In the layout mode, inset listeners set the container's bottom
 * margin and pad the root view. A ResultReceiver passed in the intent receives RESULT_CANCELED
 * each time finish runs.
 */
package com.platform.account.webview.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalrovik.log.Logger2;
import com.jalrovik.view.WindowStyler;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.oplus.account.R;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.webview.fragment.BaseWebViewFragment;

/**
 * 通用WebView Activity
 *
 */
@Keep
public abstract class BaseWebViewActivity<T extends BaseWebViewFragment> extends WebExtActivity {

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Written only by parseParams from the is_panel extra, with false as the default.
     */
    private boolean mIsPanel = false;
    private ResultReceiver mResultReceiver;
    private View mRootView;


    /**
     * A null view registers no listener, so its margin never follows the insets.
     */
    private void fixKeyboardOcclusion(final View view) {
        if (null == view) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> applyKeyboardInsets(view, v, insets));
    }

    private WindowInsetsCompat applyKeyboardInsets(View webView, View panel, WindowInsetsCompat windowInsets) {
        // Takes the bottom inset of type 8. Outside full screen it subtracts the type-2 bottom
        // inset and clamps the result at zero; for example, 800 minus 120 gives a margin of 680.
        int bottom = windowInsets.getInsets(8).bottom;
        if (!com.jalrovik.base.ScreenUtils.isFullScreen(this)) {
            bottom -= windowInsets.getInsets(2).bottom;
            if (bottom < 0) {
                bottom = 0;
            }
        }
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // Layout params without margin support leave the view untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottom;
            webView.setLayoutParams(layoutParams);
        }
        // The insets are returned as received, so dispatch carries on unchanged.
        return windowInsets;
    }

    /**
     * 动态调整系统栏适配
     */
    private WindowInsetsCompat applyContentPadding(View content, WindowInsetsCompat windowInsets) {
        // Padding comes from the type-2 insets; left, top and right are always applied as given.
        Insets insets = windowInsets.getInsets(2);
        int bottom = insets.bottom;
        // 伪全面屏和真全面屏有导航栏，webview需要处理底部padding
        if (com.jalrovik.base.ScreenUtils.isFullScreen(this)) {
            // On full screen, bottom padding is kept only when AppFeatureProviderUtils.a returns
            // true and the inset is at least 30 dp. At density 3 the threshold is 90 px, so 126 px
            // is kept and 63 px becomes 0.
            if (AppFeatureProviderUtils.a(getContentResolver())
                    && insets.bottom >= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics())) {
                bottom = insets.bottom;
            } else {
                bottom = 0;
            }
        }
        int right = insets.right;
        content.setPadding(insets.left, insets.top, right, bottom);
        return windowInsets;
    }

    private void parseParams() {
        // Must run before isPanel or getResultReceiver is read; onCreate calls it ahead of both.
        mIsPanel = getIntent().getBooleanExtra("is_panel", false);
        mResultReceiver = getIntent().getParcelableExtra("key_result_receiver");
    }

    private void setNavigationStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyler.apply(getWindow());
        }
    }

    /**
     * These static bridges let outside callers reach the private inset handlers of a given
     * activity.
     */
    public static WindowInsetsCompat applyKeyboardInsets(BaseWebViewActivity baseWebViewActivity, View webView, View panel, WindowInsetsCompat windowInsets) {
        return baseWebViewActivity.applyKeyboardInsets(webView, panel, windowInsets);
    }

    public static WindowInsetsCompat applyContentPadding(BaseWebViewActivity baseWebViewActivity, View content, WindowInsetsCompat windowInsets) {
        return baseWebViewActivity.applyContentPadding(content, windowInsets);
    }

    @Override
    public void finish() {
        // Whenever a receiver was passed, every finish reports RESULT_CANCELED with an empty
        // Bundle, whatever happened before.
        if (null != getResultReceiver()) {
            getResultReceiver().send(Activity.RESULT_CANCELED, new Bundle());
        } else {
            Logger2.log(TAG, "finish, getResultReceiver() is null");
        }
        super.finish();
    }

    public abstract T getWebViewFragment();

    public ResultReceiver getResultReceiver() {
        return mResultReceiver;
    }

    public boolean isPanel() {
        return mIsPanel;
    }

    public abstract void applyThemeOverlays();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With decor fitting off, the inset listeners set up below must supply the padding and
        // margins themselves.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setNavigationStyle();

        parseParams();

        // Runs after parseParams, so overlays can check isPanel, and before any content view is
        // set.
        applyThemeOverlays();

        if (isPanel()) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.web_sdk_transparent));
            // Skipped on recreation, as below: the fragment manager restores the shown panel.
            if (savedInstanceState == null) {
                showPanelFragment(getSupportFragmentManager(), getIntent().getExtras());
            }
        } else {
            setContentView(R.layout.activity_base_webview);
            View panelView = findViewById(R.id.fragment_container_view);
            mRootView = findViewById(R.id.root_view);

            // On recreation the fragment manager restores the fragment, so adding it again would
            // stack a duplicate.
            if (savedInstanceState == null) {
                showWebViewFragment(getSupportFragmentManager(), R.id.fragment_container_view, getIntent().getExtras());
            }
            fixKeyboardOcclusion(panelView);
            setMainContentViewPadding();
        }

    }

    public void setMainContentViewPadding() {
        // mRootView is null in panel mode, and then no padding listener is installed.
        if (mRootView == null ) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(mRootView, (v, insets) -> applyContentPadding(v, insets));
    }

    /**
     * 这里获取webview fragment
     */
    public void showWebViewFragment(FragmentManager fragmentManager, int id, Bundle args) {
        // The fragment comes from the subclass; a null fragment means nothing is added.
        showWebViewFragment(fragmentManager, getWebViewFragment(), id, args, true);
    }

    /**
     * 显示一个WebViewFragment，出现的位置为id，有切换动画
     */
    private void showWebViewFragment(
            FragmentManager fragmentManager,
            Fragment fragment,
            int id,
            Bundle args,
            boolean roll) {
        if (null != fragment) {
            //需要注意的是Bundle可能为null
            if (null != args) {
                // Null args leave any arguments the fragment already holds.
                fragment.setArguments(args);
            }
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                //slide_in_left出现 slide_out_right消失
                if (roll) {
                    // Only the enter and pop-exit animations are set; the exit and pop-enter
                    // animations are 0.
                    fragmentTransaction.setCustomAnimations(R.anim.webview_slide_in_left, 0, 0, R.anim.webview_slide_out_right);
                }
                fragmentTransaction.add(id, fragment, null);
                //可以返回
                fragmentTransaction.addToBackStack(null);
                // Allows committing after state is saved, at the cost of the transaction not being
                // restored; any exception is printed and the fragment is not shown.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The subclass must attach its panel here; it is called only on first creation in panel mode.
     */
    public abstract void showPanelFragment(
            FragmentManager fragmentManager,
            Bundle args);
}
