/*
 * Represents a binary extension field GF(2^degree) defined by a polynomial whose coefficients are
 * the bits of an int, decoded from four little-endian bytes. The constructor rejects the zero
 * polynomial and any polynomial that fails its repeated-squaring gcd test. degree is set only for
 * accepted polynomials; otherwise construction throws. inverse raises an element to the power
 * 2^degree - 2 by square-and-multiply, reducing by the same polynomial, and isElement limits
 * elements to degree bits.
 */
package com.jalrovik.galois;

import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.cloud.util.CloudUtil;

public final class GaloisField {
    public int degree;
    public final int polynomial;

    public GaloisField(byte[] bArr) {
        this.degree = 0;
        if (bArr.length != 4) {
            throw new IllegalArgumentException("byte array is not an encoded finite field");
        }
        // Byte 0 is the lowest-order byte, so bit k of this int is the coefficient of x^k,
        // matching toString.
        this.polynomial = (bArr[0] & 255) | ((bArr[1] & 255) << 8) | ((bArr[2] & 255) << 16) | ((bArr[3] & 255) << 24);
        int i = 2;
        // The polynomial is accepted only if every repeated square passes the gcd test.
        if (this.polynomial != 0) {
            boolean z = true;
            // i starts at 2, which is x in this bit encoding. Each pass squares i modulo the
            // polynomial, XORs in 2, and runs a remainder loop against the polynomial that leaves
            // the last nonzero remainder in i3. The pass count is highestBitIndex of the
            // polynomial halved and rounded down.
            int half = CloudUtil.highestBitIndex(this.polynomial) >>> 1;
            for (int i2 = 0; i2 < half; i2++) {
                i = CloudUtil.gfMultiply(i, i, this.polynomial);
                int i3 = i ^ 2;
                int i4 = this.polynomial;
                // Each step replaces the pair (i3, i4) with (i4, i3 mod i4) and stops once i4
                // reaches 0.
                while (i4 != 0) {
                    int iPolyModulo = CloudUtil.polyModulo(i3, i4);
                    i3 = i4;
                    i4 = iPolyModulo;
                }
                if (i3 != 1) {
                    z = false;
                    break;
                }
            }
            if (z) {
                this.degree = CloudUtil.highestBitIndex(this.polynomial);
                return;
            }
        }
        throw new IllegalArgumentException("byte array is not an encoded finite field");
    }

    public int inverse(int i) {
        // The exponent is 2^degree - 2. For degree 3 it is 6, binary 110, so the loop skips bit 0,
        // multiplies in a^2 at bit 1 and a^4 at bit 2, and ends with a^6.
        int i2 = (1 << this.degree) - 2;
        int i3 = 1;
        // With degree 1 the exponent is 0, so 1 is returned for every input, including 0.
        if (i2 == 0) {
            return i3;
        }
        // Zero maps to 0, and an input of 1 skips the loop and returns the default i3 of 1.
        if (i == 0) {
            return 0;
        }
        if (i != 1) {
            if (i2 < 0) {
                i = inverse(i);
                i2 = -i2;
            }
            int i4 = i2;
            int i5 = 1;
            int i6 = i;
            while (true) {
                if (i4 != 0) {
                    // i5 accumulates the product, i6 runs through a, a^2, a^4 and so on, and i4 is
                    // consumed from its lowest bit.
                    if ((i4 & 1) == 1) {
                        i5 = CloudUtil.gfMultiply(i5, i6, this.polynomial);
                    }
                    i6 = CloudUtil.gfMultiply(i6, i6, this.polynomial);
                    i4 >>>= 1;
                } else {
                    i3 = i5;
                    break;
                }
            }
        }
        return i3;
    }

    public boolean isElement(int i) {
        // At degree 31, 1 << 31 overflows to a negative int, so the upper bound is dropped and
        // every non-negative int counts as an element.
        if (this.degree == 31) {
            return i >= 0;
        }
        return i >= 0 && i < 1 << this.degree;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof GaloisField)) {
            return false;
        }
        GaloisField galoisField = (GaloisField) obj;
        return this.degree == galoisField.degree && this.polynomial == galoisField.polynomial;
    }

    public int hashCode() {
        // The hash uses only the polynomial, which equals also requires to match.
        return this.polynomial;
    }

    public String toString() {
        String strConcat;
        StringBuilder sbW = new StringBuilder("Finite Field GF(2^").append(this.degree).append(") = GF(2)[X]/<");
        int i = this.polynomial;
        // Terms are written lowest power first: polynomial 11 (binary 1011) prints 1+x^1+x^3, and
        // a polynomial with bit 0 clear starts with +x^.
        if (i != 0) {
            if ((byte) (i & 1) == 1) {
                strConcat = "1";
            } else {
                strConcat = "";
            }
            int i2 = 1;
            for (int i3 = i >>> 1; i3 != 0; i3 >>>= 1) {
                if ((byte) (i3 & 1) == 1) {
                    strConcat = strConcat + "+x^" + i2;
                }
                i2++;
            }
        } else {
            strConcat = "0";
        }
        return Fido2Helper.appendTwo(sbW, strConcat, "> ");
    }
}
