/*
 * Forwards every FindPhoneMessenger call to a replaceable delegate. A single process-wide instance
 * is created by the holder class and starts with DefaultFindPhoneMessenger. Each method does
 * nothing when delegate is null, so clearing the delegate silences messaging without raising
 * errors.
 */
package com.jalrovik.findphone2;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jalrovik.messaging.DefaultFindPhoneMessenger;

import java.util.HashMap;

public final class MessengerDelegate implements FindPhoneMessenger {
    /**
     * Public and mutable, so it can be replaced at runtime; the change applies from the next call.
     */
    public FindPhoneMessenger delegate;

    /**
     * The JVM initializes this holder on its first access to INSTANCE, which makes creation lazy
     * and thread-safe.
     */
    public static final class InstanceHolder {
        public static final MessengerDelegate INSTANCE;

        static {
            MessengerDelegate instance = new MessengerDelegate();
            instance.delegate = new DefaultFindPhoneMessenger();
            INSTANCE = instance;
        }
    }

    @Override
    public final void dispatchMessage(Message msg, FindPhoneLogoutControl.MessengerHandler handler) {
        if (this.delegate != null) {
            this.delegate.dispatchMessage(msg, handler);
        }
    }

    @Override
    public final void sendReply(Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException {
        if (this.delegate != null) {
            this.delegate.sendReply(clientMessenger, serviceMessenger, pendingRequests);
        }
    }

    @Override
    public final void sendRequest(String requestType, Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException {
        if (this.delegate != null) {
            this.delegate.sendRequest(requestType, clientMessenger, serviceMessenger, pendingRequests);
        }
    }
}
