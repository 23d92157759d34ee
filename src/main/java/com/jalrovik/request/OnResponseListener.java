package com.jalrovik.request;

/** Hears the response of one request. */
public interface OnResponseListener {
    void onResponse(Object response);
}
