// Stand-in for the LINE SDK (not served by a registry): an access token; a is the token string.
package com.linecorp.linesdk;

import java.io.Serializable;

public final class LineAccessToken implements Serializable {
    public final String a;

    public LineAccessToken(String token) {
        this.a = token;
    }
}
