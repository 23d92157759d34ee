package com.oplus.epona;

import android.os.RemoteException;

/** The caller's side of an asynchronous Epona call across processes: receives the answer. */
public interface ITransferCallback {
    void onReceive(Response response) throws RemoteException;
}
