// Stand-in for the log SDK's HTTP hook (the SDK is not served by a registry): posts a log upload.
package com.oplus.log;

import com.oplus.log.uploader.ResponseWrapper;

public interface IHttpDelegate {
    ResponseWrapper post(String url, byte[] body) throws Exception;
}
