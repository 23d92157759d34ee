/*
 * Short device record with deviceSn, deviceModel, totalSize and curDevice. It has the same fields
 * as CloudFullDeviceV0 but no packet list, and CloudFullDevicePacketVO pairs it with a single
 * packet.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudFullDeviceBriefVO {

    public String deviceSn;

    public String deviceModel;

    public long totalSize;

    public boolean curDevice;

    @NonNull
    @Override
    public String toString() {
        return "CloudFullDeviceBriefVO{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                '}';
    }
}
