/*
 * Fires when the boot-registration page setting moves away from host.pageId. It first records the
 * current and next page names and their PageIndexTable indexes on the host. Then, if
 * needExitTransition is true, it posts title, content and navigation bar exit animations to the UI
 * thread. It unregisters itself afterwards. Views leave toward the side opposite to where the
 * enter observer brings them in.
 */
package com.jalrovik.bootreg.transition

import android.database.ContentObserver
import android.os.Handler
import com.jalrovik.dispatch.ExecuteTask
import com.jalrovik.log.UiLogger
import com.jalrovik.account.util.CommonUtils

class BootRegPageExitObserver(val host: SurfaceIconHolder, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        val bootRegPage = BootRegPageUtils.getBootRegPage(host.activity)
        UiLogger.d(host.tag, "bootRegPageExitObserver.onChange, bootRegPage: $bootRegPage, pageId: ${host.pageId}")
        // A null read differs from any non-null pageId, so a failed read of the setting also takes
        // this exit path.
        if (bootRegPage != host.pageId) {
            UiLogger.d(host.tag, "bootRegPageExitObserver.onChange, execute exit animation by setting")
            with(host) {
                currentPage = pageId
                // A null or blank setting makes the next page the current one. For example, pageId
                // "wlan" with a blank setting gives nextPage "wlan" and both indexes 3.
                nextPage = if (bootRegPage == null || bootRegPage.isBlank()) currentPage else bootRegPage
                val map = PageIndexTable.pageIndexMap
                // Names missing from the table fall back to index 0, the same index as "guide".
                currentIndex = map[currentPage] ?: 0
                nextIndex = map[nextPage] ?: 0
                UiLogger.d(tag, "bootRegPageExitObserver.onChange, currentPage: $currentPage, currentIndex: $currentIndex, nextPage: $nextPage, nextIndex: $nextIndex")
            }

            UiLogger.d(host.tag, "executeExitAnimation, needExitTransition: ${host.needExitTransition}")
            if (host.needExitTransition == true) {
                host.isExitAnimationExecuted = true

                val titleActivity = host.activity
                val titleView = host.titleView
                UiLogger.d(host.tag, "initTitleExitAnimation")
                if (titleActivity != null && titleView != null) {
                    titleActivity.runOnUiThread(ExecuteTask(27, titleView, host))
                } else {
                    UiLogger.w(host.tag, "initTitleExitAnimation, parameter error, return")
                }

                val contentActivity = host.activity
                val contentView = host.contentView
                if (contentActivity != null && contentView != null) {
                    // Content leaves one screen width to the left in LTR (-screenWidth) and to the
                    // right in RTL. Only ContentExitRunnable also receives the activity.
                    val endX = if (CommonUtils.isRtl()) host.screenWidth else -host.screenWidth
                    UiLogger.d(host.tag, "initContentExitAnimation, startX: 0.0, endX: $endX")
                    if (0.0f != endX) {
                        contentActivity.runOnUiThread(ContentExitRunnable(contentView, endX, host, contentActivity))
                    }
                } else {
                    UiLogger.w(host.tag, "initContentExitAnimation, parameter error, return")
                }

                val navigationActivity = host.activity
                val navigationBarView = host.navigationBarView
                if (navigationActivity != null && navigationBarView != null) {
                    val endX = if (CommonUtils.isRtl()) host.screenWidth else -host.screenWidth
                    UiLogger.d(host.tag, "initNavigationBarExitAnimation, startX: 0.0, endX: $endX")
                    if (0.0f != endX) {
                        // Same runnable as the enter slide, but with the end position and 1 as
                        // last argument instead of a start position and 0.
                        navigationActivity.runOnUiThread(NavigationBarSlideRunnable(navigationBarView, endX, host, 1))
                    }
                } else {
                    UiLogger.w(host.tag, "initNavigationBarExitAnimation, parameter error, return")
                }
            }
            // Only reached after the page changed. While the setting still equals pageId, the
            // observer stays registered.
            host.unregisterObserver(host.activity, this, false)
        }
    }

}
