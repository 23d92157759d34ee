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
            // Registering the descriptor lets queryLocalInterface return this object within the
            // same process.
            attachInterface(this, "org.fidoalliance.aidl.IFIDOResponseListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            if (code == 1) {
                // Rejects a call whose interface token differs from this descriptor.
                parcel.enforceInterface("org.fidoalliance.aidl.IFIDOResponseListener");
                // A zero flag means the sender passed a null Intent.
                onResult(parcel.readInt() != 0 ? (Intent) Intent.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, parcel, parcel2, flags);
            } else {
                parcel2.writeString("org.fidoalliance.aidl.IFIDOResponseListener");
                return true;
            }
        }
    }
}
