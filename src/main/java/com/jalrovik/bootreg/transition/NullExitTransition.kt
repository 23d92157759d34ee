/*
 * An empty Transition: both capture methods record nothing and createAnimator always returns null,
 * so the framework runs no animation for it.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup

class NullExitTransition : Transition() {

    override fun captureEndValues(p0: TransitionValues?) {
    }

    override fun captureStartValues(p0: TransitionValues?) {
    }

    override fun createAnimator(p0: ViewGroup, p1: TransitionValues?, p2: TransitionValues?): Animator? {
        return null
    }

}
