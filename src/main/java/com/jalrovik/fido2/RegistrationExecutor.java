package com.jalrovik.fido2;

import android.content.Context;

import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Response;

/**
 * The FIDO2 "register" operation: the request's server data goes to the device's authenticator,
 * whose answer comes back as a Fido2Response.
 */
public final class RegistrationExecutor extends BaseExecutor<Fido2Response> {

    public RegistrationExecutor(BaseExecutor.Builder<?, ?> builder, ResultListener<Fido2Response> resultListener) {
        super(builder, resultListener);
    }

    @Override
    public void run() {
        AuthenticatorSearcher.runOperation(this, "register");
    }

    public static final class Builder extends BaseExecutor.Builder<RegistrationExecutor, Fido2Response> {
        public Builder(Context context) {
            super(context);
            apiClients = AuthenticatorSearcher.activityClients(context);
        }
    }
}
