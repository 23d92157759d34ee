/*
 * Declares the Messenger operations used with the find phone service: dispatching an incoming
 * message to a handler, and sending a typed request or a reply. Both send operations take the
 * client and service Messengers and the pending-request map.
 */
package com.jalrovik.findphone2;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;

public interface FindPhoneMessenger {
    void dispatchMessage(Message message, FindPhoneLogoutControl.MessengerHandler handler);

    void sendRequest(String requestType, Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException;

    void sendReply(Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException;
}
