/*
 * Answers a JS API request for a country by handing the work to a headless
 * SelectCountryH5ContainerFragment. The request's flags and area are copied into the fragment's
 * arguments. A fragment-result listener is registered on the activity's fragment manager, and then
 * the fragment is added without a view. When the fragment posts under COUNTRY_CALLBACK_KEY, the
 * listener removes it and turns the Bundle into either success JSON or a failure carrying a code
 * and message.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.os.Bundle
import com.jalrovik.jsapi.JsApiCallback
import com.jalrovik.jsapi.JsApiHost
import com.jalrovik.jsapi.JsApiRequest
import com.platform.account.base.data.Country
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import org.json.JSONObject

private const val GET_COUNTRY_BY_AREA = "getCountryByArea"
private const val IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal"
private const val OPEN_COUNTRY_LIST_PAGE = "openCountryListPage"
private const val JS_AREA = "jsArea"
/**
 * These values must match the literal keys SelectCountryH5ContainerFragment reads and writes.
 */
private const val MESSAGE_CALLBACK_KEY = "message"
private const val COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY"
private const val IS_LAUNCH_KEY = "IS_LAUNCH_KEY"

/**
 * verify_sys.getCountryCallingCode: a SelectCountryH5ContainerFragment added to the page's activity
 * looks up the country of the area or opens the country list; the country it hands back is the
 * answer.
 */
class GetSupportCountryExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(host: JsApiHost, request: JsApiRequest, callback: JsApiCallback) {
        val activity = host.activity
        val fragmentManager = activity.supportFragmentManager
        val fragment = SelectCountryH5ContainerFragment()
        fragment.arguments = Bundle().apply {
            putBoolean(GET_COUNTRY_BY_AREA, request.getBoolean(GET_COUNTRY_BY_AREA, false))
            putBoolean(OPEN_COUNTRY_LIST_PAGE, request.getBoolean(OPEN_COUNTRY_LIST_PAGE, false))
            putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, request.getBoolean(IS_LAUNCHER_PAGE_IN_MODAL, false))
            putString(JS_AREA, request.getString(JS_AREA, null))
        }
        // Registered before the add so an early result is not missed; a new listener for the same
        // key replaces the previous one.
        fragmentManager.setFragmentResultListener(COUNTRY_CALLBACK_KEY, activity) { _, result ->
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            val country = result.getParcelable<Country>(COUNTRY_CALLBACK_KEY)
            if (country == null) {
                // A missing code reads as 0.
                invokeFailed(callback, result.getInt("code"), result.getString(MESSAGE_CALLBACK_KEY))
            } else {
                // countryCode is filled from the country's language field.
                invokeSuccess(callback, JSONObject().put("countryName", country.name)
                    .put("countryCode", country.language).put("callingCode", country.mobilePrefix))
            }
        }
        fragmentManager.beginTransaction().add(fragment, SelectCountryH5ContainerFragment.TAG).commitAllowingStateLoss()
    }
}
