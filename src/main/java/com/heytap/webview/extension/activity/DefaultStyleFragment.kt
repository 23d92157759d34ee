/*
 * Default style that shows a toolbar above the web view, takes its title from the
 * DefaultStyle.title argument and pops this fragment from its host when the back button is tapped.
 * initView registers the toolbar with the base class before setting the navigation icon, because
 * updateNavigationIcon does nothing while no toolbar is set.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.jalrovik.navigation.WebStyle
import com.jalrovik.ui.ContentReceiver
import com.heytap.webview.extension.R

@WebStyle
class DefaultStyleFragment : BaseStyleFragment() {
    companion object {
        private fun onNavigateBack(fragment: DefaultStyleFragment, view: View) {
            fragment.getFragmentHost().pop(fragment)
        }
    }

    override fun onCreateView(inflater: ViewGroup?, savedInstanceState: Bundle?, receiver: ContentReceiver) {
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_default_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.default_status_Layer)

        receiver.setRoot(root).setWebView(webView).setStatusLayer(statusLayer)
        initView(root)
        setStatusBarModel(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The icon is fetched again from the theme attribute after a configuration change, so it
        // follows the new configuration.
        updateNavigationIcon(true)
    }

    private fun initView(view: View) {
        // The !! throws at once if the layout lacks this toolbar.
        val toolbar = view.findViewById<COUIToolbar>(R.id.default_style_toolbar)!!
        toolbar.setNavigationOnClickListener { onNavigateBack(this, it) }
        toolbar.setTitle(arguments?.getString("DefaultStyle.title"))
        setToolbar(toolbar)
        updateNavigationIcon(true)
    }
}
