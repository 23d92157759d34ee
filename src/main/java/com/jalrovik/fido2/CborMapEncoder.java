package com.jalrovik.fido2;

import java.io.OutputStream;

/**
 * Map items use only the behaviour inherited from CborItemEncoder.
 */
public final class CborMapEncoder extends CborItemEncoder<MapItem> {
    public CborMapEncoder(CborEncoder builder, OutputStream outputStream) {
        super(builder, outputStream);
    }

}
