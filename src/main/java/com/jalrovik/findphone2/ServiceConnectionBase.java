/*
 * Tracks the bound find phone service for a weakly held owner, which the code casts to
 * FindPhoneLogoutControl. On connect it builds the service and client Messengers, links the
 * owner's death recipient, runs the stored callback and marks itself connected. On disconnect it
 * unlinks and drops the service Messenger. Both callbacks do nothing once the owner has been
 * garbage collected.
 */
package com.jalrovik.findphone2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrovik.common.CommonUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;

import java.lang.ref.WeakReference;

public abstract class ServiceConnectionBase<T> implements ServiceConnection {
    public boolean connected = false;
    /**
     * Held weakly so that this connection, which the system keeps while bound, does not keep the
     * control alive.
     */
    public final WeakReference<T> ownerRef;
    public Runnable onConnectedCallback;

    public ServiceConnectionBase(T owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        T owner = this.ownerRef.get();
        if (owner != null) {
            FindPhoneLogoutControl control = (FindPhoneLogoutControl) owner;
            Messenger serviceMessenger = control.serviceMessenger;
            if (serviceMessenger != null) {
                // Unlinks before dropping the Messenger so death of the lost service is no longer
                // reported.
                serviceMessenger.getBinder().unlinkToDeath(control.deathRecipient, 0);
            }
            control.serviceMessenger = null;
            connected = false;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {
        T owner = this.ownerRef.get();
        if (owner != null) {
            Runnable callback = onConnectedCallback;
            FindPhoneLogoutControl.LogoutServiceConnection connection = (FindPhoneLogoutControl.LogoutServiceConnection) this;
            FindPhoneLogoutControl control = (FindPhoneLogoutControl) owner;
            try {
                control.serviceMessenger = new Messenger(binder);
                control.messengerHolder = WeakHandlerHelper.getWeakHandler(control, new CommonUtils(21));
                control.clientMessenger = new Messenger(control.messengerHolder);
                // If the service has already died, linking throws RemoteException and the control
                // unbinds. The callback still runs after that, and connected is set to true.
                binder.linkToDeath(control.deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger2.d("FindPhoneLogoutControl: find phone service is dead! with RemoteException exception = "
                        + e.getMessage());
                control.unbindService(connection.context);
            }
            if (callback != null) {
                callback.run();
            }
            // Set only after the callback has run, so connected is still false while the callback
            // executes.
            connected = true;
        }
    }
}
