/*
 * Client proxy for the remote operation interface. execute packs the interface token, a non-null
 * marker, the request Intent and the listener binder into a parcel and sends it as transaction 1.
 * The call is one-way, so it returns at once and the outcome arrives only through
 * OperationResultListener.onResult.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OperationService extends IInterface {
    void execute(Intent intent, OperationResultListener operationResultListener) throws RemoteException;

    abstract class OperationServiceStub extends Binder implements OperationService {
        public static final int defaultResult = 0;

        public static final class OperationServiceProxy implements OperationService {
            public final IBinder remote;

            public OperationServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void execute(Intent request, OperationResultListener resultListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("org.fidoalliance.aidl.IFIDOOperation");
                    // 1 marks that an Intent follows; request must be non-null because
                    // writeToParcel is called on it.
                    obtain.writeInt(1);
                    request.writeToParcel(obtain, 0);
                    // Passing the listener as a strong binder lets the remote side call back into
                    // this process.
                    obtain.writeStrongBinder(resultListener);
                    if (!this.remote.transact(1, obtain, (Parcel) null, 1)) {
                        int unused = OperationServiceStub.defaultResult;
                    }
                } finally {
                    // finally returns the parcel to the pool on both success and exception.
                    obtain.recycle();
                }
            }
        }
    }
}
