// Stand-in for the LINE SDK (not served by a registry): the ID token of a sign-in; a is the raw
// token, c the subject (user id), k the picture URL, m the email.
package com.linecorp.linesdk;

import java.io.Serializable;

public final class LineIdToken implements Serializable {
    public final String a;
    public final String c;
    public final String k;
    public final String m;

    public LineIdToken(String rawToken, String subject, String picture, String email) {
        this.a = rawToken;
        this.c = subject;
        this.k = picture;
        this.m = email;
    }
}
