/*
 * Sets host.isAnimationFinished to true when the content exit animation ends, which lets
 * BootRegBackPressCallback act on the next back press. Start, repeat and cancel do nothing.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.UiLogger

class ContentExitEndListener(val host: SurfaceIconHolder, activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        UiLogger.d(host.tag, "initContentExitAnimation.doOnEnd")
        host.isAnimationFinished = true
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }

}
