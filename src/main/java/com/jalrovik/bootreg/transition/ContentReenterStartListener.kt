/*
 * Clears host.isAnimationFinished when the content reenter animation starts. The flag returns to
 * true through ContentReenterEndListener or ContentReenterCancelListener. The remaining callbacks
 * are empty.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import com.jalrovik.log.UiLogger

class ContentReenterStartListener(val host: SurfaceIconHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
        UiLogger.d(host.tag, "initContentReenterAnimation.doOnStart")
        host.isAnimationFinished = false
    }

}
