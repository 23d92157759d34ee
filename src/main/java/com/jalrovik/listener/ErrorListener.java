package com.jalrovik.listener;

import com.platform.account.base.data.AcSourceInfo;

import java.util.HashMap;

/** Told of a failed request, with the source info of the caller and the trace values of the request. */
public interface ErrorListener {
    void onError(Throwable error, AcSourceInfo acSourceInfo, HashMap hashMap);
}
