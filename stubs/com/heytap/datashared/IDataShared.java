// Stand-in for the AIDL interface of the data-migration app's shared-file service
// (com.heytap.datamigration), which no registry serves: the client side that binds to it.
package com.heytap.datashared;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataShared extends IInterface {
    String DESCRIPTOR = "com.heytap.datashared.IDataShared";

    void deleteAllFiles(String packageName) throws RemoteException;

    Uri getFilePath(String packageName, String path) throws RemoteException;

    boolean isFileExists(String packageName, String path) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one calls attachInterface nowhere and has no onTransact,
     * so asInterface wraps even an in-process Stub in a Proxy, and a Stub subclass answers none of
     * the three call codes, since Binder's default onTransact returns false for them.
     */
    abstract class Stub extends Binder implements IDataShared {
        public static IDataShared asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDataShared ? (IDataShared) local : new Proxy(binder);
        }

        private static final class Proxy implements IDataShared {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, String packageName, String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (path != null) {
                        data.writeString(path);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void deleteAllFiles(String packageName) throws RemoteException {
                call(IBinder.FIRST_CALL_TRANSACTION, packageName, null).recycle();
            }

            @Override
            public Uri getFilePath(String packageName, String path) throws RemoteException {
                Parcel reply = call(IBinder.FIRST_CALL_TRANSACTION + 1, packageName, path);
                try {
                    return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isFileExists(String packageName, String path) throws RemoteException {
                Parcel reply = call(IBinder.FIRST_CALL_TRANSACTION + 2, packageName, path);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
