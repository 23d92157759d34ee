package com.jalrovik.network;

import androidx.annotation.NonNull;

/**
 * Answer of one old-protocol request (BaseProtocol.sendRequest): the parsed response, or the
 * error code when no response could be read.
 */
public interface NetworkCallback {
    void onError(int code);

    void onSuccess(@NonNull Object result);
}
