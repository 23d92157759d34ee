/*
 * Gathers unrelated callback implementations into one class whose only state is the mode given at
 * construction, and in this class only transform reads mode. Incoming messages go to the messenger
 * delegate while the logout control's service connection is live. Server JSON is turned into FIDO2
 * request options, dialog result codes are routed to the shared dialog listener, and the network
 * and logging hooks delegate to static helpers. The companion object gives Java callers static
 * helpers: several names that all build the same two-entry trace map, put-then-report chain-event
 * helpers, error-logging wrappers and lifecycle-owner null checks.
 */
package com.jalrovik.common

import android.os.Message
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.compat.CallbackAdapter
import com.jalrovik.br.Transforms.Transformer
import com.jalrovik.fp.DialogActions.ActionCallback
import com.jalrovik.fp.DialogEvents
import com.jalrovik.fp.DialogHolder
import com.jalrovik.gb.NetworkStateProvider
import com.jalrovik.netlog.CloudNetLogger
import com.jalrovik.m.ResultCallback
import com.jalrovik.fido2.Fido2Utils
import com.jalrovik.log.Logger2
import com.jalrovik.logging.LogUtils
import com.jalrovik.logintrace.LoginRegisterTrace
import com.jalrovik.webauthn.request.AuthRequest
import com.jalrovik.findphone2.FindPhoneLogoutControl
import com.jalrovik.findphone2.MessengerDelegate
import com.jalrovik.accountlog.CloudDispatcher
import com.jalrovik.wg.DeviceInfoProvider
import com.jalrovik.ipc.MessageBridge.Transformer as MessageCallback
import com.normelia.fido2sdk.Fido2Exception
import com.normelia.fido2sdk.parameter.PublicKeyCredentialDescriptor
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions
import com.normelia.fido2sdk.parameter.RequestOptions
import okhttp3.logging.HttpLoggingInterceptor
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import org.json.JSONObject
import java.util.Collections

/**
 * Implements several callbacks; mode selects how transform treats its input.
 */
