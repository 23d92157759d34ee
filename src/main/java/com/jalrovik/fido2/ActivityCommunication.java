/*
 * Sends one request to an authenticator activity and blocks the calling thread until that activity
 * answers or the timeout expires. sendRequest puts the request into an intent for
 * Fido2SdkActivity, together with a Messenger that wraps a CallbackHandler. It starts that intent
 * on the main thread and then waits on a semaphore that holds no permits. CallbackHandler runs on
 * the main looper, records the reply code and its Intent or Fido2Exception, and releases the
 * semaphore. When the result is not RESULT_OK, the finally block brings Fido2SdkActivity back to
 * the front.
 */
package com.jalrovik.fido2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.jalrovik.avatar.TaskRunner;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.normelia.fido2sdk.common.Fido2SdkActivity;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class ActivityCommunication extends Fido2Communication {
    /**
     * Runs on the main looper. It is used only to post UI work when sendRequest or its finally
     * block runs on another thread.
     */
    public final Handler handler;

    /**
     * Receives the reply through the Messenger and hands it to the thread blocked in sendRequest
     * through the shared semaphore. One instance serves exactly one request.
     */
    public static final class CallbackHandler extends Handler {
        public final Semaphore semaphore;
        /**
         * These fields are written on the main thread and read by the waiting thread. resultCode
         * stays 0, which is RESULT_CANCELED, until a message arrives.
         */
        public volatile int resultCode;
        public volatile Intent resultIntent = null;
        public volatile Fido2Exception resultException = null;

        public CallbackHandler(Semaphore semaphore) {
            super(Looper.getMainLooper());
            this.semaphore = semaphore;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            Fido2Utils.logDebug("CommunicationActivity", "CallbackHandler handleMessage");
            // arg1 carries the activity result code. obj carries either the result Intent or an
            // exception.
            this.resultCode = message.arg1;
            Object obj = message.obj;
            if (obj instanceof Intent) {
                this.resultIntent = (Intent) obj;
            } else if (obj instanceof Fido2Exception) {
                this.resultException = (Fido2Exception) obj;
            } else {
                // Any other payload, including null, becomes an SDK_ERROR, so the waiting thread
                // always receives either an intent or an exception.
                Fido2SdkStatus sdkError = Fido2SdkStatus.SDK_ERROR;
                this.resultException = new Fido2Exception(sdkError.getCode(), sdkError.getMessage("Fido2SdkActivity handleMessage unknown"));
            }
            // Releasing the permit is what ends the tryAcquire wait in sendRequest. It must come
            // after the fields are set.
            this.semaphore.release();
        }
    }

    public ActivityCommunication(WeakReference<Context> weakReference) {
        super(weakReference);
        // From API 28 the handler is created with createAsync, so its messages are asynchronous
        // and are not held back by sync barriers on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.handler = Handler.createAsync(Looper.getMainLooper());
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public Intent createIntent() {
        return new Intent(AuthenticatorSearcher.ACTION_AUTHENTICATOR);
    }

    @Override
    public final CommunicationResponse sendRequest(int n, String string2, Operation operation) throws Fido2Exception {
        String string = "CommunicationActivity";
        Fido2Utils.logInfo(string, "sendRequest requestId=" + n + ",operation=" + operation);
        Fido2Utils.logInfo(string, "message=" + string2);
        // A plain application context is rejected with ERROR_REQUEST_PARAMETER, because the flow
        // starts an activity on top of the caller.
        if (!(context.get() instanceof Activity)) {
            int code = Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode();
            throw new Fido2Exception(code, "context must instanceof activity");
        }
        Activity activity = (Activity) context.get();
        WeakReference weakReference = new WeakReference<>(activity);
        ContextChecker.checkActivity(weakReference);
        // The semaphore starts with zero permits, so tryAcquire blocks until CallbackHandler
        // releases one or the timeout expires.
        Semaphore semaphore = new Semaphore(0);
        CallbackHandler callbackHandler = new CallbackHandler(semaphore);
        Context context2 = (Context) weakReference.get();
        Intent activityIntent = new Intent(context2, Fido2SdkActivity.class);
        // The shared base intent is cloned, so the per-request extras go only on the copy and
        // later requests start from a clean intent.
        Intent requestIntent = (Intent) intent.clone();
        requestIntent.putExtra("requestid", n);
        requestIntent.putExtra("message", string2);
        requestIntent.putExtra("operation", operation.name);
        activityIntent.putExtra("request", requestIntent);
        activityIntent.putExtra("messenger", new Messenger(callbackHandler));
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskRunner taskRunnable = new TaskRunner(4, weakReference, activityIntent, callbackHandler);
        // The activity must be started on the main thread. From a worker thread the launch is
        // posted; on the main thread it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(taskRunnable);
        } else {
            taskRunnable.run();
        }
        boolean bl = false;
        try {
            Fido2Utils.logInfo(string, "requestNow tryAcquire");
            // Waits at most timeoutSeconds, which is 60 unless setTimeoutSeconds changed it.
            boolean acquired = semaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
            Fido2Utils.logInfo(string, "requestNow tryAcquire end,isAcquire=" + acquired);
            // On timeout, bl is still false, so the finally block below also brings the SDK
            // activity back to the front before the TIMEOUT exception reaches the caller.
            if (!acquired) {
                Fido2SdkStatus timeout = Fido2SdkStatus.TIMEOUT;
                throw new Fido2Exception(timeout.getCode(), timeout.getMessage());
            }
            // This is set before the exception check, so the finally block sees
            // it even when the reply carries an exception.
            bl = callbackHandler.resultCode == Activity.RESULT_OK;
            if (callbackHandler.resultException != null) {
                throw callbackHandler.resultException;
            }
            CommunicationResponse resultIntent2Response = new CommunicationResponse(callbackHandler.resultIntent);
            Fido2Utils.logInfo(string, resultIntent2Response.toString());
            return resultIntent2Response;
        } catch (InterruptedException interruptedException) {
            // An interrupted wait becomes an SDK_ERROR whose message includes the interruption
            // text.
            interruptedException.printStackTrace();
            Fido2SdkStatus sdkError = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage(interruptedException.toString()));
        } finally {
            Fido2Utils.logInfo(string, "isFinished=" + bl);
            // bring the SDK activity back to the front (clear top, single top) when the flow did not finish
            if (!bl) {
                Intent frontIntent = new Intent((Context) weakReference.get(), Fido2SdkActivity.class);
                frontIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The activity is read again when the task runs, so nothing is started if it was
                // collected in the meantime.
                Runnable switchTask = () -> {
                    Activity front = (Activity) weakReference.get();
                    if (front != null) {
                        front.startActivity(frontIntent);
                    }
                };
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(switchTask);
                } else {
                    switchTask.run();
                }
            }
        }
    }
}
