package com.jalrovik.fido2;

import android.content.Context;

import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Response;

/**
 * The FIDO2 "getCredentials" operation: the request's server data goes to the device's authenticator,
 * whose answer comes back as a Fido2Response.
 */
public final class QueryExecutor extends BaseExecutor<Fido2Response> {

    public QueryExecutor(BaseExecutor.Builder<?, ?> builder, ResultListener<Fido2Response> resultListener) {
        super(builder, resultListener);
    }

    @Override
    public void run() {
        AuthenticatorSearcher.runOperation(this, "getCredentials");
    }

    public static final class Builder extends BaseExecutor.Builder<QueryExecutor, Fido2Response> {
        public Builder(Context context) {
            super(context);
            apiClients = AuthenticatorSearcher.activityClients(context);
        }
    }
}
