/*
 * Maps a silent-install result to one observer call and logs each outcome with the APK path.
 * Status 0 reports 1, status 6 reports -4, and any other status passes the legacy status through
 * unchanged.
 */
package com.heytap.upgrade.install;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.jalrovik.support.InstallResultObserver;

import java.io.File;

public final class SilentInstallCallback implements EventResultDispatcher.ResultCallback {
  public final InstallResultObserver observer;
  public final File file;

  public SilentInstallCallback(InstallResultObserver iPackageInstallObserver, File file) {
    this.file = file;
    observer = iPackageInstallObserver;
  }

  @Override
  public final void onResult(int status, int legacyStatus, String statusMessage, Intent intent) {
    // Status 0 is the success value, reported to the observer as 1.
    if (status == 0) {
      // 安装成功
      Log.w(
          "download_install",
          "install success for apk " + file.getAbsolutePath() + " status : "
              + status + " legacyStatus : " + legacyStatus + " message : " + statusMessage);
      try {
        observer.packageInstalled("", 1);
      } catch (RemoteException e) {
      }
    } else if (status == 6) {
      // 存储空间不足
      Log.w(
          "download_install",
          "install failed for apk " + file.getAbsolutePath() + " status : "
              + status + " legacyStatus : " + legacyStatus + " message : " + statusMessage);
      // Status 6 matches PackageInstaller.STATUS_FAILURE_STORAGE and is reported as -4, the code
      // the observer receives for insufficient storage.
      try {
        observer.packageInstalled("", -4);
      } catch (RemoteException e) {
      }
    } else {
      // The legacy status is passed through unchanged; since InstallEventReceiver supplies 0 for
      // silent broadcasts, a status of 1 from that path reaches the observer as 0.
      Log.w(
          "download_install",
          "install failed for apk " + file.getAbsolutePath() + " status : "
              + status + " legacyStatus : " + legacyStatus + " message : " + statusMessage);
      // 安装失败
      try {
        observer.packageInstalled("", legacyStatus);
      } catch (RemoteException e) {
      }
    }
  }
}
