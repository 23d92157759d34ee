/*
 * CBOR negative-integer item. The long constructor accepts only values below zero. The BigInteger
 * constructor passes its value to the library Number without checking it.
 */
package com.jalrovik.fido2;

import com.jalrovik.dispatch.Fido2Helper;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Number;

import java.math.BigInteger;

/**
 * This class encapsulates a NEGATIVE_INTEGER item.
 */
public final class NegativeIntegerItem extends Number {

    public NegativeIntegerItem(long value) {
        // Java requires this() to come first, so the value is stored before the check. For
        // example, -5 is accepted, while 0 still throws IllegalArgumentException.
        this(BigInteger.valueOf(value));
        if (!(value < 0)) {
            throw new IllegalArgumentException(Fido2Helper.appendLongAndSuffix("value ", value, " is not < 0"));
        }
    }

    public NegativeIntegerItem(BigInteger bigInteger) {
        super(MajorType.NEGATIVE_INTEGER, bigInteger);
    }
}
