/*
 * Describes one full backup packet: packetId, packetName, packetSize, the version markers
 * oldVersion, moveVersion and fullVersion, the integer codes operateType and packetType, and a
 * startTime/endTime pair. It appears in CloudFullDeviceV0.fullPacketList and on its own inside
 * CloudFullDevicePacketVO.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudFullPacketVO {

    public String packetId;

    public String packetName;

    /**
     * operateType, fullVersion and packetType are raw ints. No constants in this class name their
     * values.
     */
    public int operateType;

    public long packetSize;

    public boolean oldVersion;

    public String moveVersion;

    public int fullVersion;

    public int packetType;

    public long startTime;

    public long endTime;

    @NonNull
    @Override
    public String toString() {
        return "CLoudFullPacketV0{" +
                "packetId='" + packetId + '\'' +
                ", packetName='" + packetName + '\'' +
                ", operateType=" + operateType +
                ", packetSize=" + packetSize +
                ", oldVersion=" + oldVersion +
                ", moveVersion='" + moveVersion + '\'' +
                ", fullVersion=" + fullVersion +
                ", packetType=" + packetType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
