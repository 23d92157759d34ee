/*
 * Talks to a FIDO2 authenticator through a Fido2Communication. Each request carries a new request
 * id, an operation name and a message, and its answer is the "response" string extra of the reply
 * intent. search asks for "getAuthenticators" and turns the JSON array it gets back into
 * FidoAuthenticator entries. runOperation drives a BaseExecutor through its parameter check, its
 * client's request, and then its success or error callback. A missing answer or malformed JSON
 * becomes a Fido2Exception with SDK_ERROR.
 */
package com.jalrovik.authenticator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jalrovik.fido2.ActivityCommunication;
import com.jalrovik.fido2.BaseExecutor;
import com.jalrovik.fido2.CommunicationResponse;
import com.jalrovik.fido2.Fido2Communication;
import com.jalrovik.fido2.FidoAuthenticator;
import com.jalrovik.fido2.Fido2Utils;
import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.communication.Operation;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The client of the device's FIDO2 authenticator: it is available when an activity answers the
 * authenticator action, and each operation is one request to that activity through the
 * communication, answered with a JSON text under "response".
 */
public class AuthenticatorSearcher {
    public static final String ACTION_AUTHENTICATOR = "com.normelia.fido2.action.AUTHENTICATOR";

    /**
     * Shared by every instance, so request ids do not repeat across clients in the process; the
     * first request gets 1.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();

    public final Fido2Communication communication;

    public AuthenticatorSearcher(Fido2Communication communication) {
        this.communication = communication;
    }

    /** A client that reaches the authenticator through the calling activity. */
    public static ArrayList<AuthenticatorSearcher> activityClients(Context context) {
        ArrayList<AuthenticatorSearcher> clients = new ArrayList<>();
        // The context is held through a weak reference, so this list does not keep an activity
        // alive.
        clients.add(new AuthenticatorSearcher(new ActivityCommunication(new WeakReference<>(context))));
        return clients;
    }

    public boolean isAvailable(WeakReference<Context> reference) {
        // A missing or cleared reference counts as unavailable, and so does a device where no
        // activity answers the authenticator action.
        Context context = reference == null ? null : reference.get();
        return context != null
                && context.getPackageManager().resolveActivity(new Intent(ACTION_AUTHENTICATOR), 0) != null;
    }

    public String request(String operation, String message) throws Fido2Exception {
        CommunicationResponse reply = communication.sendRequest(REQUEST_ID.incrementAndGet(), message,
                new Operation(operation));
        String response = reply.intent == null ? null : reply.intent.getStringExtra("response");
        // A reply with no intent, or with no "response" extra, becomes an SDK_ERROR exception
        // whose message names the operation.
        if (response == null) {
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(status.getCode(), status.getMessage(operation + " has no response"));
        }
        return response;
    }

    /** The authenticators that can create a credential of these options. */
    public ArrayList<Authenticator> search(WeakReference<Context> context, PublicKeyCredentialCreationOptions options,
                                           Bundle extras) throws Fido2Exception {
        // The timeout is set on the shared communication only when the options carry one;
        // otherwise whatever timeout was set earlier stays in force.
        if (options.getTimeoutSeconds() != null) {
            communication.setTimeoutSeconds(options.getTimeoutSeconds().longValue());
        }
        ArrayList<Authenticator> list = new ArrayList<>();
        try {
            // With no extras the message is an empty string. Each array element must be an object,
            // and a malformed array or element ends the whole search with SDK_ERROR.
            JSONArray array = new JSONArray(request("getAuthenticators", extras == null ? "" : toJson(extras)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new FidoAuthenticator(item.optString("authType"), item.optString("aaguid"),
                        Authenticator.UVM.getUVM(item.optString("uvm")),
                        Authenticator.SecurityLevel.getSecurityLevel(item.optString("securityLevel")),
                        Authenticator.Platform.getManufacture(item.optString("platform"))));
            }
        } catch (JSONException e) {
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
        }
        return list;
    }

    private static String toJson(Bundle extras) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : extras.keySet()) {
            // JSONObject.wrap turns nested collections, arrays and maps into their JSON forms.
            json.put(key, JSONObject.wrap(extras.get(key)));
        }
        return json.toString();
    }

    /**
     * Runs one operation of an executor: the checks, the first available client, then the
     * authenticator's answer to the request's server data, or the error.
     */
    public static void runOperation(BaseExecutor<Fido2Response> executor, String operation) {
        Fido2Utils.logInfo("BaseExecutor", "run " + operation);
        try {
            executor.checkParameter();
            AuthenticatorSearcher client = executor.getApiClient();
            // The request's server data is passed on unchanged as the message.
            String response = client.request(operation, executor.request.request.serverData);
            executor.onSuccess(new Gson().fromJson(response, Fido2Response.class));
        } catch (Fido2Exception e) {
            executor.onError(e.getErrorCode(), e.getMessage());
        } catch (RuntimeException e) {
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            executor.onError(status.getCode(), status.getMessage(e.toString()));
        }
    }
}
