/*
 * Pairs two lists: the full-backup devices and the recommended packet/device pairs. toString uses
 * List.toString, so each element prints through its own toString and a null list prints as null.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class CloudBootGuideBackupList {

    public List<CloudFullDeviceV0> fullDeviceList;
    public List<CloudFullDevicePacketVO> recommendFullPacketList;

    @Keep
    public static class Request {

    }

    @NonNull
    @Override
    public String toString() {
        return "CloudBootGuideBackupList{" +
                "fullDeviceList=" + fullDeviceList +
                ", recommendFullPacketList=" + recommendFullPacketList +
                '}';
    }
}
