package com.jalrovik.galois2;

import java.util.ArrayList;

/** The id names that an id type (a mask of IdConstants bits) asks for. */
public final class IdCache {
    private static final String[] NAMES = {"APID", "AUID", "DUID", "OUID", "GUID"};

    private IdCache() {
    }

    public static ArrayList getIdList(int type) {
        ArrayList<String> names = new ArrayList<>();
        for (int bit = 0; bit < NAMES.length; bit++) {
            if ((type & (1 << bit)) != 0) {
                names.add(NAMES[bit]);
                if ("OUID".equals(NAMES[bit])) {
                    names.add("OUID_STATUS");
                }
            }
        }
        return names;
    }
}
