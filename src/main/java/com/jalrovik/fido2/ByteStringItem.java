/*
 * CBOR byte-string item whose equality and hash also cover the byte contents, not only the major
 * type and tag that CborItem compares.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.model.MajorType;

import java.util.Arrays;

public final class ByteStringItem extends CborItem {
    public final byte[] bytes;

    /**
     * A null array is allowed. It is stored as null and still takes part in equals and hashCode.
     */
    public ByteStringItem(byte[] bArr) {
        super(MajorType.BYTE_STRING);
        if (bArr == null) {
            this.bytes = null;
        } else {
            this.bytes = bArr;
        }
    }



    @Override
    public final boolean equals(Object obj) {
        // Both items must match on major type and tag, and their arrays must have equal contents.
        // Two null arrays count as equal.
        return (obj instanceof ByteStringItem) && super.equals(obj) && Arrays.equals(this.bytes, ((ByteStringItem) obj).bytes);
    }

    @Override
    public final int hashCode() {
        // XOR of the base hash and the content hash, so items that are equal under equals always
        // hash the same.
        return super.hashCode() ^ Arrays.hashCode(this.bytes);
    }
}
