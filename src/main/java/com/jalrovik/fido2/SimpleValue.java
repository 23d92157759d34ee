package com.jalrovik.fido2;

import co.nstant.in.cbor.model.SimpleValueType;
import co.nstant.in.cbor.model.Special;
import co.nstant.in.cbor.model.SpecialType;

public final class SimpleValue extends Special {
    public static final SimpleValue FALSE = new SimpleValue(SimpleValueType.FALSE);
    public static final SimpleValue NULL = new SimpleValue(SimpleValueType.NULL);
    public static final SimpleValue TRUE = new SimpleValue(SimpleValueType.TRUE);
    public static final SimpleValue UNDEFINED = new SimpleValue(SimpleValueType.UNDEFINED);

    public final SimpleValueType type;
    public final int value;

    public SimpleValue(int value) {
        super(value <= 23 ? SpecialType.SIMPLE_VALUE : SpecialType.SIMPLE_VALUE_NEXT_BYTE);
        this.value = value;
        this.type = SimpleValueType.ofByte(value);
    }

    public SimpleValue(SimpleValueType simpleValueType) {
        super(SpecialType.SIMPLE_VALUE);
        this.value = simpleValueType.getValue();
        this.type = simpleValueType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SimpleValue)) {
            return false;
        }
        SimpleValue simpleValue = (SimpleValue) obj;
        if (!super.equals(obj) || this.value != simpleValue.value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.valueOf(this.value).hashCode() ^ super.hashCode();
    }
}
