package com.jalrovik.fido2;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.parameter.Algorithm;

/**
 * Subclasses turn flags and algorithm into CBOR bytes and may throw CborException.
 */
public abstract class PublicKeyParameter {
    public int flags;
    public Algorithm algorithm;

    public abstract byte[] encode() throws CborException;
}
