/*
 * One entry of CloudBootGuideBackupList.fullDeviceList. It has the deviceSn, deviceModel,
 * totalSize and curDevice fields of CloudFullDeviceBriefVO plus the device's full packets. Nothing
 * here adds packet sizes into totalSize, so the two values are set separately.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class CloudFullDeviceV0 {

    public String deviceSn;

    public String deviceModel;

    public long totalSize;

    public boolean curDevice;

    /**
     * toString prints each packet through CloudFullPacketVO.toString, so the log line grows with
     * the length of this list.
     */
    public List<CloudFullPacketVO> fullPacketList;

    @NonNull
    @Override
    public String toString() {
        return "CloudFullDeviceV0{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                ", fullPacketList=" + fullPacketList +
                '}';
    }

}
