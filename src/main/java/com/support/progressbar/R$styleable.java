/*
 * Builds eight attribute-id tables for progress and loading views in one static initializer, which
 * runs once at class initialization. The first three tables are sized and then filled slot by
 * slot; the rest are written as array literals. In every table the ids run in name order, so an
 * id's index is where its name sorts, and adding a name shifts all later indexes.
 */
package com.support.progressbar;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUICircleProgressBar;
    public static final int[] COUICircularProgressBar;
    public static final int[] COUICompProgressIndicator;
    public static final int[] COUIHorizontalProgressBar;
    public static final int[] COUIInstallLoadProgress;
    public static final int[] COUILoadProgress;
    public static final int[] COUILoadingView;
    public static final int[] COUILottieLoadingView;

    static {
        // Seven slots, 0 to 6, with couiCircleMax at 0 and couiCircleProgressBarWidth at 6. A size
        // below seven would make a later store throw while the class initializes.
        int[] circleProgressBarAttrs = new int[7];
        circleProgressBarAttrs[0] = R.attr.couiCircleMax;
        circleProgressBarAttrs[1] = R.attr.couiCircleProgress;
        circleProgressBarAttrs[2] = R.attr.couiCircleProgressBarBgCircleColor;
        circleProgressBarAttrs[3] = R.attr.couiCircleProgressBarColor;
        circleProgressBarAttrs[4] = R.attr.couiCircleProgressBarHeight;
        circleProgressBarAttrs[5] = R.attr.couiCircleProgressBarType;
        circleProgressBarAttrs[6] = R.attr.couiCircleProgressBarWidth;
        COUICircleProgressBar = circleProgressBarAttrs;

        // couiCircularMax is index 1 and couiCircularProgress is index 3, because
        // couiCircularPauseDrawableTint sorts between them.
        int[] circularProgressBarAttrs = new int[10];
        circularProgressBarAttrs[0] = R.attr.couiCircularErrorDrawableTint;
        circularProgressBarAttrs[1] = R.attr.couiCircularMax;
        circularProgressBarAttrs[2] = R.attr.couiCircularPauseDrawableTint;
        circularProgressBarAttrs[3] = R.attr.couiCircularProgress;
        circularProgressBarAttrs[4] = R.attr.couiCircularProgressBarColor;
        circularProgressBarAttrs[5] = R.attr.couiCircularProgressBarHeight;
        circularProgressBarAttrs[6] = R.attr.couiCircularProgressBarSize;
        circularProgressBarAttrs[7] = R.attr.couiCircularProgressBarTrackColor;
        circularProgressBarAttrs[8] = R.attr.couiCircularProgressBarType;
        circularProgressBarAttrs[9] = R.attr.couiCircularProgressBarWidth;
        COUICircularProgressBar = circularProgressBarAttrs;

        int[] compProgressIndicatorAttrs = new int[11];
        compProgressIndicatorAttrs[0] = R.attr.couiAutoPlay;
        compProgressIndicatorAttrs[1] = R.attr.couiLoadingType;
        // The same id also opens COUILottieLoadingView, but there it sits at index 0 rather than
        // 2, so an index has meaning only against its own table.
        compProgressIndicatorAttrs[2] = R.attr.couiLottieLoadingJsonName;
        compProgressIndicatorAttrs[3] = R.attr.couiLottieLoadingRawRes;
        compProgressIndicatorAttrs[4] = R.attr.couiLottieLoadingViewHeight;
        compProgressIndicatorAttrs[5] = R.attr.couiLottieLoadingViewWidth;
        compProgressIndicatorAttrs[6] = R.attr.couiRepeatCount;
        compProgressIndicatorAttrs[7] = R.attr.couiSmallLottieLoadingViewHeight;
        compProgressIndicatorAttrs[8] = R.attr.couiSmallLottieLoadingViewWidth;
        compProgressIndicatorAttrs[9] = R.attr.couiTextFix;
        compProgressIndicatorAttrs[10] = R.attr.loadingTips;
        COUICompProgressIndicator = compProgressIndicatorAttrs;

        COUIHorizontalProgressBar = new int[]{R.attr.couiHorizontalProgressBarBackgroundColor, R.attr.couiHorizontalProgressBarProgressColor, R.attr.couiHorizontalProgressNeedRadius};
        // Thirteen ids: brightness is index 0 because it sorts ahead of every couiInstall name,
        // and disabledColor closes the table at 12.
        COUIInstallLoadProgress = new int[]{R.attr.brightness, R.attr.couiInstallDefaultColor, R.attr.couiInstallGiftBg, R.attr.couiInstallPadding, R.attr.couiInstallTextsize, R.attr.couiInstallTextview, R.attr.couiInstallViewHeight, R.attr.couiInstallViewWidth, R.attr.couiStyle, R.attr.couiThemeColor, R.attr.couiThemeColorSecondary, R.attr.couiThemeTextColor, R.attr.disabledColor};
        // couiState is index 4, and coui_state_default through coui_state_wait take 5 to 8,
        // because an upper-case S sorts before an underscore.
        COUILoadProgress = new int[]{R.attr.couiDefaultDrawable, R.attr.couiLoadProgressColor, R.attr.couiMax, R.attr.couiProgress, R.attr.couiState, R.attr.coui_state_default, R.attr.coui_state_fail, R.attr.coui_state_ing, R.attr.coui_state_wait, R.attr.loadingButtonNeedVibrate};
        COUILoadingView = new int[]{R.attr.couiLoadingViewBgCircleColor, R.attr.couiLoadingViewColor, R.attr.couiLoadingViewHeight, R.attr.couiLoadingViewType, R.attr.couiLoadingViewWidth};
        COUILottieLoadingView = new int[]{R.attr.couiLottieLoadingJsonName, R.attr.couiLottieLoadingViewHeight, R.attr.couiLottieLoadingViewWidth};
    }

    /**
     * The constructor is private and empty, so the tables are reached through the static fields.
     */
    private R$styleable() {
    }
}
