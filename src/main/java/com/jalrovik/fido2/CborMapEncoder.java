/*
 * Map encoder that passes its CborEncoder and output stream unchanged to the CBOR library's
 * MapEncoder.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.encoder.MapEncoder;

import java.io.OutputStream;

public final class CborMapEncoder extends MapEncoder {
    public CborMapEncoder(CborEncoder builder, OutputStream outputStream) {
        super(builder, outputStream);
    }

}
