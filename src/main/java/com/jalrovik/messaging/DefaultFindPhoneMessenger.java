package com.jalrovik.messaging;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jalrovik.findphone2.FindPhoneLogoutControl;
import com.jalrovik.findphone2.FindPhoneMessenger;
import com.jalrovik.log.Logger2;

import java.util.HashMap;

/**
 * The messages to the find-phone service: each request names its type, carries the client's
 * messenger for the answer, and stays pending under its type until the answer comes.
 */
public final class DefaultFindPhoneMessenger implements FindPhoneMessenger {
    public static final String KEY_REQUEST_TYPE = "requestType";

    @Override
    public void dispatchMessage(Message message, FindPhoneLogoutControl.MessengerHandler handler) {
        Logger2.d("FindPhoneMessenger: answer " + message.what + " from the find phone service");
    }

    @Override
    public void sendRequest(String requestType, Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException {
        Bundle data = new Bundle();
        data.putString(KEY_REQUEST_TYPE, requestType);
        Message message = Message.obtain();
        message.setData(data);
        message.replyTo = clientMessenger;
        pendingRequests.put(requestType, data);
        serviceMessenger.send(message);
    }

    /** Once connected: asks the service whether signing out needs the password verified. */
    @Override
    public void sendReply(Messenger clientMessenger, Messenger serviceMessenger, HashMap<String, Parcelable> pendingRequests) throws RemoteException {
        sendRequest("TYPE_REQUEST_IS_NEED_VERIFY_PWD", clientMessenger, serviceMessenger, pendingRequests);
    }
}
