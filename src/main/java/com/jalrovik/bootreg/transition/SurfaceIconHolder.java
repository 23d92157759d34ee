package com.jalrovik.bootreg.transition;

import android.animation.Animator;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The icons of a page transition: their state, the animators started on them, and the tag its logs use. */
public final class SurfaceIconHolder {
    public final List<Animator> animators = new ArrayList<>();
    public final String tag;
    /** Whether the icon is shown, and whether it is to be hidden now (null: not known yet). */
    public Boolean visibleFlag;
    public Boolean hiddenFlag;
    /** Whether a transition animation runs on the icon. */
    public boolean animating;
    /** The page's icons, each shown or hidden together; absent ones are null. */
    public android.view.View firstIcon;
    public android.view.View secondIcon;
    public android.view.View thirdIcon;
    public android.view.View fourthIcon;
    public android.view.View fifthIcon;
    public android.view.View sixthIcon;
    /** The views the transition fades, slides and scales; a finished transition resets them (null: none). */
    public android.view.View fadeView;
    public android.view.View slideView;
    public android.view.View scaleView;
    public android.view.View secondScaleView;

    /** Whether no page animation runs now: back presses are acted on only then. */
    public boolean isAnimationFinished = true;

    public SurfaceIconHolder(String tag) {
        this.tag = tag;
    }

    /** The return animation is over (ended or cancelled): the page closes with no further transition. */
    public static void finishReturnTransition(SurfaceIconHolder host, Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