internal class AuthCallbackHelper(val mode: Int) :MessageCallback,ActionCallback, NetworkStateProvider, ResultCallback, AuthRequest.OptionsConverter,
    HttpLoggingInterceptor.Logger, Transformer, DeviceInfoProvider, ActivityResultCallback<Any?> {
    /**
     * extra must be a FindPhoneLogoutControl or null, and any other type throws
     * ClassCastException; a null msg skips all work, but a non-null msg needs a present control
     * because of the !! below.
     */
    override fun onMessage(msg: Message?, extra: Any?) {
        val control=extra as FindPhoneLogoutControl?
        msg?.run {
            val connection=control!!.serviceConnection
            // Dispatches only while a connection exists and reports itself connected; otherwise
            // the message is dropped without notice.
            if (connection!=null &&connection.connected){
                MessengerDelegate.InstanceHolder.INSTANCE.dispatchMessage(msg,control.messengerHandler)
            }
        }

    }

    /**
     * Mode 3 casts source to Void?, so in practice only null passes, and answers true; every other
     * mode casts source to a nullable List and answers null. For example, mode 3 with null gives
     * true, and mode 0 with listOf(1, 2) gives null.
     */
    override fun transform(source: Any?): Any? {
        when(mode){
            3->{
                source as Void?
                return true
            }
            else->{
                val codes=source as List<Int>?
                return null
            }
        }
    }

    /**
     * Only checks that prefix is a String or null; any other type throws ClassCastException, and
     * nothing else happens.
     */
    override fun accept(prefix: Any?) {
        prefix as String?
    }

    override fun convert(serverData: JSONObject?): RequestOptions {
        serverData?.run {
            // Rejects the data only when both keys are absent, so either key alone passes this
            // check.
            if (!has("allowCredentials") && !has("rpId")) {
                throw Fido2Exception("Authentication parseServerData error,Dot CredentialRequestOptions")
            }
            val requestOptions= PublicKeyCredentialRequestOptions()
            // Fido2Utils.parseOptions fills the options from the JSON first; rpId and
            // allowCredentials are assigned after it, so the values set here are the ones kept.
            Fido2Utils.parseOptions(requestOptions,this)
            // JSONObject.getString throws JSONException when rpId is missing, so data holding only
            // allowCredentials passes the check above but stops here.
            requestOptions.rpId=getString("rpId")
            // optJSONArray yields null when allowCredentials is absent or not an array; the parsed
            // result is cast unchecked to a list of descriptors.
            @Suppress("UNCHECKED_CAST")
            requestOptions.allowCredentials=Fido2Utils.parseCredentialDescriptors(optJSONArray("allowCredentials")) as List<PublicKeyCredentialDescriptor>?
            return requestOptions
        }
        // Reached only when serverData is null, because the run block returns or throws in every
        // other case.
        throw Fido2Exception("Authentication parseServerData error,Dot CredentialRequestOptions")
    }

    /**
     * Each line that OkHttp's HttpLoggingInterceptor emits is written as info under the "Net" tag.
     */
    override fun log(str: String) {
       CloudNetLogger.logInfo("Net",str)
    }

    /**
     * -1 calls onPositive and -2 calls onNegative on the listener held in DialogHolder, and other
     * codes are ignored; the cast fails if that listener is null or not a
     * DialogEvents.DialogListener.
     */
    override fun onResultCode(code: Int) {
        when(code){
            -1-> {
                val listener=DialogHolder.dialogListener as DialogEvents.DialogListener
                listener.onPositive()
            }
            -2-> {
                val listener=DialogHolder.dialogListener as DialogEvents.DialogListener
                listener.onNegative()
            }
            else->{

            }
        }
    }

    /**
     * Reads CloudDispatcher's connectivity flag anew on each call, with no caching here.
     */
    override fun isNetworkAvailable(): Boolean = CloudDispatcher.isNetworkConnected

    /**
     * The failure is only logged with a fixed prefix under the BlockStoreProvider tag and is not
     * rethrown.
     */
    override fun onDeleteTicketFailed(msg: Exception) {
        CallbackAdapter.logErrorMessage(msg,StringBuilder("deleteBlockStoreTicket fail "),
            "BlockStoreProvider")
    }

    /** Mode 16 hands this in for a sign-in result whose contract did its work in parseResult. */
    override fun onActivityResult(result: Any?) {
    }

    companion object {
        /** See TraceMaps.newMap; the type stays Java's, so Kotlin callers may put nullable values. */
        @JvmStatic
        fun newMapWithEntries(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            TraceMaps.newMap(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun newHashMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun buildMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun createMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun createEventMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun createReportParams(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun mapWithEntries(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun newEventMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun newLogMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        @JvmStatic
        fun newTraceMap(key1: String, value1: String?, capacity: Int, key2: String, value2: String?) =
            newMapWithEntries(key1, value1, capacity, key2, value2)

        /** Puts key to value into map, then reports trace (unmodifiable) as a login/register chain event. */
        @JvmStatic
        fun putAndReportChainEvent(map: MutableMap<String, String?>, key: String, value: String?,
                                   trace: Map<String, String?>, startParam: ILoginRegisterStartParam) {
            // The put happens before the report, so if map and trace are the same instance, the
            // new entry is part of what gets reported.
            map[key] = value
            // The unmodifiable wrapper is a view over trace, so the reporter cannot change it
            // through this reference, while later changes the caller makes to trace still show
            // through.
            LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(trace))
        }

        /**
         * putAndSend, putAndTrace, putAndReport and putAndUpload all forward unchanged to
         * putAndReportChainEvent.
         */
        @JvmStatic
        fun putAndSend(map: MutableMap<String, String?>, key: String, value: String?,
                       trace: Map<String, String?>, startParam: ILoginRegisterStartParam) =
            putAndReportChainEvent(map, key, value, trace, startParam)

        @JvmStatic
        fun putAndTrace(map: MutableMap<String, String?>, key: String, value: String?,
                        trace: Map<String, String?>, startParam: ILoginRegisterStartParam) =
            putAndReportChainEvent(map, key, value, trace, startParam)

        @JvmStatic
        fun putAndReport(map: MutableMap<String, String?>, key: String, value: String?,
                         trace: Map<String, String?>, startParam: ILoginRegisterStartParam) =
            putAndReportChainEvent(map, key, value, trace, startParam)

        @JvmStatic
        fun putAndUpload(map: MutableMap<String, String?>, key: String, value: String?,
                         trace: Map<String, String?>, startParam: ILoginRegisterStartParam) =
            putAndReportChainEvent(map, key, value, trace, startParam)

        /** Logs prefix followed by the exception's message as an error under tag. */
        @JvmStatic
        fun logException(e: Throwable, prefix: CharSequence, tag: String) {
            // A null message is concatenated as the text "null"; for example, prefix "load fail "
            // with no message logs "load fail null".
            Logger2.logError(tag, prefix.toString() + e.message)
        }

        /**
         * logError, appendErrorAndReport and appendErrorToLog all only call logException.
         */
        @JvmStatic
        fun logError(e: Throwable, prefix: CharSequence, tag: String) = logException(e, prefix, tag)

        @JvmStatic
        fun appendErrorAndReport(e: Throwable, prefix: CharSequence, tag: String) = logException(e, prefix, tag)

        @JvmStatic
        fun appendErrorToLog(e: Throwable, prefix: CharSequence, tag: String) = logException(e, prefix, tag)

        /**
         * Unlike the wrappers above, this one and logWithBoolean delegate to LogUtils.
         */
        @JvmStatic
        fun logErrorWithPrefix(e: Exception, prefix: String, tag: String) = LogUtils.logErrorWithPrefix(e, prefix, tag)

        @JvmStatic
        fun logWithBoolean(prefix: String, tag: String, value: Boolean) = LogUtils.logBoolean(prefix, tag, value)

        /** The element [fromEnd] places from the end (1 is the last), or null when the list is shorter. */
        @JvmStatic
        fun elementFromEnd(list: List<*>, fromEnd: Int): Any? = list.getOrNull(list.size - fromEnd)

        /**
         * StringBuilder.append writes "null" for a null String, so joinToBuilder("a", null, "c")
         * yields "anullc".
         */
        @JvmStatic
        fun joinToBuilder(first: String?, second: String?, third: String?): StringBuilder =
            StringBuilder().append(first).append(second).append(third)

        /** The lifecycle callbacks of an observer take only a present owner. */
        @JvmStatic
        fun requireLifecycleOwner(owner: androidx.lifecycle.LifecycleOwner?) {
            // requireNotNull throws IllegalArgumentException with the message "owner" when owner
            // is null.
            requireNotNull(owner) { "owner" }
        }

        /**
         * The started, resumed, active and created variants only do the null check, and none of
         * them inspects the lifecycle state.
         */
        @JvmStatic
        fun requireStartedOwner(owner: androidx.lifecycle.LifecycleOwner?) = requireLifecycleOwner(owner)

        @JvmStatic
        fun requireResumedOwner(owner: androidx.lifecycle.LifecycleOwner?) = requireLifecycleOwner(owner)

        @JvmStatic
        fun requireActiveOwner(owner: androidx.lifecycle.LifecycleOwner?) = requireLifecycleOwner(owner)

        @JvmStatic
        fun requireCreatedOwner(owner: androidx.lifecycle.LifecycleOwner?) = requireLifecycleOwner(owner)
    }

}
