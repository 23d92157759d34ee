package com.jalrovik.verify;

/**
 * The system verification that the verify provider runs for a page.
 */
public final class VerifyHelper {
    private VerifyHelper() {
    }

    /**
     * Hears the outcome of a system verification. The provider interface names it; no
     * implementation or caller uses any member of it yet.
     */
    public interface VerifyResultCallback {
    }
}
