package com.jalrovik.transfer;

import com.oplus.epona.Response;

/** Receives, in this process, the answer of an asynchronous Epona call (dispatch.SwitchingCallback forwards it to the remote caller). */
public interface TransferResponseCallback {
    void onReceive(Response response);
}
