package com.jalrovik.kit;

/** The cloud kit of this app and the parameters it was set up with. */
public final class CloudKit {
    private final Params params = new Params();

    private CloudKit() {
    }

    public Params getParams() {
        return params;
    }

    /** id: the app id the kit works under; keys of its cached data begin with it. */
    public static final class Params {
        public String id = "";
    }

    public static final class Holder {
        public static final CloudKit INSTANCE = new CloudKit();

        private Holder() {
        }
    }
}
