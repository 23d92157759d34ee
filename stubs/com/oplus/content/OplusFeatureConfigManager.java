// Stand-in for the device vendor's system feature config (a framework class of the phone's OS, not
// served by any registry). This machine is no such device: it has none of the vendor features.
package com.oplus.content;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String feature) {
        return false;
    }
}
