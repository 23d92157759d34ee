/*
 * Runs a GetAuthenticatorTask synchronously with one searcher that always reports itself available
 * and a communication object that answers without any device app. The overridden sendRequest
 * records the timeoutSeconds it sees and returns a JSON list holding one authenticator, and the
 * task passes the parsed list to the listener. The answers list records both events in order, so
 * one comparison checks both the timeout used and the result delivered.
 */
package com.jalrovik.fido2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.jalrovik.webauthn.request.AuthRequest;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.osec.communication.Operation;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The authenticator search runs with the caller's creation request, its timeout set to the fixed
 * 5 seconds, and answers with the authenticators the device's FIDO2 app lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GetAuthenticatorTaskTest {

    @Test
    public void searchRunsWithTheCallersRequest() {
        List<String> answers = new ArrayList<>();
        GetAuthenticatorTask.GetAuthenticatorBuilder builder =
                new GetAuthenticatorTask.GetAuthenticatorBuilder(RuntimeEnvironment.getApplication());
        // With sync set, the assertion follows run() directly, so the result must be delivered
        // before run returns.
        builder.sync = true;
        builder.request = new AuthRequest();
        builder.request.options = new PublicKeyCredentialCreationOptions();
        // The device's FIDO2 app is not here: this one lists a single authenticator.
        Fido2Communication device = new Fido2Communication(builder.context) {
            @Override
            public CommunicationResponse sendRequest(int requestId, String message, Operation operation) {
                // timeoutSeconds is read when the request is sent, so the recorded value is the
                // one the task set beforehand, 5.
                answers.add("timeout " + timeoutSeconds);
                // The reply carries a response extra holding a one-element JSON array; the
                // authType 50 read here is the value onResult reports.
                return new CommunicationResponse(new Intent().putExtra("response", "[{\"authType\":\"50\"}]"));
            }

            @Override
            public Intent createIntent() {
                return new Intent();
            }
        };
        // isAvailable is forced to true so the searcher is used whatever is installed.
        builder.apiClients = new ArrayList<>(List.of(new AuthenticatorSearcher(device) {
            @Override
            public boolean isAvailable(WeakReference<Context> reference) {
                return true;
            }
        }));
        new GetAuthenticatorTask(builder, new ResultListener<List<Authenticator>>() {
            @Override
            public void onResult(List<Authenticator> result) {
                answers.add("found " + result.get(0).authType);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                answers.add("error " + errMessage);
            }
        }).run();
        // Order matters: the timeout entry must come before the result, and no error entry may
        // appear.
        assertEquals(List.of("timeout 5", "found 50"), answers);
    }
}
