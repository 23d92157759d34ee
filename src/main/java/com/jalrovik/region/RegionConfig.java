package com.jalrovik.region;

/** The value shared by the regions that CommonUtils.getValueForRegion lists; empty until configured. */
public final class RegionConfig {
    public static String regionalValue = "";

    private RegionConfig() {
    }
}
