/*
 * Stores a dense bit matrix over GF(2), with each row packed into int words so that column j sits
 * in word j>>>5 at bit j&31. It converts the matrix to and from a little-endian byte form. The
 * byte constructor and encode read and write the same layout, so a change to one must be mirrored
 * in the other. The copy constructor copies every row array, so a copy shares no row arrays with
 * its source. equals, hashCode and toString all read the same size fields and data.
 */
package com.jalrovik.galois;

import com.jalrovik.utils.CommonUtils;
import com.jalrovik.misc.AppHelper;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class GF2Matrix {
    public int columns;
    /**
     * data[r][w] holds columns 32*w through 32*w+31 of row r, lowest bit first.
     */
    public int[][] data;
    public int rows;
    /**
     * Number of ints per row, ceil(columns/32); for example 2 for 40 columns.
     */
    public int wordsPerRow;

    public GF2Matrix() {
    }

    /**
     * Each row gets its own new array, so later bit changes to either matrix do not show in the
     * other.
     */
    public GF2Matrix(GF2Matrix gF2Matrix) {
        int i = 0;
        this.columns = gF2Matrix.columns;
        this.rows = gF2Matrix.rows;
        this.wordsPerRow = gF2Matrix.wordsPerRow;
        this.data = new int[gF2Matrix.data.length][];
        while (true) {
            int[][] iArr = this.data;
            if (i >= iArr.length) {
                return;
            }
            int[] iArr2 = gF2Matrix.data[i];
            int[] iArr3 = new int[iArr2.length];
            System.arraycopy(iArr2, 0, iArr3, 0, iArr2.length);
            iArr[i] = iArr3;
            i++;
        }
    }

    // Layout: row count, column count, then each row packed byte by byte.
    public GF2Matrix(byte[] bArr) {
        int i2;
        // Eight header bytes plus at least one payload byte are required, so a matrix with zero
        // columns never decodes.
        if (bArr.length < 9) {
            throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
        }
        int i3 = 8;
        this.rows = CommonUtils.readIntLE(0, bArr);
        this.columns = CommonUtils.readIntLE(4, bArr);
        // Expected payload is ceil(columns/8) bytes per row; 2 rows of 40 columns need 5 bytes
        // each, so the array must be 18 bytes long.
        int i4 = ((this.columns + 7) >>> 3) * this.rows;
        if (this.rows <= 0 || i4 != bArr.length - 8) {
            throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
        }
        int i5 = (this.columns + 31) >>> 5;
        this.wordsPerRow = i5;
        // Builds a rows by wordsPerRow int array with every word starting at zero.
        this.data = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, this.rows, i5);
        int i6 = this.columns;
        // Full 32-bit words are read as little-endian ints, and the remaining columns&31 bits come
        // in one byte at a time into the last word. For 40 columns that is one word from 4 bytes,
        // then one byte at shift 0 into word 1, for 5 bytes per row.
        int i7 = i6 >> 5;
        int i8 = i6 & 31;
        for (int i9 = 0; i9 < this.rows; i9++) {
            for (int i10 = 0; i10 < i7; i10++) {
                this.data[i9][i10] = CommonUtils.readIntLE(i3, bArr);
                i3 += 4;
            }
            for (i2 = 0; i2 < i8; i2 += 8) {
                int[] iArr = this.data[i9];
                // XOR into a word that starts at zero acts as OR here, since each byte lands on
                // different bits.
                iArr[i7] = iArr[i7] ^ ((bArr[i3] & 255) << i2);
                i3++;
            }
        }
    }

    public byte[] encode() {
        int i = 8;
        // Allocates 8 header bytes plus ceil(columns/8) bytes per row, the exact length the byte
        // constructor accepts.
        byte[] bArr = new byte[(((this.columns + 7) >>> 3) * this.rows) + 8];
        CommonUtils.writeIntLE(this.rows, 0, bArr);
        CommonUtils.writeIntLE(this.columns, 4, bArr);
        int i2 = this.columns;
        int i3 = i2 >>> 5;
        int i4 = i3;
        int i5 = i2 & 31;
        for (int i6 = 0; i6 < this.rows; i6++) {
            int i7 = 0;
            while (i7 < i4) {
                CommonUtils.writeIntLE(this.data[i6][i7], i, bArr);
                i7++;
                i += 4;
            }
            // Writes only as many low bytes of the last word as the leftover bits need: one byte
            // for 35 columns, none for 64 columns.
            for (i3 = 0; i3 < i5; i3 += 8) {
                bArr[i] = (byte) ((this.data[i6][i4] >>> i3) & 255);
                i++;
            }
        }
        return bArr;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof GF2Matrix)) {
            return false;
        }
        GF2Matrix gF2Matrix = (GF2Matrix) obj;
        // The size check runs first, so row arrays are only compared between matrices of the same
        // shape.
        if (this.rows != gF2Matrix.rows || this.columns != gF2Matrix.columns || this.wordsPerRow != gF2Matrix.wordsPerRow) {
            return false;
        }
        for (int i = 0; i < this.rows; i++) {
            if (!AppHelper.arraysEqual(this.data[i], gF2Matrix.data[i])) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Seeds the hash with the three sizes, then folds in each row's Arrays.hashCode with
        // multiplier 31.
        int i = (((this.rows * 31) + this.columns) * 31) + this.wordsPerRow;
        for (int i2 = 0; i2 < this.rows; i2++) {
            i = (i * 31) + Arrays.hashCode(this.data[i2]);
        }
        return i;
    }

    @Override // java.lang.Object
    public String toString() {
        // i is the bit count of a partial last word. When columns is a multiple of 32, i is 0 and
        // every word prints whole. For 40 columns, word 0 prints all 32 bits and word 1 prints
        // only 8.
        int i = this.columns & 31;
        int i2 = i != 0 ? this.wordsPerRow - 1 : this.wordsPerRow;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i3 = 0; i3 < this.rows; i3++) {
            stringBuffer.append(i3 + ": ");
            for (int i4 = 0; i4 < i2; i4++) {
                int i5 = this.data[i3][i4];
                // Bits print lowest first, so the leftmost character of each row is column 0.
                for (int i6 = 0; i6 < 32; i6++) {
                    if (((i5 >>> i6) & 1) == 0) {
                        stringBuffer.append('0');
                    } else {
                        stringBuffer.append('1');
                    }
                }
                stringBuffer.append(' ');
            }
            int[][] iArr = this.data;
            int i7 = iArr[i3][this.wordsPerRow - 1];
            for (int i8 = 0; i8 < i; i8++) {
                if (((i7 >>> i8) & 1) == 0) {
                    stringBuffer.append('0');
                } else {
                    stringBuffer.append('1');
                }
            }
            stringBuffer.append('\n');
        }
        return stringBuffer.toString();
    }
}
