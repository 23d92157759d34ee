/*
 * Holds a permutation of 0 to n-1 as an int array and converts it to and from bytes. The byte form
 * is a four-byte little-endian count n, followed by each value in k little-endian bytes, where k
 * is the number of bytes n-1 needs, at least 1. Decoding rejects a length mismatch, any value
 * outside 0 to n-1 and any repeated value, so a decoded object holds a true permutation. encode
 * recomputes k from the array length the same way.
 */
package com.jalrovik.galois;

import com.jalrovik.utils.CommonUtils;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.misc.AppHelper;

public final class Permutation {
    public final int[] values;

    // Each entry takes as many bytes as the largest index needs.
    public Permutation(byte[] bArr) {
        int iHighestBitIndex;
        int i = 4;
        if (bArr.length <= 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        int iReadIntLE = CommonUtils.readIntLE(0, bArr);
        // k counts the bytes n-1 needs. For n = 300, n-1 = 299 reaches 0 after two 8-bit shifts,
        // so k = 2 and the array must be 604 bytes.
        int i2 = iReadIntLE - 1;
        int i3 = FieldConstants.zero;
        if (i2 == 0) {
            iHighestBitIndex = 1;
        } else {
            if (i2 < 0) {
                i2 = -i2;
            }
            for (iHighestBitIndex = 0; i2 > 0; iHighestBitIndex++) {
                i2 >>>= 8;
            }
        }
        int length = bArr.length;
        // Since the length must exceed 4 and equal k*n + 4, n is at least 1.
        if (length != (iHighestBitIndex * iReadIntLE) + 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        this.values = new int[iReadIntLE];
        for (int i4 = 0; i4 < iReadIntLE; i4++) {
            int i5 = i4 * iHighestBitIndex;
            int i6 = 0;
            for (int i7 = iHighestBitIndex - 1; i7 >= 0; i7--) {
                // Byte j of an entry goes to bits 8j and up, so the first byte of each entry is
                // the lowest.
                i6 |= (bArr[i + i5 + i7] & 255) << (i7 << 3);
            }
            this.values[i4] = i6;
        }
        int[] iArr = this.values;
        int length2 = iArr.length;
        // The seen flags catch duplicates; together with the range check they make values a
        // one-to-one map on 0..n-1.
        boolean[] zArr = new boolean[length2];
        for (int i8 = 0; i8 < length2; i8++) {
            int i9 = iArr[i8];
            if (i9 < 0 || i9 >= length2 || zArr[i9]) {
                throw new IllegalArgumentException("invalid encoding");
            }
            zArr[i9] = true;
        }
    }

    public byte[] encode() {
        int[] iArr = this.values;
        int length = iArr.length;
        int i = length - 1;
        int i2 = 1;
        int i3 = FieldConstants.zero;
        // Only the low k bytes of each value are written, which is enough for values below n.
        if (i != 0) {
            if (i < 0) {
                i = -i;
            }
            i2 = 0;
            while (i > 0) {
                i >>>= 8;
                i2++;
            }
        }
        byte[] bArr = new byte[(length * i2) + 4];
        CommonUtils.writeIntLE(length, 0, bArr);
        for (int i4 = 0; i4 < length; i4++) {
            int i5 = iArr[i4];
            int i6 = 4 + (i4 * i2);
            for (int i7 = i2 - 1; i7 >= 0; i7--) {
                bArr[i6 + i7] = (byte) (i5 >>> (i7 << 3));
            }
        }
        return bArr;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Permutation)) {
            return false;
        }
        return AppHelper.arraysEqual(this.values, ((Permutation) obj).values);
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(this.values);
    }

    @Override // java.lang.Object
    public String toString() {
        int[] iArr = this.values;
        // A decoded permutation has at least one entry, so index 0 exists; output reads like [2,
        // 0, 1].
        String str = "[" + iArr[0];
        for (int i = 1; i < iArr.length; i++) {
            str = MiscCompatUtils.concatToBuilder(str, ", ").append(iArr[i]).toString();
        }
        return Fido2Helper.concat(str, "]");
    }
}
