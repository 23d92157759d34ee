/*
 * Captures no start or end values and never creates an Animator, so using it as a transition
 * leaves affected views unanimated by the framework.
 */
package com.jalrovik.bootreg.transition

import android.animation.Animator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup

class NullSharedTransition : Transition() {

    override fun captureEndValues(p0: TransitionValues?) {
    }

    override fun captureStartValues(p0: TransitionValues?) {
    }

    override fun createAnimator(p0: ViewGroup, p1: TransitionValues?, p2: TransitionValues?): Animator? {
        return null
    }

}
