/*
 * Plays the reenter animations when the boot-registration page setting returns to host.pageId. It
 * marks isReenterAnimationExecuted and posts title, content and navigation bar animations to the
 * UI thread. It then unregisters itself. Content and navigation bar come back from the side the
 * exit observer slid them out to.
 */
package com.jalrovik.bootreg.transition

import android.database.ContentObserver
import android.os.Handler
import com.jalrovik.common.SwitchRunnable
import com.jalrovik.log.UiLogger
import com.jalrovik.util.CommonUtils

class BootRegPageReenterObserver(val host: SurfaceIconHolder, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        val bootRegPage = BootRegPageUtils.getBootRegPage(host.activity)
        UiLogger.d(host.tag, "bootRegPageReenterObserver.onChange, bootRegPage: $bootRegPage, pageId: ${host.pageId}")

        // Values other than pageId keep the observer registered for later changes.
        if (bootRegPage == host.pageId) {
            UiLogger.d(host.tag, "bootRegPageReenterObserver.onChange, execute reenter animation by setting")
            UiLogger.d(host.tag, "executeReenterAnimation, needExitTransition: ${host.needExitTransition}")
            // Gated on the exit flag rather than needEnterTransition, so a page without an exit
            // transition gets no reenter animation either.
            if (host.needExitTransition == true) {
                host.isReenterAnimationExecuted = true

                val titleActivity = host.activity
                val titleView = host.titleView
                UiLogger.d(host.tag, "initTitleReenterAnimation")
                if (titleActivity != null && titleView != null) {
                    titleActivity.runOnUiThread(SwitchRunnable(18, titleView, host))
                } else {
                    UiLogger.w(host.tag, "initTitleReenterAnimation, parameter error, return")
                }

                val contentActivity = host.activity
                val contentView = host.contentView
                if (contentActivity != null && contentView != null) {
                    // LTR example: screenWidth 1080 gives startX -1080, the position the exit
                    // slide ends at, so content returns from the left. The 1 passed here differs
                    // from the 0 used on enter.
                    val startX = if (CommonUtils.isRtl()) host.screenWidth else -host.screenWidth
                    UiLogger.d(host.tag, "initContentReenterAnimation, startX: $startX, endX: 0.0")
                    if (startX != 0.0f) {
                        contentActivity.runOnUiThread(ContentSlideInRunnable(contentView, startX, host, 1))
                    }
                } else {
                    UiLogger.w(host.tag, "initContentReenterAnimation, parameter error, return")
                }

                val navigationActivity = host.activity
                val navigationBarView = host.navigationBarView
                if (navigationActivity != null && navigationBarView != null) {
                    val startX = if (CommonUtils.isRtl()) host.screenWidth else -host.screenWidth
                    UiLogger.d(host.tag, "initNavigationBarReenterAnimation, startX: $startX, endX: 0.0")
                    if (startX != 0.0f) {
                        // Uses NavigationBarReenterRunnable, unlike enter and exit, which share
                        // NavigationBarSlideRunnable.
                        navigationActivity.runOnUiThread(NavigationBarReenterRunnable(navigationBarView, startX, host))
                    }
                } else {
                    UiLogger.w(host.tag, "initNavigationBarReenterAnimation, parameter error, return")
                }
            }
            // Reached on the first match whether or not animations ran, so reenter fires at most
            // once per registration.
            host.unregisterObserver(host.activity, this, false)
        }
    }

}
