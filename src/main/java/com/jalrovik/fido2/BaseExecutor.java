/*
 * Base for background operations that check a Builder's parameters, pick an authenticator client
 * and report to a ResultListener. start() hands the executor to a lazily created, process-wide
 * TaskDispatcher thread pool, and a subclass's run() does the work. Results and errors go out
 * through onSuccess and onError. In sync mode these call the listener on the current thread;
 * otherwise they are delivered on the main thread. checkParameter is meant to run before
 * getApiClient, because getApiClient reads apiClients without a null check.
 */
package com.jalrovik.fido2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalrovik.authenticator.AuthenticatorSearcher;
import com.jalrovik.callback.ErrorCallbackTask;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.transfer.TaskDispatcher;
import com.jalrovik.webauthn.request.AuthRequest;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseExecutor<T> implements Runnable {
    /**
     * Holds the Builder that supplies every input: context, mode, request, clients, sync flag and
     * extras.
     */
    public final BaseExecutor.Builder<?, ?> request;
    public final ResultListener<T> callback;
    public final Handler handler;

    public BaseExecutor(BaseExecutor.Builder<?, ?> build, ResultListener<T> resultListener) {
        this.request = build;
        this.callback = resultListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Mutable parameter holder. Only the context is fixed at construction, and it is held weakly
     * so that a pending operation does not keep an Activity alive.
     */
    public static abstract class Builder<T, C> {
        public final WeakReference<Context> context;
        public Fido2Sdk.Mode mode;
        public AuthRequest request;
        /**
         * When true, callbacks run directly on whatever thread reports the result, with no hop to
         * the main thread.
         */
        public boolean sync;
        /**
         * Candidate AuthenticatorSearcher instances, tried in list order by getApiClient.
         */
        public ArrayList apiClients;
        /** The controller's operations under way, shared by every executor it starts. */
        public ArrayList tasks;
        public boolean manageable;
        public Bundle extras;

        public Builder(Context context2) {
            this.context = new WeakReference<>(context2);
        }
    }

    /**
     * The checks run in order and the first failure throws, so a null callback is reported before
     * an empty client list. Each failure uses SDK_ERROR, and only the message differs. The context
     * check runs last.
     */
    public void checkParameter() throws Fido2Exception {
        Fido2Utils.logInfo("BaseExecutor", "checkParameter");
        Fido2SdkStatus sdkError = Fido2SdkStatus.SDK_ERROR;
        if (this.request == null || this.callback == null) {
            throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage("Detect request parameters, mBuild or mCallback is Error"));
        } else if (this.request.apiClients == null || this.request.apiClients.isEmpty()) {
            throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage("Detect request parameters, ApiClients is Error"));
        } else if (this.request.request == null) {
            throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage("Detect request parameters, request is Error"));
        } else if (this.request.request.options == null) {
            throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage("Detect request parameters, options is Error"));
        } else {
            ContextChecker.checkContext(this.request.context);
        }
    }

    /**
     * With no listener, the error is dropped silently. In async mode the error task runs inline
     * when already on the main thread, to avoid an extra trip through the queue.
     */
    public final void onError(int errorCode, String errorMsg) {
        ResultListener<T> resultListener = this.callback;
        if (resultListener != null) {
            if (this.request.sync) {
                resultListener.onError(errorCode, errorMsg);
                return;
            }
            Runnable errorTask = new ErrorCallbackTask(this, errorCode, errorMsg);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.handler.post(errorTask);
            } else {
                errorTask.run();
            }
        }
    }

    /**
     * Mirrors onError. A null listener discards the result, sync mode calls onResult directly, and
     * async mode delivers on the main thread.
     */
    public final void onSuccess(T result) {
        ResultListener<T> resultListener = this.callback;
        if (resultListener != null) {
            if (this.request.sync) {
                resultListener.onResult(result);
                return;
            }
            Runnable switchTask = new SwitchRunnable(16, this, result);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.handler.post(switchTask);
            } else {
                switchTask.run();
            }
        }
    }

    /**
     * Returns the first client in list order that reports itself available. For example, with [A
     * unavailable, B available, C available] it returns B. If none is available, or the list is
     * empty, it throws NO_SUPPORT.
     */
    public final AuthenticatorSearcher getApiClient() throws Fido2Exception {
        Builder<?, ?> builder = this.request;
        Fido2Utils.logInfo("BaseExecutor", "getApiClient size=" + builder.apiClients.size());
        for (int i = 0; i < builder.apiClients.size(); i++) {
            AuthenticatorSearcher webAuthnApiClient = (AuthenticatorSearcher) builder.apiClients.get(i);
            if (webAuthnApiClient.isAvailable(builder.context)) {
                return webAuthnApiClient;
            }
        }
        Fido2SdkStatus sdkError = Fido2SdkStatus.NO_SUPPORT;
        throw new Fido2Exception(sdkError.getCode(), sdkError.getMessage("ApiClient"));
    }

    /**
     * Queues this executor on the shared pool and returns at once. run() then runs on a pool
     * thread.
     */
    public final void start() {
        Fido2Utils.logInfo("BaseExecutor", "start()");
        // Double-checked creation under the Fido2Sdk class lock, so that concurrent first calls
        // create only one dispatcher.
        if (TaskDispatcher.secondaryInstance == null) {
            synchronized (Fido2Sdk.class) {
                if (TaskDispatcher.secondaryInstance == null) {
                    TaskDispatcher.secondaryInstance = new TaskDispatcher(12);
                }
            }
        }
        TaskDispatcher dispatcher = TaskDispatcher.secondaryInstance;
        Fido2Utils.logInfo("ThreadPoolManager", "execute");
        ((ThreadPoolExecutor) dispatcher.payload).execute(this);
    }
}
