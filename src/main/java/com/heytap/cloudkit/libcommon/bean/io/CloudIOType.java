package com.heytap.cloudkit.libcommon.bean.io;

/**
 * Direction of a cloud file transfer; the value is what the CloudIOFile table's type column holds.
 */
public enum CloudIOType {
    UPLOAD(1),
    DOWNLOAD(2);

    private final int type;

    CloudIOType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
