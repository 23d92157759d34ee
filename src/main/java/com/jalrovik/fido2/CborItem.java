/*
 * Base CBOR item that holds a required major type and an optional tag. Two items are equal when
 * both the type and the tag match, and hashCode agrees with equals.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Tag;

import java.util.Objects;

public class CborItem {
    public final MajorType majorType;
    public Tag value;

    public CborItem(MajorType majorType2) {
        this.majorType = majorType2;
        // The field is assigned before the null check, but a null major type still ends
        // construction with a NullPointerException.
        Objects.requireNonNull(majorType2, "majorType is null");
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CborItem)) {
            return false;
        }
        CborItem other = (CborItem) obj;
        Tag tag = this.value;
        MajorType majorType2 = this.majorType;
        // A null tag matches only another null tag. For example, an untagged item never equals the
        // same item with a tag.
        return tag != null ? tag.equals(other.value) && majorType2 == other.majorType : other.value == null && majorType2 == other.majorType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.majorType, this.value);
    }
}
