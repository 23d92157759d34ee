package com.heytap.upgrade.model;

/**
 * One split APK file of a bundle upgrade: its MD5 (also its cache file name) and its size in bytes.
 */
public class SplitFileInfoDto {
    private String md5;
    private long size;

    public SplitFileInfoDto(String md5, long size) {
        this.md5 = md5;
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "SplitFileInfoDto{md5=" + md5 + ", size=" + size + "}";
    }
}
