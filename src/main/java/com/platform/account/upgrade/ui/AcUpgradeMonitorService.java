/*
 * Runs a background upgrade check as a started service. notifyUpgrade puts command 10 in an
 * intent, and launch starts the service. onStartCommand runs the check, passes a found upgrade to
 * UpgradeHelperAdapter with a PendingIntent that opens AcUpgradeActivity, and stops itself by
 * start id. Unlike the activity, it does not record the result in AcUpgradeManager.
 */
package com.platform.account.upgrade.ui;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.monitor.MonitorState;
import com.jalrovik.upgrade.CheckUpgradeParams;
import com.jalrovik.upgrade.DownloadListener;
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter;
import com.platform.account.upgrade.AcUpgradeManager;

/**
 * Tells the user of an app upgrade: started with "extra.cmd" 10 it checks again and shows the
 * upgrade notification, which opens AcUpgradeActivity; any other command has nothing to show.
 * It also holds the listener that the upgrade download reports to.
 */
public class AcUpgradeMonitorService extends Service {
    public static final MonitorState state = new MonitorState();
    public static DownloadListener downloadListener;

    public static void notifyUpgrade(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
        intent.putExtra("extra.cmd", 10);
        launch(context, intent);
    }

    public static void launch(Context context, Intent intent) {
        try {
            // startService can throw, for instance when a background app may not start a service;
            // the failure is only logged.
            context.startService(intent);
        } catch (Exception e) {
            Log.e("UpgradeMonitorService", "launch fail : " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a restarted service can receive, or any other command stops this
        // start at once.
        if (intent == null || intent.getIntExtra("extra.cmd", 0) != 10) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, AcUpgradeActivity.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        CheckUpgradeParams.Options options = new CheckUpgradeParams.Options();
        options.openId = AcUpgradeManager.getInstance().getOpenId();
        UpgradeSDK.instance.checkUpgrade(CheckUpgradeParams.create(getPackageName(), options,
                new CheckUpgradeParams.CheckUpgradeListener() {
                    @Override
                    public void onCheckResult(UpgradeInfo upgradeInfo) {
                        if (upgradeInfo != null) {
                            new UpgradeHelperAdapter(0, AcUpgradeMonitorService.this, open).onCompleteCheck(upgradeInfo);
                        }
                        // stopSelf(startId) stops the service only if no later start has arrived,
                        // so an overlapping notifyUpgrade keeps it running for its own check.
                        stopSelf(startId);
                    }

                    @Override
                    public void onCheckError(int code) {
                        Log.e("UpgradeMonitorService", "check error " + code);
                        stopSelf(startId);
                    }
                }));
        // If the process dies during the check, the system does not restart the service to redo
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
