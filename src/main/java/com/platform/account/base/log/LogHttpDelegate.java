/*
 * Sends a byte body as an HTTP POST and returns the status code and message. Exceptions pass to
 * the caller, and the connection is disconnected in finally.
 */
package com.platform.account.base.log;

import com.oplus.log.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the log SDK's uploads over HTTP.
 */
public class LogHttpDelegate implements IHttpDelegate {
    @Override
    public ResponseWrapper post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Closing the stream here sends the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return new ResponseWrapper(connection.getResponseCode(), connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }
}
