/*
 * Writes CBOR text strings. A null string is written as the CBOR null simple value. Any other
 * string is written as a type-and-length header followed by its UTF-8 bytes. For a chunked string,
 * it first writes an indefinite-length text header and then encodes the content as a
 * definite-length string.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.encoder.UnicodeStringEncoder;
import co.nstant.in.cbor.model.AdditionalInformation;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class CborStringEncoder extends UnicodeStringEncoder {
    public static final Charset UTF8 = Charset.forName("UTF8");
    /**
     * Kept in this class so that raw header and content bytes can be written directly. Any
     * IOException is wrapped in CborException.
     */
    private final OutputStream outputStream;

    public CborStringEncoder(CborEncoder cborEncoder, OutputStream outputStream) {
        super(cborEncoder, outputStream);
        this.outputStream = outputStream;
    }

    public final void encodeString(UnicodeString item) throws CborException {
        UnicodeString unicodeString = item;
        if (unicodeString.isChunked()) {
            OutputStream outputStream = this.outputStream;
            // indefinite-length string header
            int value = AdditionalInformation.INDEFINITE.getValue() | (MajorType.UNICODE_STRING.getValue() << 5);
            try {
                outputStream.write(value);
                if (unicodeString.getString() != null) {
                    // The content is re-wrapped as a non-chunked UnicodeString, so the recursive
                    // call takes the definite-length path and does not loop.
                    encodeString(new UnicodeString(unicodeString.getString()));
                    return;
                }
                return;
            } catch (IOException e) {
                throw new CborException(e);
            }
        }
        String str = unicodeString.getString();
        if (str == null) {
            // A null string becomes the CBOR null simple value instead of a zero-length string.
            encoder.encode(SimpleValue.NULL);
            return;
        }
        byte[] bytes = str.getBytes(UTF8);
        // The length counts UTF-8 bytes, not characters. For example, "hé" is written with length
        // 3, because é takes two bytes.
        encodeTypeAndLength(MajorType.UNICODE_STRING, bytes.length);
        try {
            this.outputStream.write(bytes);
        } catch (IOException e2) {
            throw new CborException(e2);
        }
    }
}
