package com.jalrovik.idconfig;

/** The switches of the device id reading; the OAID is read unless switched off. */
public final class IdSwitch {
    public volatile boolean oaidEnabled = true;

    public static final class Holder {
        public static final IdSwitch INSTANCE = new IdSwitch();
    }
}
