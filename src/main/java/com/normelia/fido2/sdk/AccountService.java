/*
 * Client side of the account binder interface. execute sends a request Intent and a listener
 * binder to the remote service, and the answer comes back later through that listener rather than
 * in a reply parcel. The proxy writes the interface token, a marker, the Intent and the listener,
 * then sends transaction code 1.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountService extends IInterface {
    void execute(Intent intent, AccountResultListener accountResultListener) throws RemoteException;

    abstract class AccountServiceStub extends Binder implements AccountService {
        public static final int defaultResult = 0;

        public static final class AccountServiceProxy implements AccountService {
            public final IBinder remote;

            public AccountServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void execute(Intent request, AccountResultListener resultListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("org.fidoalliance.aidl.IFIDOAccount");
                    // The 1 tells the receiver that a non-null Intent follows, so request must not
                    // be null here.
                    obtain.writeInt(1);
                    request.writeToParcel(obtain, 0);
                    obtain.writeStrongBinder(resultListener);
                    // Flag 1 is FLAG_ONEWAY: transact returns without waiting and no reply parcel
                    // is passed, so the only result path is the listener.
                    if (!this.remote.transact(1, obtain, (Parcel) null, 1)) {
                        int unused = AccountServiceStub.defaultResult;
                    }
                } finally {
                    // Recycling in finally returns the pooled parcel even if writing or transact
                    // throws.
                    obtain.recycle();
                }
            }
        }
    }
}
