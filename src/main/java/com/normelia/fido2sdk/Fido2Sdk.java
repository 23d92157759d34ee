/*
 * Process-wide entry point that sends an authentication request to an executor chosen by the
 * runtime type of its options. Creation and assertion requests run in the mode set by setMode, or
 * ACTIVITY when none is set. Delete and credential-query requests always run in SERVICE mode.
 * Every executor gets the controller's task list and is started at once, while unknown options are
 * reported through the listener's onError instead of being thrown. Mode access is synchronized so
 * a setMode on one thread is seen by execute on another.
 */
package com.normelia.fido2sdk;

import android.content.Context;

import com.jalrovik.fido2.AuthenticationExecutor;
import com.jalrovik.fido2.BaseExecutor;
import com.jalrovik.fido2.DeleteExecutor;
import com.jalrovik.fido2.Fido2Utils;
import com.jalrovik.fido2.QueryExecutor;
import com.jalrovik.fido2.RegistrationExecutor;
import com.jalrovik.fido2.TaskController;
import com.jalrovik.webauthn.request.AuthRequest;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.ArrayList;

public final class Fido2Sdk {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    public static volatile Fido2Sdk instance;
    public Mode mode;
    public final TaskController taskController = new TaskController(null);

    public enum AuthenticatorCapacity {
        PLATFORM_DEVICE,
        PLATFORM_PASSKEY,
        CROSS_PLATFORM_EXTERN,
        CROSS_PLATFORM_HYBRID
    }

    public enum Mode {
        ACTIVITY,
        FRAGMENT,
        SERVICE,
        SERVICE_ACCOUNT
    }

    /**
     * The lock is taken only while instance is null. The second check inside it stops two racing
     * threads from each creating an object.
     */
    public static Fido2Sdk getInstance() {
        if (instance == null) {
            synchronized (Fido2Sdk.class) {
                if (instance == null) {
                    instance = new Fido2Sdk();
                }
            }
        }
        return instance;
    }

    public final void execute(Context context, AuthRequest authRequest, ResultListener<Fido2Response> resultListener) {
        Fido2Utils.logInfo("Fido2Sdk", "execute 2.3.1");
        // A null context throws NullPointerException before any executor is built or the listener
        // is called.
        if (context != null) {
            TaskController taskController2 = this.taskController;
            taskController2.getClass();
            Fido2Utils.logInfo("TaskController", "execute");
            RequestOptions requestOptions = authRequest.options;
            // The same list object is handed to every executor started from this controller.
            ArrayList tasks = taskController2.tasks;
            if (requestOptions instanceof PublicKeyCredentialCreationOptions) {
                Fido2Utils.logInfo("TaskController", "registration");
                BaseExecutor.Builder builder = new RegistrationExecutor.Builder(context);
                Mode currentMode = getInstance().getMode();
                // Interactive operations fall back to the activity mode when none is set
                builder.mode = currentMode == null ? Mode.ACTIVITY : currentMode;
                builder.request = authRequest;
                builder.tasks = tasks;
                builder.manageable = false;
                new RegistrationExecutor(builder, resultListener).start();
            } else if (requestOptions instanceof PublicKeyCredentialRequestOptions) {
                Fido2Utils.logInfo("TaskController", "authentication");
                BaseExecutor.Builder builder2 = new AuthenticationExecutor.Builder(context);
                Mode currentMode2 = getInstance().getMode();
                builder2.mode = currentMode2 == null ? Mode.ACTIVITY : currentMode2;
                builder2.request = authRequest;
                builder2.tasks = tasks;
                builder2.manageable = false;
                new AuthenticationExecutor(builder2, resultListener).start();
            } else if (requestOptions instanceof DeleteOptions) {
                Fido2Utils.logInfo("TaskController", "delete");
                BaseExecutor.Builder builder3 = new DeleteExecutor.Builder(context);
                // Delete ignores the configured mode and is always run as SERVICE.
                builder3.mode = Mode.SERVICE;
                builder3.request = authRequest;
                builder3.tasks = tasks;
                builder3.manageable = false;
                new DeleteExecutor(builder3, resultListener).start();
            } else if (requestOptions instanceof QueryCredentialsOptions) {
                Fido2Utils.logInfo("TaskController", "getCredentials");
                BaseExecutor.Builder builder4 = new QueryExecutor.Builder(context);
                // Credential queries are likewise forced to SERVICE, whatever setMode chose.
                builder4.mode = Mode.SERVICE;
                builder4.request = authRequest;
                builder4.tasks = tasks;
                builder4.manageable = false;
                new QueryExecutor(builder4, resultListener).start();
            } else {
                // Reached for any other options type, and also for null options since instanceof
                // is false for null. The listener then gets the request-parameter error code.
                Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
                resultListener.onError(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("Options Unknown"));
            }
        } else {
            throw new NullPointerException("Context must not be Null");
        }
    }

    public final synchronized Mode getMode() {
        return this.mode;
    }

    /**
     * Passing null restores the ACTIVITY fallback for registration and authentication.
     */
    public final synchronized void setMode(Mode mode) {
        Fido2Utils.logInfo("Fido2Sdk", "setInteractionMethod Mode=" + mode);
        this.mode = mode;
    }
}
