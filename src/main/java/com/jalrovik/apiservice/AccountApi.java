package com.jalrovik.apiservice;

/**
 * The account server's API that AccountController builds through AcNetClient (as its delegate);
 * no request of it is made yet.
 */
public interface AccountApi {
}
