package com.jalrovik.common

import android.os.Message
import com.jalrovik.compat.CallbackAdapter
import com.jalrovik.br.Transforms.Transformer
import com.jalrovik.fp.DialogActions.ActionCallback
import com.jalrovik.fp.DialogEvents
import com.jalrovik.fp.DialogHolder
import com.jalrovik.gb.NetworkStateProvider
import com.jalrovik.netlog.CloudNetLogger
import com.jalrovik.m.ResultCallback
import com.jalrovik.fido2.Fido2Utils
import com.jalrovik.webauthn.request.AuthRequest
import com.jalrovik.findphone2.FindPhoneLogoutControl
import com.jalrovik.findphone2.MessengerDelegate
import com.jalrovik.tq.CloudDispatcher
import com.jalrovik.wg.DeviceInfoProvider
import com.jalrovik.x.MessageCallback
import com.normelia.fido2sdk.Fido2Exception
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions
import com.normelia.fido2sdk.parameter.RequestOptions
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor
import org.json.JSONObject

/**
 * Implements several callbacks; mode selects how transform treats its input.
 */
internal class AuthCallbackHelper(val mode: Int) :MessageCallback,ActionCallback, NetworkStateProvider, ResultCallback, AuthRequest.OptionsConverter,
    CloudLoggingInterceptor.Logger, Transformer, DeviceInfoProvider {
    override fun onMessage(msg: Message?, extra: Any?) {
        val control=extra as FindPhoneLogoutControl?
        msg?.run {
            // A non-null message needs extra to be a control, or !! throws; it is passed on only
            // while the service connection is connected.
            val connection=control!!.serviceConnection
            if (connection!=null &&connection.connected){
                MessengerDelegate.InstanceHolder.instance.dispatchMessage(msg,control.messengerHandler)
            }
        }

    }

    /**
     * Mode 3 treats input as Void and returns true; other modes treat it as a list of ints and
     * always return null.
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
     * Only casts the argument to String; nothing else happens.
     */
    override fun accept(prefix: Any?) {
        prefix as String?
    }

    override fun convert(serverData: JSONObject?): RequestOptions {
        serverData?.run {
            // Data lacking both allowCredentials and rpId is rejected; null data throws the same
            // exception below.
            if (!has("allowCredentials") && !has("rpId")) {
                throw Fido2Exception("Authentication parseServerData error,Dot CredentialRequestOptions")
            }
            val requestOptions= PublicKeyCredentialRequestOptions()
            Fido2Utils.parseServerOptions(requestOptions,this)
            // getString throws when rpId is absent, so data carrying only allowCredentials still
            // fails here.
            requestOptions.rpId=getString("rpId")
            // optJSONArray yields null when allowCredentials is missing, so the parser must accept
            // null.
            requestOptions.allowCredentials=Fido2Utils.parseTransports(optJSONArray("allowCredentials"))
            return requestOptions
        }
        throw Fido2Exception("Authentication parseServerData error,Dot CredentialRequestOptions")
    }

    override fun logNetMessage(str: String) {
       CloudNetLogger.logInfo("Net",str)
    }

    override fun onResultCode(code: Int) {
        // Code -1 triggers the positive dialog action and -2 the negative; any other code is
        // ignored.
        when(code){
            -1-> {
                // The cast throws if the held listener is not a DialogListener.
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

    override fun isNetworkAvailable(): Boolean = CloudDispatcher.isNetworkConnected

    override fun onDeleteTicketFailed(msg: Exception) {
        CallbackAdapter.logErrorMessage(msg,StringBuilder("deleteBlockStoreTicket fail "),
            "BlockStoreProvider")
    }

}
