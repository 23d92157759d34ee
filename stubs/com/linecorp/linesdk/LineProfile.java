// Stand-in for the LINE SDK (not served by a registry): a user's profile; a is the user id, b the display name.
package com.linecorp.linesdk;

import java.io.Serializable;

public final class LineProfile implements Serializable {
    public final String a;
    public final String b;

    public LineProfile(String userId, String displayName) {
        this.a = userId;
        this.b = displayName;
    }
}
