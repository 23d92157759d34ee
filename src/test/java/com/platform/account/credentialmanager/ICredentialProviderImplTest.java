/*
 * Runs the credential module reached through Fido2Helper against a Device that plays the device's
 * credential manager. Each test signs in, installs a Device in the client holder and opens a
 * FragmentActivity. In sign-in, the request built from the server's options must have rpId
 * "localhost", and the result must equal signed() over its challenge. Registration runs twice. The
 * first run returns the signed creation over the options' challenge. The second, with refusal set,
 * reports -318079 followed by the exception's message. Device records each request in asked and
 * answers through the caller's executor. results collects callback output in order of arrival.
 */
package com.platform.account.credentialmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PrepareGetCredentialResponse;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialCancellationException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.credential.CredentialCallback;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.passkey3.CredentialClientProvider;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.base.utils.app.AppInfoUtil;

import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The credential module (route /credential/passkey, as the passkey sign-in step GgPasskeyPresenter
 * and the web page's registerPasskey reach it) asks the server for the WebAuthn options, hands the
 * device's credential manager the request it builds from them, and hands on the device's answer.
 * The device's credential manager is outside code: the test plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class ICredentialProviderImplTest {

    /**
     * Every request the Device received, in order. The tests read these to see the JSON the module
     * built from the server's options.
     */
    private final List<Object> asked = new ArrayList<>();
    /**
     * Success payloads and "code message" strings from failures, in order of arrival. Registration
     * reads the success at index 0 and the refusal at index 1.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * While null, the Device creates the passkey. Once set, createCredentialAsync reports this
     * exception instead.
     */
    private CreateCredentialException refusal;

    @After
    public void tearDown() {
        // The holder is static and outlives the test, and the Device refers to this instance's
        // lists. Clearing it keeps a finished test's Device from answering later tests.
        CredentialClientProvider.Holder.INSTANCE.client = null;
        SignedInStart.closeDatabase();
    }

    @Test
    public void passkeySignInSignsTheServersRequest() throws Exception {
        FragmentActivity activity = start();
        ((ICredentialProvider) Fido2Helper.navigate("/credential/passkey")).verifyCredential(
                AppInfoUtil.getDefaultSourceInfo(), activity, new CredentialCallback() {
                    @Override
                    public void onSuccess(String authenticationJson) {
                        results.add(authenticationJson);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        results.add(code + " " + message);
                    }
                });
        await();
        // The first option of the first recorded request carries the request JSON the module built
        // from the server's options.
        JSONObject request = new JSONObject(((GetPublicKeyCredentialOption)
                ((GetCredentialRequest) asked.get(0)).getCredentialOptions().get(0)).getRequestJson());
        assertEquals("localhost", request.getString("rpId"));
        // The Device answers with signed() over the challenge, so an equal result shows the
        // challenge went from the server to the device and back unchanged.
        assertEquals(signed(request.getString("challenge")), results.get(0));
    }

    @Test
    public void registrationCreatesThePasskeyOfTheServersOptionsOrReportsTheRefusal() throws Exception {
        FragmentActivity activity = start();
        ICredentialProvider provider = (ICredentialProvider) Fido2Helper.navigate("/credential/passkey");
        register(provider, activity);
        // The last recorded request is the creation request just made, because asked collects
        // every request.
        JSONObject options = new JSONObject(((CreatePublicKeyCredentialRequest) asked.get(asked.size() - 1)).getRequestJson());
        assertEquals("localhost", options.getJSONObject("rp").getString("id"));
        assertFalse(options.getJSONObject("user").getString("id").isEmpty());
        assertEquals(signed(options.getString("challenge")), results.get(0));

        refusal = new CreateCredentialCancellationException("user cancelled");
        register(provider, activity);
        // Failure strings are built as the code, a space and the message, so the exception's text
        // "user cancelled" appears after the code.
        assertEquals("-318079 user cancelled", results.get(1));
    }

    /**
     * Waits until one result has been added beyond the count taken at the start, checking up to
     * 100 times every 50 ms. Counting from that size lets the second call wait for its own result.
     */
    private void register(ICredentialProvider provider, FragmentActivity activity) throws Exception {
        int before = results.size();
        provider.requestCredential(AppInfoUtil.getDefaultSourceInfo(), activity, "{}", "private", "public",
                new AuthCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        results.add(data);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        results.add(code + " " + errorMsg);
                    }
                });
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signed in, with the test's device credential manager. */
    private FragmentActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-passkey", "passkey@example.com");
        CredentialClientProvider.Holder.INSTANCE.client = new Device();
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Returns on the first result or after about 5 seconds without failing itself. The
     * results.get(0) that follows fails if nothing arrived.
     */
    private void await() throws Exception {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the credential answer: the fixed id "credential-1", type "public-key", and the given
     * challenge inside "response". For example, the challenge "abc" ends up at response.challenge
     * = "abc".
     */
    private static String signed(String challenge) throws Exception {
        return new JSONObject().put("id", "credential-1").put("type", "public-key")
                .put("response", new JSONObject().put("challenge", challenge)).toString();
    }

    /** The device's credential manager: signs or creates over the asked challenge, or refuses. */
    private final class Device implements CredentialManager {
        @Override
        public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal signal,
                                       Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
            asked.add(request);
            try {
                String json = ((GetPublicKeyCredentialOption) request.getCredentialOptions().get(0)).getRequestJson();
                String answer = signed(new JSONObject(json).getString("challenge"));
                // The result goes through the executor the module supplied, so the callback runs
                // wherever the module asked for it.
                executor.execute(() -> callback.onResult(new GetCredentialResponse(new PublicKeyCredential(answer))));
            } catch (Exception e) {
                // JSON errors are wrapped in an unchecked exception because the interface method
                // declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void createCredentialAsync(Context context, CreateCredentialRequest request, CancellationSignal signal,
                                          Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
            asked.add(request);
            if (refusal != null) {
                // The refusal goes through the executor just as a result would, so the module's
                // failure path runs on the executor it supplied.
                executor.execute(() -> callback.onError(refusal));
                return;
            }
            try {
                String json = ((CreatePublicKeyCredentialRequest) request).getRequestJson();
                String answer = signed(new JSONObject(json).getString("challenge"));
                executor.execute(() -> callback.onResult(new CreatePublicKeyCredentialResponse(answer)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal signal,
                                              Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
            // Nothing is stored, so clearing only reports success.
            executor.execute(() -> callback.onResult(null));
        }

        @Override
        public void getCredentialAsync(Context context, PrepareGetCredentialResponse.PendingGetCredentialHandle handle,
                                       CancellationSignal signal, Executor executor,
                                       CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
            // The entry points the module is not expected to use throw
            // UnsupportedOperationException, so a call to any of them fails the test at once
            // instead of leaving it waiting.
            throw new UnsupportedOperationException();
        }

        @Override
        public void prepareGetCredentialAsync(GetCredentialRequest request, CancellationSignal signal, Executor executor,
                                              CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException> callback) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingIntent createSettingsPendingIntent() {
            throw new UnsupportedOperationException();
        }
    }
}
