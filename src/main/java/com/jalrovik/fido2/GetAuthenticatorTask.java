/*
 * Runs an authenticator search for a credential-creation request and reports the result through
 * the base executor's success and error callbacks. run first makes sure the builder holds a
 * request, forces its timeout to five seconds, validates it with checkParameter, and then passes
 * the options and extras to the searcher. An empty search result is reported as NO_SUPPORT. Every
 * thrown exception is turned into a single onError call.
 */
package com.jalrovik.fido2;

import android.content.Context;

import com.jalrovik.webauthn.request.AuthRequest;
import com.jalrovik.webauthn.request.ResultListener;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.log.Logger2;
import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public final class GetAuthenticatorTask extends BaseExecutor<List<Authenticator>> {

    public GetAuthenticatorTask(BaseExecutor.Builder builder, ResultListener resultListener) {
        super(builder, resultListener);
    }

    @Override
    public final void checkParameter() throws Fido2Exception {
        super.checkParameter();
        if (!(request.request.options instanceof PublicKeyCredentialCreationOptions)) {
            Fido2SdkStatus statusError = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            String message = "options not instanceof PublicKeyCredentialCreationOptions";
            throw new Fido2Exception(statusError.getCode(), statusError.getMessage(message));
        }
        PublicKeyCredentialCreationOptions options = (PublicKeyCredentialCreationOptions) request.request.options;
        if (options.getTimeoutSeconds() != null && options.getTimeoutSeconds() <= 0) {
            Fido2SdkStatus statusError = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            String message = "Set the timeout time not to 0";
            throw new Fido2Exception(statusError.getCode(), statusError.getMessage(message));
        }
    }

    @Override
    public final void run() {
        BaseExecutor.Builder<?, ?> builder = this.request;
        Logger2.logInfo("GetAuthenticator", "run start");
        ArrayList list;
        try {
            try {
                // When the builder has no request, one is parsed with a new Fido2Helper. A
                // Fido2Exception from parsing is rethrown with the SDK_ERROR code and keeps its
                // message.
                AuthRequest authRequest = builder.request != null ? builder.request : AuthRequest.parse("", new Fido2Helper());
                // Options of any other type throw ClassCastException here, and the outer catch
                // reports that as SDK_ERROR before checkParameter ever runs.
                RequestOptions options = (PublicKeyCredentialCreationOptions) authRequest.options;

                // Searching authenticators always uses a fixed 5 second timeout
                if (options != null) {
                    options.setTimeoutSeconds(5.0d);
                }

                authRequest.options = options;
                // The request is written back so checkParameter and the search see the five-second
                // timeout, which always passes the timeout check. Null options still fail the type
                // check with ERROR_REQUEST_PARAMETER.
                builder.request = authRequest;
            } catch (Fido2Exception fido2Exception) {
                throw new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(),fido2Exception.getMessage());
            }
            checkParameter();
            AuthenticatorSearcher apiClient = getApiClient();
            PublicKeyCredentialCreationOptions options = (PublicKeyCredentialCreationOptions) builder.request.options;
            list = apiClient.search(builder.context, options, builder.extras);
            // Returning early on an empty list means the run end log line is not written.
            if (list.isEmpty()) {
                Logger2.logError("GetAuthenticator", "Authenticator list isEmpty");
                Fido2SdkStatus noSupp = Fido2SdkStatus.NO_SUPPORT;
                onError(noSupp.getCode(), noSupp.getMessage("Authenticator is null"));
                return;
            }
            onSuccess(list);
        } catch (Exception e) {
            Logger2.logError("GetAuthenticator", e.getMessage());
            e.printStackTrace();
            Fido2Exception fido2Exception;
            // A Fido2Exception keeps its own code. Any other exception becomes SDK_ERROR with its
            // toString text.
            if (e instanceof Fido2Exception) {
                fido2Exception = (Fido2Exception)e;
            } else {
                fido2Exception = new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(e.toString()));
            }

            onError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
        }
        Logger2.logInfo("GetAuthenticator", "run end");
    }

    public static final class GetAuthenticatorBuilder extends BaseExecutor.Builder<GetAuthenticatorTask, List<Authenticator>> {
        public GetAuthenticatorBuilder(Context context) {
            super(context);
            // The builder takes its client list from the activity clients found for this context.
            apiClients = AuthenticatorSearcher.activityClients(context);
        }
    }
}
