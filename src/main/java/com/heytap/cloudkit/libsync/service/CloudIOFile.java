package com.heytap.cloudkit.libsync.service;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;

/**
 * One file transfer of the cloud kit, a row of the CloudIOFile table: an upload is keyed by its
 * file uri, a download by its file path, cloud id and thumb info, both by module, zone, md5 and
 * share info.
 */
public class CloudIOFile {
    private String module = "";
    private String zone = "";
    private int type;
    private String fileUri = "";
    private String md5 = "";
    private String cloudId = "";
    private String filePath = "";
    private String shareInfo = "";
    private String cloudThumbInfo = "";
    private int ignoreSpaceLogic;

    /** An upload of the file at fileUri, whose content has the given md5. */
    public static CloudIOFile createUploadFile(String module, String zone, String fileUri, String md5) {
        CloudIOFile file = new CloudIOFile();
        file.type = CloudIOType.UPLOAD.getType();
        file.module = module;
        file.zone = zone;
        file.fileUri = fileUri;
        file.md5 = md5;
        return file;
    }

    public String getModule() {
        return module;
    }

    public String getZone() {
        return zone;
    }

    public int getType() {
        return type;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getMd5() {
        return md5;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getCloudThumbInfo() {
        return cloudThumbInfo;
    }

    public void setIgnoreSpaceLogic(int ignoreSpaceLogic) {
        this.ignoreSpaceLogic = ignoreSpaceLogic;
    }
}
