package com.jalrovik.galois2;

/** The id types, one bit each: 1 APID, 2 AUID, 4 DUID, 8 OUID (with its status), 16 GUID. */
public final class IdConstants {
    public static final int MAX_ID_TYPE = 31;

    private IdConstants() {
    }
}
