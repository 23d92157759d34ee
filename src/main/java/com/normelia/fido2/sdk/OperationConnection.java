/*
 * Binds to a remote operation service and passes its interface to a waiting thread through two
 * semaphores. onServiceConnected turns the binder into an OperationService, using the local object
 * in-process and a proxy otherwise, and then releases connectSemaphore. OperationResultListener
 * later sets result and releases resultSemaphore. A disconnect while a thread waits on that
 * semaphore releases it, so the waiter wakes with result unchanged. The volatile fields make
 * callback writes visible to the waiting thread.
 */
package com.normelia.fido2.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.jalrovik.fido2.Fido2Utils;

import java.util.concurrent.Semaphore;

public final class OperationConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public Semaphore connectSemaphore = null;
    public Semaphore resultSemaphore = null;
    public volatile boolean connected = false;
    public volatile OperationService operationService = null;
    public Intent result = null;

    public OperationConnection(Context context, Intent intent) {
        // The application context is kept so the connection holds no activity and unbindService
        // runs on a long-lived context.
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    public void onBindingDied(ComponentName name) {
        Fido2Utils.logError("ServiceProxy", "onBindingDied()");
        this.connected = false;
    }

    public void onNullBinding(ComponentName name) {
        Fido2Utils.logError("ServiceProxy", "onNullBinding()");
        this.connected = false;
        // Nothing can be called on a null binding, so the connection unbinds and clears
        // operationService.
        this.context.unbindService(this);
        this.operationService = null;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        OperationService operationService2;
        Fido2Utils.logInfo("ServiceProxy", "onServiceConnected() " + name.toString());
        this.connected = true;
        int i = OperationService.OperationServiceStub.defaultResult;
        if (binder == null) {
            operationService2 = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("org.fidoalliance.aidl.IFIDOOperation");
            // A binder from another process gives null here and is wrapped in a proxy. In-process,
            // the stub object is returned and used without marshalling.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OperationService)) {
                operationService2 = new OperationService.OperationServiceStub.OperationServiceProxy(binder);
            } else {
                operationService2 = (OperationService) queryLocalInterface;
            }
        }
        this.operationService = operationService2;
        // Precondition: connectSemaphore is set before the bind, since this release is the signal
        // that operationService is ready.
        this.connectSemaphore.release();
    }

    public void onServiceDisconnected(ComponentName name) {
        Fido2Utils.logError("ServiceProxy", "onServiceDisconnected()");
        this.connected = false;
        Semaphore semaphore = this.resultSemaphore;
        // Skipped when no thread is queued, so no spare permit makes a later wait return
        // immediately.
        if (semaphore != null && semaphore.hasQueuedThreads()) {
            this.resultSemaphore.release();
        }
    }
}
