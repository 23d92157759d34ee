/*
 * Sets host.isAnimationFinished to true when the content reenter animation is cancelled, so a
 * cancelled slide does not leave back presses ignored. End, start and repeat do nothing.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import com.jalrovik.log.UiLogger

class ContentReenterCancelListener(val host: SurfaceIconHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
        UiLogger.d(host.tag, "initContentReenterAnimation.doOnCancel")
        host.isAnimationFinished = true
    }

    override fun onAnimationStart(p0: Animator) {
    }

}
