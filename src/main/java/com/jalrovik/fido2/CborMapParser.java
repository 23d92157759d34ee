package com.jalrovik.fido2;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class CborMapParser {
    public final HashMap<String, Integer> map;

    public CborMapParser(HashMap<String, Integer> hashMap) {
        this.map = hashMap;
    }

    /**
     * All top-level items are decoded. The map is filled only when there is exactly one item and
     * it is an array; anything else yields an empty map.
     */
    public static CborMapParser parse(byte[] bArr) throws CborException {
        HashMap<String, Integer> hashMap = new HashMap<>();
        CborDecoder reader = new CborDecoder(new ByteArrayInputStream(bArr));
        LinkedList linkedList = new LinkedList();
        while (true) {
            CborItem item = reader.decodeNext();
            if (item == null) {
                break;
            }
            linkedList.add(item);
        }
        // maps each string value to its unsigned integer key
        if (linkedList.size() == 1 && (linkedList.get(0) instanceof ArrayItem)) {
            Iterator it = ((ArrayItem) linkedList.get(0)).items.iterator();
            while (it.hasNext()) {
                CborItem item2 = (CborItem) it.next();
                if (item2 instanceof MapItem) {
                    MapItem mapItem = (MapItem) item2;
                    Iterator it2 = mapItem.keys.iterator();
                    while (it2.hasNext()) {
                        CborItem item3 = (CborItem) it2.next();
                        if (item3 instanceof UnsignedIntegerItem) {
                            // Keys beyond int range are truncated by intValue. A value that is not
                            // a text string throws ClassCastException. A repeated string keeps the
                            // last key.
                            int intValue = ((UnsignedIntegerItem) item3).value.intValue();
                            hashMap.put(((UnicodeStringItem) mapItem.get(item3)).string, Integer.valueOf(intValue));
                        }
                    }
                }
            }
        }
        return new CborMapParser(hashMap);
    }
}
