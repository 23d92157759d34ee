package com.jalrovik.fido2;

import android.content.Context;

import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Response;

/**
 * The FIDO2 "authenticate" operation: the request's server data goes to the device's authenticator,
 * whose answer comes back as a Fido2Response.
 */
public final class AuthenticationExecutor extends BaseExecutor<Fido2Response> {

    public AuthenticationExecutor(BaseExecutor.Builder<?, ?> builder, ResultListener<Fido2Response> resultListener) {
        super(builder, resultListener);
    }

    @Override
    public void run() {
        AuthenticatorSearcher.runOperation(this, "authenticate");
    }

    public static final class Builder extends BaseExecutor.Builder<AuthenticationExecutor, Fido2Response> {
        public Builder(Context context) {
            super(context);
            apiClients = AuthenticatorSearcher.activityClients(context);
        }
    }
}
