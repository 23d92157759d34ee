/*
 * Sets host.isAnimationFinished to true when the content reenter animation ends normally, pairing
 * with ContentReenterStartListener. Cancellation is covered separately by
 * ContentReenterCancelListener.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import com.jalrovik.log.UiLogger

class ContentReenterEndListener(val host: SurfaceIconHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        UiLogger.d(host.tag, "initContentReenterAnimation.doOnEnd")
        host.isAnimationFinished = true
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }

}
