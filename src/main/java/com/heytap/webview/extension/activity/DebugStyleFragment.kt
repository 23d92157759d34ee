/*
 * Debug style whose layout pairs the web view with a URL field and a confirm button, so a typed
 * URL can be loaded into the page by hand. onCreateView hands the root, web view and status layer
 * to the receiver and calls setStatusBarModel with true. Only after that does it wire the button's
 * click handler.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.garberex.appcompat.button.COUIButton
import com.jalrovik.navigation.WebStyle
import com.jalrovik.ui.ContentReceiver
import com.heytap.webview.extension.R

@WebStyle
class DebugStyleFragment : BaseStyleFragment() {
    @JvmField var urlInput: EditText? = null
    private var confirmBtn: COUIButton? = null

    private fun bindClickEvent() {
        confirmBtn?.setOnClickListener { loadUrl(this, it) }
    }

    override fun onCreateView(inflater: ViewGroup?, savedInstanceState: Bundle?, receiver: ContentReceiver) {
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_debug_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.debug_status_Layer)
        urlInput = root.findViewById(R.id.debug_style_url_input)
        confirmBtn = root.findViewById(R.id.debug_style_confirm)
        receiver.setRoot(root).setWebView(webView).setStatusLayer(statusLayer)
        setStatusBarModel(true)

        bindClickEvent()
    }

    companion object {
        private fun loadUrl(fragment: DebugStyleFragment, view: View) {
            val url = fragment.urlInput?.text.toString()
            // An empty field does nothing, so no blank URL is loaded.
            if (TextUtils.isEmpty(url)) {
                return
            }
            // The URL goes to the web view that getWebView returns; nothing happens if that
            // returns null.
            fragment.getWebView(WebView::class.java)?.loadUrl(url)
        }
    }
}
