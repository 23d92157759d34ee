/*
 * Binds to a remote account service and hands its interface to a waiting thread, using two
 * semaphores as handshakes. onServiceConnected turns the binder into an AccountService and
 * releases connectSemaphore so the blocked caller can go on. AccountResultListener later stores
 * the reply in result and releases resultSemaphore. If the service disconnects while a thread
 * waits on that semaphore, it is released so the waiter wakes with result unchanged. connected and
 * accountService are volatile so the waiting thread sees writes made by the connection callbacks.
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

public final class AccountConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public Semaphore connectSemaphore = null;
    public Semaphore resultSemaphore = null;
    public volatile boolean connected = false;
    public volatile AccountService accountService = null;
    public Intent result = null;

    public AccountConnection(Context context, Intent intent) {
        // The application context outlives any activity that created this connection, and the same
        // context is used for unbindService.
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    public void onBindingDied(ComponentName name) {
        Fido2Utils.logError("AccountServiceProxy", "onBindingDied()");
        this.connected = false;
    }

    public void onNullBinding(ComponentName name) {
        Fido2Utils.logError("AccountServiceProxy", "onNullBinding()");
        this.connected = false;
        // A null binding leaves nothing to call, so the connection unbinds itself and drops the
        // service reference.
        this.context.unbindService(this);
        this.accountService = null;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        AccountService accountService2;
        Fido2Utils.logInfo("AccountServiceProxy", "onServiceConnected() " + name.toString());
        this.connected = true;
        int i = AccountService.AccountServiceStub.defaultResult;
        if (binder == null) {
            accountService2 = null;
        } else {
            // queryLocalInterface returns the stub itself when the service runs in this process,
            // and that object is used directly; otherwise the binder is wrapped in a proxy that
            // marshals calls through transact.
            IInterface queryLocalInterface = binder.queryLocalInterface("org.fidoalliance.aidl.IFIDOAccount");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AccountService)) {
                accountService2 = new AccountService.AccountServiceStub.AccountServiceProxy(binder);
            } else {
                accountService2 = (AccountService) queryLocalInterface;
            }
        }
        this.accountService = accountService2;
        // connectSemaphore must be assigned before binding, because this release is what wakes the
        // thread waiting to use accountService.
        this.connectSemaphore.release();
    }

    public void onServiceDisconnected(ComponentName name) {
        Fido2Utils.logError("AccountServiceProxy", "onServiceDisconnected()");
        this.connected = false;
        Semaphore semaphore = this.resultSemaphore;
        // A release with no waiter would leave a stray permit that lets the next wait return at
        // once, so it only happens when a thread is queued.
        if (semaphore != null && semaphore.hasQueuedThreads()) {
            this.resultSemaphore.release();
        }
    }
}
