/*
 * Binds StreamReader to Response2 and passes the client context and stream straight through.
 */
package com.jalrovik.fido2;

import java.io.InputStream;

public final class ResponseStreamReader extends StreamReader<Response2> {

    public ResponseStreamReader(ClientContext clientContext, InputStream inputStream) {
        super(clientContext, inputStream);
    }

}
