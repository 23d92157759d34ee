package com.platform.account.net.netrequest.uc;

import androidx.annotation.Keep;

/** The envelope of a cloud server answer, with its data. */
@Keep
public class CoreResponse<T> {
    public T data;

    public T getData() {
        return data;
    }
}
