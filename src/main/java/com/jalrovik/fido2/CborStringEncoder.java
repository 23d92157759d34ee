package com.jalrovik.fido2;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.AdditionalInformation;
import com.normelia.fido2sdk.cbor.model.MajorType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class CborStringEncoder extends CborItemEncoder<UnicodeStringItem> {
    public static final Charset UTF8 = Charset.forName("UTF8");

    public CborStringEncoder(CborEncoder cborEncoder, OutputStream outputStream) {
        super(cborEncoder, outputStream);
    }

    public final void encodeString(UnicodeStringItem item) throws CborException {
        UnicodeStringItem unicodeString = item;
        // Per CBOR, major type 3 goes in the top three bits and indefinite-length marker 31 in the
        // low five bits: 3 << 5 | 31 = 0x7F.
        if (unicodeString.chunked) {
            OutputStream outputStream = this.outputStream;
            // indefinite-length string header
            int value = AdditionalInformation.INDEFINITE.getValue() | (MajorType.UNICODE_STRING.getValue() << 5);
            try {
                outputStream.write(value);
                if (unicodeString.string != null) {
                    // The content is written as a single definite-length chunk after the header.
                    encodeString(new UnicodeStringItem(unicodeString.string));
                    return;
                }
                return;
            } catch (IOException e) {
                throw new CborException(e);
            }
        }
        String str = unicodeString.string;
        // A null string is encoded as CBOR null, not as an empty string.
        if (str == null) {
            encoder.encode(SimpleValue.NULL);
            return;
        }
        byte[] bytes = str.getBytes(UTF8);
        // The length is the UTF-8 byte count, not the char count: "é" is 1 char but 2 bytes.
        encodeTypeAndLength(MajorType.UNICODE_STRING, bytes.length);
        try {
            this.outputStream.write(bytes);
        } catch (IOException e2) {
            throw new CborException(e2);
        }
    }
}
