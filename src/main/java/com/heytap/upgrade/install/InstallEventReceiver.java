/*
 * Receives install-result broadcasts and routes each one to the callback registered for it on one
 * shared EventResultDispatcher. Silent-install broadcasts are matched by the package name they
 * carry. Session-commit broadcasts are matched by the path key carried in the intent, and if no
 * callback is waiting for that key the result is parked in the dispatcher's pending results.
 * Static helpers create the dispatcher on demand, build session keys from a path plus the current
 * time, and hand out increasing request ids under the dispatcher's lock.
 */
package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.compat.MiscCompatUtils;

public class InstallEventReceiver extends BroadcastReceiver {
  /**
   * Guards only the lazy creation of dispatcher; the callback maps are guarded by the dispatcher's
   * own lock.
   */
  public static final Object lock = new Object();
  public static EventResultDispatcher dispatcher = null;

  @Override
  public final void onReceive(Context context, Intent intent) {
    EventResultDispatcher resultDispatcher = getDispatcher();
    // Silent callbacks are looked up but not removed, so one callback can receive later broadcasts
    // for the same package; a missing status extra reads as 1, which both callbacks treat as
    // failure.
    if ("oneplus.intent.action.SILENT_INSTALL".equals(intent.getAction())) {
      String packageName = intent.getStringExtra("packageName");
      int status = intent.getIntExtra("status", 1);
      synchronized (resultDispatcher.lock) {
        EventResultDispatcher.ResultCallback callback = resultDispatcher.silentCallbacks.get(packageName);
        if (callback != null) {
          // The silent broadcast carries no legacy status or message, so 0 and an empty string are
          // passed instead.
          callback.onResult(status, 0, "", intent);
        }
      }
    } else {
      // Here a missing status extra defaults to 0, the value the callbacks treat as success.
      int status = intent.getIntExtra("android.content.pm.extra.STATUS", 0);
      String path = intent.getStringExtra("EventResultDispatcher.EXTRA_PATH");
      // A broadcast without a path key is dropped, since there is nothing to match it against.
      if (!TextUtils.isEmpty(path)) {
        String statusMessage = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        int legacyStatus = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0);
        synchronized (resultDispatcher.lock) {
          EventResultDispatcher.ResultCallback callback;
          if (resultDispatcher.pendingCallbacks.containsKey(path)) {
            // Removing the callback means each session result reaches a callback at most once.
            callback = resultDispatcher.pendingCallbacks.remove(path);
          } else {
            callback = null;
          }
          if (callback != null) {
            callback.onResult(status, legacyStatus, statusMessage, intent);
          } else {
            // 回调尚未注册，先保存结果
            resultDispatcher.pendingResults.put(path,
                new EventResultDispatcher.PendingResult(status, legacyStatus, statusMessage, intent));
          }
        }
      }
    }
  }
  public static EventResultDispatcher getDispatcher() {
    synchronized (lock) {
      if (dispatcher == null) {
        dispatcher = new EventResultDispatcher();
      }
    }
    return dispatcher;
  }
  public static String createSessionKey(String s) {
    getDispatcher();
    int i = EventResultDispatcher.baseValue;
    // For input "/a.apk" at 123456 ms the key is "/a.apk_123456"; a null or empty input gives just
    // "123456".
    return (TextUtils.isEmpty(s) ? new StringBuilder("") : MiscCompatUtils.newBuilderWith(s).append("_"))
        .append(System.currentTimeMillis())
        .toString();
  }
  /**
   * 请注意，它会使用到同步锁
   *
   * @return 可用于安装的会话Id
   * @throws EventResultDispatcher.OutOfIdsException 当找不到可用SessionId时
   */
  public static int nextSessionId() throws EventResultDispatcher.OutOfIdsException {
    EventResultDispatcher resultDispatcher = getDispatcher();
    int id;
    synchronized (resultDispatcher.lock) {
      // Each call returns the current counter and advances it by one; the check runs before
      // incrementing so the counter never wraps to a negative value.
      id = resultDispatcher.nextId;
      if (id == Integer.MAX_VALUE) {
        throw resultDispatcher.new OutOfIdsException();
      }
      resultDispatcher.nextId = id + 1;
    }
    return id;
  }
}
