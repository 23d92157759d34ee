// Stand-in for the cloud face-verification SDK's error (no registry serves the SDK; its internals
// carry this package name): a code and a description, both text.
package com.jalrovik.so;

public final class b {

    private final String code;
    private final String desc;

    public b(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error code, as text. */
    public String a() {
        return code;
    }

    /** What went wrong. */
    public String b() {
        return desc;
    }
}
