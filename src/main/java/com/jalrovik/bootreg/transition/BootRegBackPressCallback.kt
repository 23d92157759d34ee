/*
 * Acts on a back press only when host.isAnimationFinished is true. It forwards the press to the
 * activity with isEnabled cleared in the meantime, passes the host and its observers to
 * SurfaceIconHolder.finishBackPress, then calls remove(). Otherwise it only logs.
 */
package com.jalrovik.bootreg.transition

import com.jalrovik.k.m
import com.jalrovik.log.UiLogger

class BootRegBackPressCallback(val host: SurfaceIconHolder) : m(true) {

    override fun handleOnBackPressed() {
        UiLogger.d(host.tag, "OnBackPressedCallback.handleOnBackPressed, isAnimationFinish: ${host.isAnimationFinished}")
        if (host.isAnimationFinished) {
            this.isEnabled = false
            host.activity?.onBackPressed()
            this.isEnabled = true
            SurfaceIconHolder.finishBackPress(host, host.activity, host.enterObserver, host.exitObserver)
            this.remove()
        }
    }

}
