/*
 * Receiving side of the result callback: a local Binder that the remote service calls with one
 * Intent. onTransact checks the interface token, treats a non-zero int as "an Intent follows"
 * (zero gives null), and passes the Intent to onResult. An interface-descriptor query is answered
 * with the same name.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResponseListener extends IInterface {
    void onResult(Intent intent) throws RemoteException;

    abstract class ResponseListenerStub extends Binder implements ResponseListener {
        public ResponseListenerStub() {
            // attachInterface makes queryLocalInterface return this object for callers in the same
            // process.
            attachInterface(this, "org.fidoalliance.aidl.IFIDOResponseListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.FIRST_CALL_TRANSACTION) {
                data.enforceInterface("org.fidoalliance.aidl.IFIDOResponseListener");
                // The int mirrors the proxy's writeInt(1). For example, 1 unparcels an Intent and
                // 0 delivers null to onResult.
                onResult(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("org.fidoalliance.aidl.IFIDOResponseListener");
                return true;
            }
        }
    }
}
