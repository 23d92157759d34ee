/*
 * Packs a module's metadata database files into one zip under the app's files directory and
 * uploads it once through CloudSyncManager. Cross-process shared preferences hold a report record,
 * and the upload's cloud file id is stored in it. The steps run in order: find the temp folder,
 * stop if a file id is already stored, build the zip unless one is left from an earlier try, save
 * the record, check that sync is allowed, then upload. On finish, a cloud id causes the zip to be
 * deleted and the id to be written back.
 */
package com.heytap.cloudkit.libsync.metadata.track;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.common3.UpgradeReceiverUtils;
import com.jalrovik.webext.TaskExecutor;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.metadata.IGetBizMetaDataDbAgent;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.ReportDbInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudMetaDataReportMgr {

  private static final String TAG = "CloudMetaDataReportMgr";

  /**
   * Runs entirely on a TaskExecutor thread and returns at once, so the caller gets no result, and
   * any exception inside is only logged.
   */
  public static void asyncReportMetaDb(final String module, final String zone,
      final IGetBizMetaDataDbAgent metaDataDbAgent, final String reportId) {
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          String tmpDirPath = getTmpDirPath(CommonUtils.appContext);
          if (TextUtils.isEmpty(tmpDirPath)) {
            Logger2.warn(TAG, "getTmpDirPath is empty");
            return;
          }
          // A stored record that already holds a cloud file id means an earlier upload finished,
          // so the whole report is skipped.
          ReportDbInfo reportDbInfos = CrossProcSpHelper.getReportDbInfo();
          if (reportDbInfos != null && !TextUtils
              .isEmpty(reportDbInfos.reportDbFileId)) {
            Logger2.warn(TAG, "reportDbFileId has exist, not reportSysversion success");
            return;
          }

          // The name joins module and reportId, so a zip left by a failed upload is reused, not
          // rebuilt; module "note" and reportId "7" give "note7_report_db.zip".
          File destZipDbFile = new File(tmpDirPath, module + reportId + "_report_db.zip");

          if (!destZipDbFile.exists()) {
            List<File> fileList = metaDataDbAgent.getAllDbFileList();
            if (fileList.isEmpty()) {
              Logger2.warn(TAG, "getAllDbFileList is empty");
              return;
            }
            try {
              zipFiles(destZipDbFile, fileList);
            } catch (IOException e) {
              // Removes the partial zip so the exists check on the next call does not take it for
              // a finished archive.
              destZipDbFile.delete();
              throw e;
            }
          }

          if (!destZipDbFile.exists()) {
            Logger2.warn(TAG, "destZipDbFile is not exist");
            return;
          }

          // The record is saved before the upload so onFinish can find it and attach the cloud id;
          // an existing record is left unchanged.
          if (reportDbInfos == null) {
            reportDbInfos = new ReportDbInfo();
            reportDbInfos.reportId = reportId;
            reportDbInfos.module = module;
            CrossProcSpHelper
                .setSpString("cloudkit_key_need_report_meta_db_info"
                    , AppHelper.toJsonString(reportDbInfos));
          }
          // Any nonzero result stops here, while the zip and record are kept for a later call.
          if (metaDataDbAgent.onCheckAllowToSync() != 0) {
            Logger2.error(TAG,
                "no allow to sync result:" + metaDataDbAgent.onCheckAllowToSync());
            return;
          }

          // The zip's MD5 is passed with its file URI to build the upload file.
          String dbFileHash = BaseHelper.md5File(destZipDbFile);
          CloudIOFile ioFile = CloudIOFile
              .createUploadFile(module, zone, destZipDbFile.toURI().toString(),
                  dbFileHash);
          ioFile.setIgnoreSpaceLogic(2);
          CloudSyncManager.getInstance().transferFile(ioFile, new CloudIOFileListener() {
            @Override
            public void onProgress(
                CloudIOFile ioFile,
                CloudDataType dataType,
                double progress) {
              Logger2.info(TAG, "asyncReportMetaDb upload db file progress:" + progress);
            }

            @Override
            public void onFinish(
                CloudIOFile ioFile,
                CloudDataType dataType,
                CloudKitError cloudKitError) {

              Logger2.error(TAG, "asyncReportMetaDb upload db file"
                  + ioFile.getCloudId() + "res:" + cloudKitError.isSuccess()
              );

              // A non-empty cloud id is treated as success, apart from cloudKitError; the zip is
              // deleted and the id stored, which makes later calls stop at the early check.
              if (!TextUtils.isEmpty(ioFile.getCloudId())) {
                if (destZipDbFile.exists()) {
                  destZipDbFile.delete();
                }

                ReportDbInfo reportDbInfos = CrossProcSpHelper.getReportDbInfo();
                if (reportDbInfos != null) {
                  reportDbInfos.reportDbFileId = ioFile.getCloudId();
                  CrossProcSpHelper
                      .setSpString("cloudkit_key_need_report_meta_db_info"
                          , AppHelper.toJsonString(reportDbInfos));
                }
              }
            }
          });
        } catch (Exception e) {
          Logger2.error(TAG, "asyncReportMetaDb error:" + e.getMessage());
        }
      }
    });
  }

  /**
   * Returns the cloudkit_trackdb folder under the files directory and creates it if absent. It
   * returns null when the context or files directory is unusable or mkdir fails.
   */
  private static String getTmpDirPath(Context context) {
    if (context == null) {
      return null;
    }
    File packageDir = context.getFilesDir();

    if (packageDir == null || !packageDir.exists() || !packageDir.isDirectory()) {
      return null;
    }

    File tmpDir = new File(packageDir.getAbsolutePath(), "cloudkit_trackdb");

    if (!tmpDir.exists() && !tmpDir.mkdir()) {
      Logger2.warn(TAG, "getTmpDirPath make Dir failed");

      return null;
    }

    return tmpDir.getAbsolutePath();
  }

  /**
   * Overwrites zipFile, and listed files that no longer exist are skipped, so an archive with no
   * entries can result. Entries are named by file name alone, so two files sharing a name make
   * putNextEntry throw and the zip fail.
   */
  public static void zipFiles(File zipFile, List<File> fileList) throws IOException {
    try (FileOutputStream fos = new FileOutputStream(zipFile);
        ZipOutputStream zos = new ZipOutputStream(fos)) {
      for (File file : fileList) {
        if (file.exists()) {
          addFileToZip(zos, file);
        }
      }
    }
  }

  private static void addFileToZip(ZipOutputStream zos, File file) throws IOException {
    try (FileInputStream fis = new FileInputStream(file)) {
      ZipEntry zipEntry = new ZipEntry(file.getName());
      UpgradeReceiverUtils.setEntryModifiedTime(zipEntry,
          FileTime.from(file.lastModified(), TimeUnit.MILLISECONDS));
      // setSize records the uncompressed length, which here is the file's byte count.
      zipEntry.setSize(file.length()); // 设置压缩条目大小
      zos.putNextEntry(zipEntry);
      byte[] buffer = new byte[1024];
      int len;
      // Copies in 1 KB chunks until read returns -1 at end of file.
      while ((len = fis.read(buffer)) >= 0) {
        zos.write(buffer, 0, len);
      }
      zos.closeEntry();
    }
  }
}
