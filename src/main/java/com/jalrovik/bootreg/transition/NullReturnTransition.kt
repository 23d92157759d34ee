/*
 * A no-op Transition whose createAnimator always returns null after capturing nothing, so any
 * scene change it is attached to happens without framework motion.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup

class NullReturnTransition : Transition() {

    override fun captureEndValues(p0: TransitionValues?) {
    }

    override fun captureStartValues(p0: TransitionValues?) {
    }

    override fun createAnimator(p0: ViewGroup, p1: TransitionValues?, p2: TransitionValues?): Animator? {
        return null
    }

}
