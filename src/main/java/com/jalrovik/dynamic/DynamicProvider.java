package com.jalrovik.dynamic;

/**
 * The provider that EponaProvider registers under "oplus_epona" for providers added at run time.
 */
public final class DynamicProvider {
    private static final DynamicProvider INSTANCE = new DynamicProvider();

    private DynamicProvider() {
    }

    public static DynamicProvider getInstance() {
        return INSTANCE;
    }
}
