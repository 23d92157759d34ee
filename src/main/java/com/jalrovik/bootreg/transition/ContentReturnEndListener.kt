/*
 * When the content return animation ends, sets host.isAnimationFinished first and then passes the
 * host and the stored activity to SurfaceIconHolder.finishReturnTransition. Start, repeat and
 * cancel do nothing here.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.UiLogger

class ContentReturnEndListener(val host: SurfaceIconHolder, val activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        UiLogger.d(host.tag, "initContentReturnAnimation.doOnEnd")
        host.isAnimationFinished = true
        SurfaceIconHolder.finishReturnTransition(host, activity)
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }

}
