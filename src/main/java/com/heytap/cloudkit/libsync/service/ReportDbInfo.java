package com.heytap.cloudkit.libsync.service;

/**
 * A metadata database the server asked to be reported: the report and module it belongs to, and
 * the cloud id of the uploaded file once the upload has succeeded.
 */
public class ReportDbInfo {
    public String reportId;
    public String module;
    public String reportDbFileId;
}
