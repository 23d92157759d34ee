/*
 * Resolves the current process's name once and caches it for later calls. It tries
 * Application.getProcessName on API 28 and up, then a reflective ActivityThread lookup, then
 * /proc/<pid>/cmdline, then the ActivityManager process list, and falls back to the package name.
 * Main-process detection compares the package name with this result, so GlobalConfigHelper.context
 * must be set before the first call.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Method

object ProcessUtil {
  
  /**
   * Volatile so a name written by one thread is visible to others.
   */
  @Volatile
  private var processNameCache: String = ""

  /**
   * Evaluated once, so later changes to the cache never alter the answer.
   */
  private val mainProcessLazy: Lazy<Boolean> = lazy {
    GlobalConfigHelper.context.packageName == getProcessName()
  }
  
  fun isMainProcess(): Boolean {
    return mainProcessLazy.value
  }

  fun getSafeProcessName(): String {
    var processName = getProcessName()
    kotlin.runCatching {
      val index = processName.indexOf(":")
      // Example: "com.app:push:remote" has index 7, giving "push_remote"; a name without a colon
      // is returned whole.
      processName = if (index > 0) {
        processName.substring(index + 1).replace(":".toRegex(), "_")
      } else {
        processName
      }
    }
    return processName
  }

  fun getProcessName(): String {
    if (!TextUtils.isEmpty(processNameCache)) return processNameCache
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Application.getProcessName()?.apply {
        Logger2.logger.log("TrackExt", "ProcessName get by Application is $this")
        processNameCache = this
      }
    }
    
    // Each fallback runs only while the cache is still empty, so earlier sources win.
    if (TextUtils.isEmpty(processNameCache)) {
      val processNameByCmd = kotlin.runCatching {
        val clazz =
          Class.forName(
            "android.app.ActivityThread",
            false,
            Application::class.java.classLoader
          )
        val method: Method = clazz.getDeclaredMethod("currentProcessName")
        method.isAccessible = true
        // The method is static, so invoke gets a null receiver; a non-String result counts as
        // failure.
        val result = method.invoke(null)
        if (result is String) {
          result
        } else ""
      }.getOrDefault("")
      if (processNameByCmd.isNotEmpty()) {
        Logger2.logger.log("TrackExt", "ProcessName get by Reflect is $processNameByCmd")
      }
      processNameCache = processNameByCmd
    }
    
    if (TextUtils.isEmpty(processNameCache)) {
      // fail to get processName by reflect ActivityThread, use /proc/{xxx}/cmdline
      val processNameByCmd =
        try {
          BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline")).use {
            // cmdline pads with NUL bytes, which trimming characters up to space removes; an empty
            // file yields "".
            it.readLine()?.trim { it <= ' ' } ?: ""
          }
        } catch (e: Exception) {
          ""
        }
      if (processNameByCmd.isNotEmpty()) {
        Logger2.logger.log("TrackExt", "ProcessName get by Cmd is $processNameByCmd")
      }
      processNameCache = processNameByCmd
    }
    
    if (TextUtils.isEmpty(processNameCache)) {
      // The package name stays as the result if no pid matches or the lookup throws.
      var processName = GlobalConfigHelper.context.packageName
      runCatching {
        val pid = Process.myPid()
        val am = GlobalConfigHelper.context
          .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val ps: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
        for (appProcess in ps) {
          if (appProcess.pid == pid) {
            processName = appProcess.processName
            break
          }
        }
      }
      Logger2.logger.log(
        "TrackExt",
        "get ProcessName by runningAppProcesses is $processName"
      )
      processNameCache = processName
    }
    return processNameCache
    
  }
}
