package com.jalrovik.provider;

import com.heytap.nearx.tangramconfig.net.IRequest;

import java.io.IOException;

/** The HTTP DNS service that sends a request and returns the server's answer. */
public interface RequestHandler {
    IRequest.Response doRequest(IRequest request) throws IOException;
}
