/*
 * Turns a session-install result into one observer call: status 0 reports 1, and any other status
 * logs the APK path, status, legacy status and message, then reports -20000.
 */
package com.heytap.upgrade.install;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.jalrovik.support.InstallResultObserver;

import java.io.File;

public final class SessionInstallCallback implements EventResultDispatcher.ResultCallback {
  /**
   * Always gets an empty package name; any RemoteException from it is swallowed.
   */
  public final InstallResultObserver observer;
  public final File file;

  public SessionInstallCallback(InstallResultObserver iPackageInstallObserver, File file) {
    this.observer = iPackageInstallObserver;
    this.file = file;
  }

  @Override
  public final void onResult(int status, int legacyStatus, String statusMessage, Intent intent) {
    // 0 matches PackageInstaller.STATUS_SUCCESS; every other status, including -1 for pending user
    // action, is reported as failure.
    if (status == 0) {
      // 安装成功
      try {
        observer.packageInstalled("", 1);
      } catch (RemoteException e) {
      }
    } else {
      Log.w(
          "upgrade_install",
          "install failed for apk " + file.getAbsolutePath() + " status : "
              + status + " legacyStatus : " + legacyStatus + " message : " + statusMessage);
      // 安装失败
      try {
        observer.packageInstalled("", -20000);
      } catch (RemoteException e) {
      }
    }
  }

}
