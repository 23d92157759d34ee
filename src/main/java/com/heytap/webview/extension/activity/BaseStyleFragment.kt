/*
 * Base for web page styles that keeps an optional toolbar, the host the fragment was attached to,
 * and whether a title came in through the arguments. onAttach must run before getFragmentHost,
 * because the host is a lateinit field cast from the context. onCreate decides whether page titles
 * may replace the toolbar title. Subclasses pass in the toolbar with setToolbar before
 * updateNavigationIcon or onReceivedTitle can change anything.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.toolbar.COUIToolbar
import com.jalrovik.navigation.FragmentHost
import com.jalrovik.style.StyleHelper
import com.heytap.webview.extension.fragment.WebExtFragment

open class BaseStyleFragment : WebExtFragment() {
    private var toolbar: COUIToolbar? = null
    private lateinit var fragmentHost: FragmentHost
    private var hasArgTitle: Boolean = false

    /**
     * A null target matches any activity; otherwise the host's exact class must equal the target,
     * so a subclass of the target does not match.
     */
    private fun isTargetActivity(targetActivity: Class<out FragmentActivity>?, activity: FragmentActivity) =
            targetActivity == null || targetActivity == activity::class.java

    fun getFragmentHost(): FragmentHost = fragmentHost

    protected fun updateNavigationIcon(visible: Boolean) {
        if (visible) {
            toolbar?.let {
                val drawable = StyleHelper.getAttrDrawable(activity, android.R.attr.homeAsUpIndicator)
                it.navigationIcon = drawable
            }
        } else {
            toolbar?.let {
                it.navigationIcon = null
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context does not implement FragmentHost.
        fragmentHost = context as FragmentHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title made only of spaces counts as absent, so page titles can still show.
        hasArgTitle = !TextUtils.isEmpty(arguments?.getString("DefaultStyle.title")?.trim())
    }

    override fun onReceivedTitle(title: String?) {
        if (!hasArgTitle && !TextUtils.isEmpty(title)) {
           toolbar?.setTitle(title)
        }
    }

    protected fun setStatusBarModel(isDarkMode: Boolean) {
        StyleHelper.setStatusBarMode(activity, isDarkMode)
    }

    protected fun setToolbar(toolbar: COUIToolbar?) {
        this.toolbar = toolbar
    }

   companion object {
       fun matchesActivity(fragment: BaseStyleFragment, targetActivity: Class<out FragmentActivity>?, activity: FragmentActivity) =
               fragment.isTargetActivity(targetActivity, activity)
   }
}
