package com.jalrovik.galois2;

import com.jalrovik.polynomial.GaloisPolynomial;

/**
 * This class contains utility methods for performing mathematical operations over
 * the Galois Fields. Operations use a given primitive polynomial in calculations.
 */
public final class GaloisField {

    /**
     * The third argument becomes generatorBase; FIELD_285 is the only field built with 0.
     */
    public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_285 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField DEFAULT_FIELD = FIELD_301; // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField SMALL_FIELD = FIELD_67;

    public final int size;
    public final int primitivePolynomial;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int generatorBase;

    public GaloisField(int primitivePolynomial, int size, int generatorBase) {
        this.primitivePolynomial = primitivePolynomial;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * 2;
            // Doubling past the field width folds back through the polynomial, e.g. in FIELD_19,
            // 16 ^ 0x13 = 3; the mask keeps x below size.
            if (x >= size) {
                x = x ^ primitivePolynomial;
                x = x & size - 1;
            }

        }

        // Stops before size - 1, so logTable[1] keeps 0 even when expTable[size - 1] repeats 1.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    /**
     * @return multiplicative inverse of a
     */
    public final int inverse(int a) {
        // Zero has no inverse; without this check logTable[0] == 0 would yield expTable[size - 1].
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse of alpha^k is alpha^(size - 1 - k); in GF(16), log 3 gives expTable[12].
        return expTable[size - logTable[a] - 1];
    }

    /**
     * @return product of two elements of GF(size)
     */
    public final int multiply(int a, int b) {
        // Needed because logTable[0] is 0, the same as the log of 1.
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents repeat every size - 1; in GF(16), logs 10 + 9 = 19 map to 19 % 15 = 4.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(primitivePolynomial)).append(',');
        sb.append(size).append(')');
        return sb.toString();
    }
}
