package com.jalrovik.cloudagent;

/** What the cloud SDK needs to know of the device and the signed-in account; the host app hands it in. */
public interface DeviceInfoProvider {
    String getCurRegion();

    String getDuid();

    String getGuid();

    String getOsVersion();

    String getOuid();

    String getRegionMark();

    String getRomBuildOtaVersion();

    /** The signed-in account's token for the cloud server; empty when signed out. */
    String getToken();

    boolean isColorOs();

    boolean isExp();

    boolean isPad();

    boolean isRed();
}
