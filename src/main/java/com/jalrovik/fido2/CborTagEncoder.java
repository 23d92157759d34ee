package com.jalrovik.fido2;

import java.io.OutputStream;

/**
 * CborTag items use only the behaviour inherited from CborItemEncoder.
 */
public final class CborTagEncoder extends CborItemEncoder<CborTag> {
    public CborTagEncoder(CborEncoder cborEncoder, OutputStream outputStream) {
        super(cborEncoder, outputStream);
    }
}
