// Stand-in for the LINE SDK (not served by a registry): the credential of a sign-in; a is its access token.
package com.linecorp.linesdk;

import java.io.Serializable;

public final class LineCredential implements Serializable {
    public final LineAccessToken a;

    public LineCredential(LineAccessToken accessToken) {
        this.a = accessToken;
    }
}
