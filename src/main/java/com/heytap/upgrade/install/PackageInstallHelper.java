/*
 * Starts package installs three ways and wires their results back through InstallEventReceiver.
 * installWithSession and installViaPackageSession register a SessionInstallCallback under a key,
 * build a commit intent carrying that key and a fresh request id, and make sure the commit
 * receiver is registered; the second one also streams the APK into a PackageInstaller session
 * itself and commits it. installSilently registers a SilentInstallCallback under the given key,
 * which the receiver matches against the broadcast's package name, registers the silent-install
 * receiver, and hands a file URI to SilentInstaller. Each receiver is registered at most once per
 * process, guarded by the class lock and a static flag.
 */
package com.heytap.upgrade.install;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalrovik.common3.ReceiverUtils;
import com.jalrovik.installer.SessionInstaller;
import com.jalrovik.installer.SilentInstaller;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.receiver.ReceiverCompat;
import com.jalrovik.reflect.ReflectionUtils;
import com.jalrovik.support.InstallResultObserver;
import com.jalrovik.support.PendingIntentFlags;
import com.jalrovik.support.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PackageInstallHelper {
  /**
   * Set after the silent-install receiver is registered so later calls skip registration; read and
   * written only under the class lock.
   */
  private static boolean silentReceiverRegistered;
  /**
   * Same role as silentReceiverRegistered, for the commit receiver.
   */
  private static boolean commitReceiverRegistered;
  public static void installWithSession(Context context, String str, File file, InstallResultObserver iPackageInstallObserver, int installFlags) throws Exception {
    // The id becomes the PendingIntent request code, so each install gets a distinct broadcast
    // instead of replacing an earlier pending one.
    int nextSessionId = InstallEventReceiver.nextSessionId();
    SessionInstallCallback sessionInstallCallback = new SessionInstallCallback(iPackageInstallObserver, file);
    // The callback is added before the install starts so a fast result can find it; str is also
    // written into the intent as the path key the receiver looks up.
    InstallEventReceiver.getDispatcher().addCallback(str, sessionInstallCallback);
    PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
    sessionParams.setSize(file.length());
    // Bit 16 takes precedence over bit 8: flags 24 (16|8) calls only setInstallFlagsInternal,
    // flags 8 calls only setInstallFlagsExternal, and other values call neither.
    if ((installFlags & 16) != 0) {
      ReflectionUtils.invokeSessionParamsMethod(sessionParams, "setInstallFlagsInternal");
    } else if ((installFlags & 8) != 0) {
      ReflectionUtils.invokeSessionParamsMethod(sessionParams, "setInstallFlagsExternal");
    }
    Intent intent = new Intent(getCommitAction(context));
    intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
    intent.setPackage(context.getPackageName());
    intent.putExtra("EventResultDispatcher.EXTRA_ID", nextSessionId);
    intent.putExtra("EventResultDispatcher.EXTRA_PATH", str);
    // Registering before the install starts ensures a receiver exists when the result broadcast
    // arrives.
    registerCommitReceiver(context);
    SessionInstaller.install(sessionParams, file, PendingIntent.getBroadcast(context, nextSessionId, intent, PendingIntentFlags.getFlags()));
  }
  public static void installSilently(Context context,String str, File file, InstallResultObserver iPackageInstallObserver){
    try {
      // Above API 23 a content URI from the app's FileProvider is used, because exposing file URIs
      // to other apps fails on those versions; older versions use the plain file URI.
      Uri uri = Build.VERSION.SDK_INT > 23
          ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
          : Uri.fromFile(file);
      SilentInstallCallback silentInstallCallback = new  SilentInstallCallback(iPackageInstallObserver, file);
     InstallEventReceiver.getDispatcher().addCallback(str, silentInstallCallback);
      IntentFilter intentFilter = new IntentFilter("oneplus.intent.action.SILENT_INSTALL");
      synchronized (PackageInstallHelper.class) {
        if (!silentReceiverRegistered) {
          if (Build.VERSION.SDK_INT >= 33) {
            // Registered on the application context so the receiver is not tied to the calling
            // component's lifetime.
            ReceiverCompat.registerReceiver(context.getApplicationContext(), new InstallEventReceiver(),intentFilter);
          }else {
            context.getApplicationContext().registerReceiver(new InstallEventReceiver(), intentFilter);
          }
          silentReceiverRegistered = true;
        }
      }
      Log.e("AndroidTTest", "registerUseOPSilentInstallerReceiver\u88ab\u6267\u884c");
      SilentInstaller.installPackage(context,uri);
    }catch (Throwable th){
      // Any failure, including URI creation or registration, is reported to the observer as
      // -20000, the same failure code the session paths use.
      Log.w("upgrade_install", "installSilently error : " + th);
      try {
        iPackageInstallObserver.packageInstalled("", -20000);
      } catch (RemoteException e) {
      }
    }

  }
  /**
   * The same string is used for the commit intent's action and the receiver's filter, so the two
   * always match.
   */
  public static String getCommitAction(Context context) {
    return MiscCompatUtils.buildPackageString(context, new StringBuilder(), ".upgrade.ACTION_INSTALL_COMMIT");
  }
  @TargetApi(28)
  public static void installViaPackageSession(Context context, File file, InstallResultObserver iPackageInstallObserver, int installFlags) throws EventResultDispatcher.OutOfIdsException {
    PackageInstaller.Session session = null;
    OutputStream outputStream = null;
    FileInputStream fileInputStream = null;
    // The key adds a timestamp to the path, so two installs of the same file get different keys
    // and do not overwrite each other's callback.
    int nextSessionId = InstallEventReceiver.nextSessionId();
    String createSessionKey = InstallEventReceiver.createSessionKey(file.getAbsolutePath());
    SessionInstallCallback sessionCallback = new SessionInstallCallback(iPackageInstallObserver, file);
    InstallEventReceiver.getDispatcher().addCallback(createSessionKey, sessionCallback);
    PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
    sessionParams.setSize(file.length());
    if ((installFlags & 16) != 0) {
      ReflectionUtils.invokeSessionParamsMethod(sessionParams, "setInstallFlagsInternal");
    } else if ((installFlags & 8) != 0) {
      ReflectionUtils.invokeSessionParamsMethod(sessionParams, "setInstallFlagsExternal");
    }
    try {
      // createSession returns an id that openSession needs; abandonSession below uses the same id
      // when opening fails.
      int createSession = context.getPackageManager().getPackageInstaller().createSession(sessionParams);
      session = context.getPackageManager().getPackageInstaller().openSession(createSession);
      Log.w("upgrade_install", "apk " + file.getAbsolutePath() + " sessionId : " + createSession);
      // If no session can be opened, the created one is abandoned and failure reported at once;
      // the commit steps are never reached.
      if (session == null) {
        context.getPackageManager().getPackageInstaller().abandonSession(createSession);
        iPackageInstallObserver.packageInstalled("", -20000);
        return;
      }
      fileInputStream = new FileInputStream(file);
      // The stream is opened with the file length as its expected size, and the APK is copied in
      // 16 KiB chunks until read returns -1.
      outputStream = session.openWrite("PackageInstaller", 0, file.length());
      byte[] buffer = new byte[16384];
      while (true) {
        int read = fileInputStream.read(buffer);
        if (read == -1) {
          break;
        }
        outputStream.write(buffer, 0, read);
      }
      // fsync forces the written bytes to storage before the session is committed.
      session.fsync(outputStream);
    } catch (Exception e) {
      // On any error the session is closed without committing and the observer gets -20000; the
      // finally block still closes both streams.
      Log.w("upgrade_install", "installViaPackageSession error : " + e);
      if (session != null) {
        session.close();
      }
      try {
        iPackageInstallObserver.packageInstalled("", -20000);
      } catch (RemoteException ignored) {
      }
      return;
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          Log.w("upgrade_install", "close output stream error : " + e);
        }
      }
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          Log.w("upgrade_install", "close input stream error : " + e);
        }
      }
    }
    // The receiver is registered before commit so the result broadcast is not missed.
    registerCommitReceiver(context);
    Intent intent = new Intent(getCommitAction(context));
    intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
    intent.setPackage(context.getPackageName());
    intent.putExtra("EventResultDispatcher.EXTRA_ID", nextSessionId);
    intent.putExtra("EventResultDispatcher.EXTRA_PATH", createSessionKey);
    // commit hands the session to the system, which later sends this intent back with status
    // extras to InstallEventReceiver; close then releases only this app's handle.
    session.commit(PendingIntent.getBroadcast(context, nextSessionId, intent, PendingIntentFlags.getFlags()).getIntentSender());
    session.close();
  }
  public static void registerCommitReceiver(Context context) {
    int sdkVersion = Build.VERSION.SDK_INT;
    // On the pre-33 path, the permission argument to registerReceiver limits delivery to
    // broadcasters holding that permission.
    IntentFilter intentFilter = new IntentFilter(getCommitAction(context));
    synchronized (PackageInstallHelper.class) {
      if (commitReceiverRegistered) {
        return;
      }
      if (sdkVersion >= 33) {
        ReceiverUtils.registerInstallReceiver(context.getApplicationContext(), new InstallEventReceiver(), intentFilter,MiscCompatUtils.buildPackageString(context, new StringBuilder(), ".upgrade.permission.INSTALL_COMMIT"));
      } else {
        context.getApplicationContext().registerReceiver(new InstallEventReceiver(), intentFilter,
                MiscCompatUtils.buildPackageString(context, new StringBuilder(), ".upgrade.permission.INSTALL_COMMIT"), null);
      }
      commitReceiverRegistered = true;
    }
  }
  /**
   * Cached result of the permission check, with null meaning not checked yet; once set it is never
   * refreshed, so a later grant or revoke in this process goes unseen.
   */
  public static Boolean permissionGranted;
  public static boolean hasInstallPermission(Context context) {
    // Below API 28 this stays false, so the method returns false without checking anything.
    boolean z = Build.VERSION.SDK_INT >= 28;
    if (Build.VERSION.SDK_INT >= 28) {
      synchronized (PackageInstallHelper.class) {
        if (permissionGranted == null) {
          // checkSelfPermission returns 0, PERMISSION_GRANTED, when the decoded permission is
          // held.
          permissionGranted = Boolean.valueOf(context.checkSelfPermission(StringDecoder.decode(new int[][]{encodedPermission})) == 0);
        }
        z = permissionGranted != null && permissionGranted.booleanValue();
      }
    }
    return z;
  }
  /**
   * Encoded form of the permission name passed to StringDecoder.decode.
   */
  public static final int[] encodedPermission = {112, 127, 117, 99, 126, 120, 117, 63, 97, 116, 99, 124, 120, 98, 98, 120, 126, 127, 63, 88, 95, 66, 69, 80, 93, 93, 78, 65, 80, 82, 90, 80, 86, 84, 66};
}
