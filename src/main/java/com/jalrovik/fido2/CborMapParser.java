/*
 * Builds a lookup from strings to integer codes out of CBOR bytes. Every top-level item is decoded
 * first. Only input that is exactly one array is then read: each map in it adds entries, with the
 * string value as the key and its unsigned-integer key as the value. Any other shape gives an
 * empty lookup.
 */
package com.jalrovik.fido2;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class CborMapParser {
    public final HashMap<String, Integer> map;

    /**
     * The map is keyed by the string and stores the integer it came from.
     */
    public CborMapParser(HashMap<String, Integer> hashMap) {
        this.map = hashMap;
    }

    public static CborMapParser parse(byte[] bArr) throws CborException {
        HashMap<String, Integer> hashMap = new HashMap<>();
        CborDecoder reader = new CborDecoder(new ByteArrayInputStream(bArr));
        LinkedList linkedList = new LinkedList();
        while (true) {
            // decodeNext returns null at the end of the input, which ends the loop. Malformed
            // bytes raise CborException.
            DataItem item = reader.decodeNext();
            if (item == null) {
                break;
            }
            linkedList.add(item);
        }
        // maps each string value to its unsigned integer key
        if (linkedList.size() == 1 && (linkedList.get(0) instanceof Array)) {
            Iterator it = ((Array) linkedList.get(0)).getDataItems().iterator();
            while (it.hasNext()) {
                DataItem item2 = (DataItem) it.next();
                if (item2 instanceof Map) {
                    Map mapItem = (Map) item2;
                    Iterator it2 = mapItem.getKeys().iterator();
                    while (it2.hasNext()) {
                        DataItem item3 = (DataItem) it2.next();
                        if (item3 instanceof UnsignedInteger) {
                            int intValue = ((UnsignedInteger) item3).getValue().intValue();
                            hashMap.put(((UnicodeString) mapItem.get(item3)).getString(), Integer.valueOf(intValue));
                        }
                    }
                }
            }
        }
        return new CborMapParser(hashMap);
    }
}
