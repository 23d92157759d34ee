/*
 * Tag encoder that passes its CborEncoder and output stream unchanged to the CBOR library's
 * TagEncoder.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.encoder.TagEncoder;

import java.io.OutputStream;

public final class CborTagEncoder extends TagEncoder {
    public CborTagEncoder(CborEncoder cborEncoder, OutputStream outputStream) {
        super(cborEncoder, outputStream);
    }
}
