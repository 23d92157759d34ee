package com.heytap.upgrade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of an upgrade check: the offered version, how pressing it is (upgradeFlag 2 is a
 * forced upgrade), its notes, and the file or, for a bundle, the split files to download.
 */
public class UpgradeInfo {
    public int upgradeFlag;
    public int versionCode;
    public String versionName;
    public String upgradeComment;
    public String md5;
    public long apkFileSize;
    public List<SplitFileInfoDto> splitFileList = new ArrayList<>();

    public String getVersionName() {
        return versionName;
    }

    public String getMd5() {
        return md5;
    }

    public long getApkFileSize() {
        return apkFileSize;
    }

    public List<SplitFileInfoDto> getSplitFileList() {
        return splitFileList;
    }

    /** A bundle upgrade downloads split files instead of one APK. */
    public boolean isBundle() {
        return splitFileList != null && !splitFileList.isEmpty();
    }

    /** Bytes to download: the sum of the split files for a bundle, else the APK size. */
    public long getDownloadFileSize() {
        if (!isBundle()) {
            return apkFileSize;
        }
        long total = 0;
        for (SplitFileInfoDto split : splitFileList) {
            total += split.getSize();
        }
        return total;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", md5=" + md5 + ", apkFileSize=" + apkFileSize
                + ", splitFileList=" + splitFileList + "}";
    }
}
