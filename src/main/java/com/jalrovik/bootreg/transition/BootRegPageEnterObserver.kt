/*
 * Reacts to changes of the shared boot-registration page setting. Once the stored page equals
 * host.pageId, it starts this page's enter animations if host.needEnterTransition is true, then
 * unregisters itself. The icon animation is driven directly inside onChange. The title, content,
 * progress and navigation bar animations are each posted to the UI thread as runnables that
 * receive the host. Each part is skipped with a warning when its activity or view is null, so a
 * page may animate only some of its views.
 */
package com.jalrovik.bootreg.transition

import android.database.ContentObserver
import android.os.Handler
import com.jalrovik.dispatch.Fido2Helper
import com.jalrovik.log.UiLogger
import com.jalrovik.account.util.CommonUtils
import com.oplus.anim.EffectiveAnimationView

class BootRegPageEnterObserver(val host: SurfaceIconHolder, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        // Null when the activity is null or the setting cannot be read.
        val bootRegPage = BootRegPageUtils.getBootRegPage(host.activity)
        UiLogger.d(host.tag, "bootRegPageEnterObserver.onChange, bootRegPage: $bootRegPage, pageId: ${host.pageId}")

        // Any other value, including null, leaves the observer registered, so a later change of
        // the setting can still match.
        if (bootRegPage == host.pageId) {
            UiLogger.d(host.tag, "bootRegPageEnterObserver.onChange, execute enter animation by setting")
            UiLogger.d(host.tag, "executeEnterAnimation, needEnterTransition: ${host.needEnterTransition}")
            // Only an explicit true starts animations. Either way the observer still unregisters
            // at the end of this branch.
            if (host.needEnterTransition == true) {
                // Set before any part starts, so it is true even if every view below turns out
                // null.
                host.isEnterAnimationExecuted = true

                val iconView = host.iconView
                UiLogger.d(host.tag, "initIconEnterAnimation, needPlayIconAnimation: ${host.needPlayIconAnimation}")
                // The icon is rewound to progress 0 and set to speed 1.5 before f() is called. Any
                // exception is logged instead of thrown, so the title, content, progress and
                // navigation bar parts still start.
                if (iconView != null && iconView is EffectiveAnimationView && host.needPlayIconAnimation) {
                    runCatching {
                        iconView.apply {
                            setProgress(0.0f)
                            setSpeed(1.5f)
                            f()
                        }
                    }.onFailure {
                        Fido2Helper.logError("initIconEnterAnimation, got an exception: ", it.message, host.tag)
                    }
                } else {
                    UiLogger.w(host.tag, "initIconEnterAnimation, param error, return")
                }

                val titleActivity = host.activity
                val titleView = host.titleView
                UiLogger.d(host.tag, "initTitleEnterAnimation")
                if (titleActivity != null && titleView != null) {
                    titleActivity.runOnUiThread(TitleEnterRunnable(titleView, host))
                } else {
                    UiLogger.w(host.tag, "initTitleEnterAnimation, parameter error, return")
                }

                val contentActivity = host.activity
                val contentView = host.contentView
                if (contentActivity != null && contentView != null) {
                    // Content starts one screen width off screen and slides to 0: from the right
                    // in LTR (+screenWidth), from the left in RTL. The reenter observer uses the
                    // opposite side and passes 1 instead of 0.
                    val startX = if (CommonUtils.isRtl()) -host.screenWidth else host.screenWidth
                    UiLogger.d(host.tag, "initContentEnterAnimation, startX: $startX, endX: 0.0")
                    // A zero screenWidth gives startX 0.0, so no slide is posted.
                    if (startX != 0.0f) {
                        contentActivity.runOnUiThread(ContentSlideInRunnable(contentView, startX, host, 0))
                    }
                } else {
                    UiLogger.w(host.tag, "initContentEnterAnimation, parameter error, return")
                }

                val progressActivity = host.activity
                val progressView = host.progressView
                val lastIndex = host.lastIndex
                val currentIndex = host.currentIndex
                val total = host.progressTotal
                UiLogger.d(host.tag, "initProgressEnterAnimation, lastIndex: $lastIndex, currentIndex: $currentIndex, total: $total")
                if (progressActivity != null && progressView != null && total != null) {
                    // The indicator only animates forward. lastIndex must be below currentIndex,
                    // and currentIndex must lie within 0..total-1. For example, total 6 accepts
                    // currentIndex 5 but rejects 6.
                    if (lastIndex >= currentIndex) {
                        UiLogger.w(host.tag, "initProgressEnterAnimation, lastIndex >= currentIndex: $currentIndex, return")
                    } else if (currentIndex > total - 1) {
                        UiLogger.w(host.tag, "initProgressEnterAnimation, progressIndex out of bounds, return")
                    } else {
                        // Progress positions are counted from the right edge in RTL layouts
                        val startScreenX = if (CommonUtils.isRtl()) {
                            host.screenWidth - (lastIndex + 1) * host.progressItemWidth
                        } else {
                            lastIndex * host.progressItemWidth
                        }
                        // Same formula with currentIndex. In LTR, currentIndex 3 gives 300, so
                        // with the values above the indicator moves 200 to the right.
                        val endScreenX = if (CommonUtils.isRtl()) {
                            host.screenWidth - (currentIndex + 1) * host.progressItemWidth
                        } else {
                            currentIndex * host.progressItemWidth
                        }
                        UiLogger.d(host.tag, "initProgressEnterAnimation, startScreenX: $startScreenX, endScreenX: $endScreenX")
                        // Equal positions, such as with a zero progressItemWidth, post nothing.
                        if (startScreenX != endScreenX) {
                            val originScreenX = CommonUtils.getScreenX(progressView) - progressView.translationX
                            progressActivity.runOnUiThread(
                                ProgressEnterRunnable(progressView, startScreenX, originScreenX, endScreenX, host)
                            )
                        }
                    }
                } else {
                    UiLogger.w(host.tag, "initProgressEnterAnimation, parameter error, return")
                }

                val navigationActivity = host.activity
                val navigationBarView = host.navigationBarView
                if (navigationActivity != null && navigationBarView != null) {
                    // The navigation bar enters from the same side as the content. Passing 0 here
                    // pairs with the exit observer's 1 for the same runnable.
                    val startX = if (CommonUtils.isRtl()) -host.screenWidth else host.screenWidth
                    UiLogger.d(host.tag, "initNavigationBarEnterAnimation, startX: $startX, endX: 0.0")
                    if (startX != 0.0f) {
                        navigationActivity.runOnUiThread(NavigationBarSlideRunnable(navigationBarView, startX, host, 0))
                    }
                } else {
                    UiLogger.w(host.tag, "initNavigationBarEnterAnimation, parameter error, return")
                }
            }
            // Runs on the first match even when needEnterTransition is not true, so the enter path
            // fires at most once per registration.
            host.unregisterObserver(host.activity, this, false)
        }
    }

}
