package com.jalrovik.bn;

/** An activity hosting a verification web page: it gets the page's verify result. */
public interface FragmentHost {
    void onVerifyResult(boolean success, String ticketNo, String message);
}
