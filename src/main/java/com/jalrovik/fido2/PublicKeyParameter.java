/*
 * Abstract public-key parameter that holds flags and an algorithm, and that subclasses encode to
 * CBOR bytes.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.CborException;
import com.normelia.fido2sdk.parameter.Algorithm;

public abstract class PublicKeyParameter {
    public int flags;
    public Algorithm algorithm;

    public abstract byte[] encode() throws CborException;
}
