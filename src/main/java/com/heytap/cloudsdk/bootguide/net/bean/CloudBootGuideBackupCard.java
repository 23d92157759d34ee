/*
 * Holds a backup summary with size, contactNum and photoNum, plus an empty nested Request type.
 * @Keep stops code shrinking from removing or renaming these members.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudBootGuideBackupCard {

    public long size;
    public int contactNum;
    public int photoNum;

    @Keep
    public static class Request {

    }

    @NonNull
    @Override
    public String toString() {
        return "CloudBootGuideBackupCard{" +
                "size=" + size +
                ", contactNum=" + contactNum +
                ", photoNum=" + photoNum +
                '}';
    }
}
