package com.jalrovik.upgrade;

import com.jalrovik.download.UpgradeDownloadListener;
import com.jalrovik.net.CallbackDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One package's upgrade download: where it stands (state 0 running, 1 failed before the file was
 * complete, 2 done), how far it got and how often it was tried. The transfer resumes from the bytes
 * already in downloadFile; its steps go to a CallbackDelegate, which retries, and the page's
 * listener hears the progress, the failure and the end.
 */
public final class UpgradeDownloadTask {
    /** The server refused the range asked for: the partial file is stale. */
    public static final int ERROR_RANGE = 20013;
    /** The server answered with another error: trying again will not help. */
    public static final int ERROR_HTTP = 20012;
    /** The connection broke off. */
    public static final int ERROR_IO = 20001;

    public final String packageName;
    public final String url;
    public final File downloadFile;
    public final DownloadListener listener;
    public int state;
    public int progress;
    public long downloadedSize;
    public long totalSize;
    public int tryTimes;
    public int errorCode;
    public String errorMessage;
    public boolean downloading;

    public UpgradeDownloadTask(String packageName, String url, File downloadFile, long totalSize, DownloadListener listener) {
        this.packageName = packageName;
        this.url = url;
        this.downloadFile = downloadFile;
        this.totalSize = totalSize;
        this.listener = listener;
    }

    /** Tells the page's listener how far the download is. */
    public static void notifyProgress(UpgradeDownloadTask task, Long[] values) {
        if (task.listener != null) {
            task.listener.onDownloadProgress(task.progress, task.downloadedSize);
        }
    }

    /** Starts (or resumes) the transfer on a worker thread. */
    public void download() {
        downloading = true;
        UpgradeDownloadListener transfer = new CallbackDelegate(this);
        new Thread(() -> transfer(transfer), "upgrade-download-" + packageName).start();
    }

    private void transfer(UpgradeDownloadListener transfer) {
        long done = downloadFile.exists() ? downloadFile.length() : 0L;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {
                transfer.onDownloadFailed(ERROR_RANGE);
                reportFailure(ERROR_RANGE);
                return;
            }
            if (code != 200 && code != 206) {
                transfer.onDownloadFailed(ERROR_HTTP);
                reportFailure(ERROR_HTTP);
                return;
            }
            if (code == 200) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            if (length > 0) {
                totalSize = done + length;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(downloadFile, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    transfer.startDownload(totalSize > 0 ? (int) (done * 100 / totalSize) : 0, done);
                }
            }
            downloading = false;
            transfer.onDownloadSuccess();
            if (listener != null) {
                listener.onDownloadSuccess(downloadFile);
            }
        } catch (IOException e) {
            transfer.onDownloadFailed(ERROR_IO);
            reportFailure(ERROR_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The page hears of a failure once the task has given up (state 1). */
    private void reportFailure(int reason) {
        if (state == 1 && listener != null) {
            listener.onDownloadFail(errorCode != 0 ? errorCode : reason);
        }
    }
}
