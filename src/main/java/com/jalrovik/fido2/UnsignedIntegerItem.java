/*
 * CBOR unsigned-integer item. The long constructor accepts only values of zero or more. The
 * BigInteger constructor passes its value to the library Number without checking it.
 */
package com.jalrovik.fido2;

import com.jalrovik.dispatch.Fido2Helper;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Number;

import java.math.BigInteger;

/**
 * This class encapsulates a UNSIGNED_INTEGER item.
 */
public final class UnsignedIntegerItem extends Number {

    public UnsignedIntegerItem(long value) {
        // The value is stored before the check, because this() must come first. For example, 0 is
        // accepted, while -1 throws IllegalArgumentException.
        this(BigInteger.valueOf(value));
        if (!(value >= 0)) {
            throw new IllegalArgumentException(Fido2Helper.appendLongAndSuffix("value ", value, " is not >= 0"));
        }
    }

    public UnsignedIntegerItem(BigInteger bigInteger) {
        super(MajorType.UNSIGNED_INTEGER, bigInteger);
    }

}
