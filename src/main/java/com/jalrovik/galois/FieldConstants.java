/*
 * Holds the shared int constant zero, set during class initialization alongside several
 * BigInteger.valueOf calls.
 */
package com.jalrovik.galois;

import java.math.BigInteger;

public final class FieldConstants {
    public static final int zero;

    static {
        zero = 0;
        BigInteger.valueOf(0L);
        BigInteger.valueOf(1L);
        BigInteger.valueOf(2L);
        BigInteger.valueOf(4L);
    }
}
