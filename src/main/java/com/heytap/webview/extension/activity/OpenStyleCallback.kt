/*
 * Serves as the function called with a URI, a style name and a bundle to open a page in that
 * style. The name resolves to a fragment class, with the default style as fallback, and that class
 * resolves to its activity. If the request's main flag is set, a new activity is always started.
 */
package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jalrovik.navigation.PageLauncher
import com.jalrovik.style.StyleHelper
import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.jsapi.JsApiRequest as JsApiObject

// Pushes the style's fragment into the current host when the style's activity matches,
// otherwise launches the style's activity.
internal class OpenStyleCallback(
    private val apiObject: JsApiObject,
    private val fragment: BaseStyleFragment,
    private val context: FragmentActivity,
) : (Uri, String, Bundle) -> Unit {
    override fun invoke(uri: Uri, style: String, bundle: Bundle) {
        val activity = StyleHelper.getStyleFragment(style) ?: StyleHelper.getDefaultStyleFragment()
        val targetActivity = StyleHelper.getStyleActivity(activity)

        if (apiObject.getBoolean("main", false)
            || !BaseStyleFragment.matchesActivity(fragment, targetActivity, context)
        ) {
            // If no activity is registered for the style, WebExtActivity hosts it.
            PageLauncher().setUri(uri).setBundle(bundle).setTarget(activity, targetActivity ?: WebExtActivity::class.java).launch(context)
        } else {
            fragment.getFragmentHost().push(WebExtFragment.Builder().setBundle(bundle).setUri(uri).build(context, activity))
        }
    }
}
