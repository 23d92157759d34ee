/*
 * On cancellation of the content return animation, sets host.isAnimationFinished and then calls
 * SurfaceIconHolder.finishReturnTransition with the host and activity. These are the same steps
 * ContentReturnEndListener takes on a normal end.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.app.Activity
import com.jalrovik.log.UiLogger

class ContentReturnCancelListener(val host: SurfaceIconHolder, val activity: Activity) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
        UiLogger.d(host.tag, "initContentReturnAnimation.doOnCancel")
        host.isAnimationFinished = true
        SurfaceIconHolder.finishReturnTransition(host, activity)
    }

    override fun onAnimationStart(p0: Animator) {
    }

}
