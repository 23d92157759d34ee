// (Kept under src/main/java until com.heytap.upgrade.model.UpgradeInfo is in target/classes, since a stub may
// only need built classes; its place is stubs/com/heytap/upgrade/.)
// Stand-in for the maker's upgrade SDK (not served by any registry): asks the account server
// (the stand-in on this machine, reached through AccountUrlManager's server URL) whether a package
// has an upgrade, downloads the offered package from it and hands it to the app's check before
// its install (DispatchTask 23), which opens the package installer.
package com.heytap.upgrade;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.upgrade.CheckUpgradeParams;
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter;
import com.platform.account.base.BizAgent;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpgradeSDK {
    public static final UpgradeSDK instance = new UpgradeSDK();

    /** Failure reasons handed to the download listener. */
    public static final int FAIL_NETWORK = 1;

    private final Map<String, Thread> downloads = new ConcurrentHashMap<>();

    private UpgradeSDK() {
    }

    /** Asks the server on a worker thread; the listener gets the offer, null, or the error code. */
    public void checkUpgrade(CheckUpgradeParams params) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject().put("packageName", params.packageName)
                        .put("openId", params.options.openId);
                JSONObject answer = post("upgrade/check", body);
                if (answer.optInt("code") != 0) {
                    params.listener.onCheckError(answer.optInt("code"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                params.listener.onCheckResult(data == null || data.length() == 0 ? null : toInfo(data));
            } catch (Exception e) {
                params.listener.onCheckError(-1);
            }
        }, "upgrade-check").start();
    }

    /** Downloads the offered package into the temp folder, telling the request's listener. */
    public void startDownload(DownloadRequest request) {
        Thread thread = new Thread(() -> download(request), "upgrade-download");
        downloads.put(request.packageName, thread);
        request.listener.onStartDownload();
        thread.start();
    }

    public boolean isDownloading(String packageName) {
        return downloads.containsKey(packageName);
    }

    public void cancelDownload(String packageName) {
        Thread thread = downloads.remove(packageName);
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void download(DownloadRequest request) {
        String url = AccountUrlManager.getServerUrl() + "upgrade/download/" + request.packageName
                + "/" + request.upgradeInfo.versionCode;
        // The package is saved under the MD5 that the offer gives, which the check before its install compares.
        Context context = BizAgent.getInstance().getAppContext();
        File file = new File(new File(context.getFilesDir(), "upgrade"), request.upgradeInfo.md5);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = Math.max(connection.getContentLengthLong(), request.upgradeInfo.apkFileSize);
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        request.listener.onUpgradeCancel(request.upgradeInfo);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    request.listener.onDownloadProgress(total > 0 ? (int) (done * 100 / total) : 0, done);
                }
            }
            request.listener.onDownloadSuccess(file);
            // The package's check before its install (upgrade_Utilities): a match opens the package installer.
            new DispatchTask(23, file, new UpgradeHelperAdapter(0, context, file, true)).run();
        } catch (Exception e) {
            request.listener.onDownloadFail(FAIL_NETWORK);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            downloads.remove(request.packageName, Thread.currentThread());
        }
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AccountUrlManager.getServerUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static UpgradeInfo toInfo(JSONObject data) {
        UpgradeInfo info = new UpgradeInfo();
        info.upgradeFlag = data.optInt("upgradeFlag");
        info.versionCode = data.optInt("versionCode");
        info.versionName = data.optString("versionName");
        info.upgradeComment = data.optString("upgradeComment");
        info.md5 = data.optString("md5");
        info.apkFileSize = data.optLong("apkFileSize");
        return info;
    }
}
