/*
 * Reacts to the host activity's lifecycle callbacks by logging each one and updating the shared
 * SurfaceIconHolder. On resume it may release the holder, clears its pending requests and syncs
 * the activity's boot-reg page. On pause it stores the holder's last time and alpha. On destroy it
 * clears the activity's fragment, activity and option flags.
 */
package com.oplus.boot.ui.transition

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.common.e
import com.jalrovik.log.UiLogger
import com.jalrovik.bootreg.transition.BootRegPageUtils
import com.jalrovik.bootreg.transition.SurfaceIconHolder

/**
 * Keeps the transition state in step with the lifecycle of the host activity.
 */
class ActivityLifecycleObserver(
    private val controller: SurfaceIconHolder,
    private val activity: FragmentActivity
) : e {

    override fun onDestroy(owner: LifecycleOwner) {
        UiLogger.log(controller.tag, "addActivityObserver.onDestroy")
        // Any throwable raised during teardown is caught and passed to logError with the holder's
        // tag, so onDestroy never lets it escape.
        try {
            controller.run {
                setFragmentActive(activity, false)
                setFragmentFlag(activity, false)
                setActivityFlag(activity, false)
                setFlag(activity, optionN, false)
                setFlag(activity, optionO, false)
                setFlag(activity, optionQ, false)
                setFlag(activity, optionP, false)
                activity.lifecycle.c(this@ActivityLifecycleObserver)
            }
        } catch (t: Throwable) {
            "addActivityObserver.onDestroy, got an exception: ${t.message}".logError(controller.tag)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        UiLogger.log(controller.tag, "addActivityObserver.onStart")
    }

    override fun onResume(owner: LifecycleOwner) {
        UiLogger.log(controller.tag, "addActivityObserver.onResume")
        controller.run {
            // Release runs only when a reset was requested and no hide was requested, and both
            // nullable flags are exactly true; a null isPending or isVisible counts as false.
            if (isPending == true && isVisible == true && pendingReset && !pendingHide) {
                release()
            }
            // Both pending requests are cleared on every resume, whether or not release ran, so
            // each one applies to a single resume only.
            pendingReset = false
            pendingHide = false
            // When the holder is not restored, the activity's stored boot-reg page is overwritten
            // with the holder's value, but only if the two differ.
            if (!isRestored) {
                val source = BootRegPageUtils.getBootRegPage(activity)
                if (source != bootRegPage) {
                    BootRegPageUtils.setBootRegPage(activity, bootRegPage)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        UiLogger.log(controller.tag, "addActivityObserver.onPause")
        controller.run { updateState(activity, lastTime, lastAlpha) }
    }

    override fun onStop(owner: LifecycleOwner) {
        UiLogger.log(controller.tag, "addActivityObserver.onStop")
    }

}
