/*
 * Joins one CloudFullPacketVO with the CloudFullDeviceBriefVO of its device. It is the element
 * type of the recommended list in CloudBootGuideBackupList, and either side may be null, in which
 * case it prints as null.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudFullDevicePacketVO {

    public CloudFullPacketVO fullPacketVO;

    public CloudFullDeviceBriefVO fullDeviceBriefVO;


    @NonNull
    @Override
    public String toString() {
        return "CloudFullDevicePacketVO{" +
                "fullPacketVO=" + fullPacketVO +
                ", fullDeviceBriefVO=" + fullDeviceBriefVO +
                '}';
    }
}
