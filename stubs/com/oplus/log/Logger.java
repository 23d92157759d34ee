// Stand-in for the log SDK's logger (the SDK is not served by a registry): writes log lines to the
// console (android.util.Log) and, unless file logging is off (-1), appends them to a daily file
// under the log path. No log server is configured, so upload checks report nothing to upload and
// uploads report failure.
package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.uploader.UploadManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
    private final String logFilePath;
    private final int fileLogLevel;
    private volatile byte consoleLogLevel;
    private final String processName;
    private UploadManager.UploaderListener uploaderListener;
    private UploadManager.ReportUploaderListener reporterListener;
    private final Object fileLock = new Object();

    private Logger(Builder builder) {
        this.logFilePath = builder.logFilePath;
        this.fileLogLevel = builder.fileLogLevel;
        this.consoleLogLevel = builder.consoleLogLevel;
        this.processName = builder.processName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ISimpleLog getSimpleLog() {
        return simpleLog;
    }

    public void setConsoleLogLevel(byte level) {
        consoleLogLevel = level;
    }

    /** Lines are written through at once; nothing is buffered. */
    public void flush(boolean sync) {
    }

    public void setUploaderListener(UploadManager.UploaderListener listener) {
        uploaderListener = listener;
    }

    public void setReporterListener(UploadManager.ReportUploaderListener listener) {
        reporterListener = listener;
    }

    public void upload(String business, String taskId, long beginTime, long endTime, boolean wifiOnly, String subType) {
        if (uploaderListener != null) {
            uploaderListener.onUploaderFailed("no log server configured");
        }
    }

    public void checkUpload(String business, String subType, UploadManager.UploadCheckerListener listener) {
        if (listener != null) {
            listener.onDontNeedUpload("no log server configured");
        }
    }

    public void reportUpload(String business, String subType, long startTime, long endTime, boolean wifiOnly,
                             String imei, String appKey, String reason, String appSecret) {
        if (reporterListener != null) {
            reporterListener.onReporterFailed("no log server configured",
                    new UploadManager.ReportBody(business, reason, startTime, endTime));
        }
    }

    private void print(int level, String tag, String msg, boolean toFile) {
        if (consoleLogLevel > 0 && level - 1 >= consoleLogLevel) {
            Log.println(level, tag, msg);
        }
        if (toFile && fileLogLevel != -1 && logFilePath != null) {
            writeFile(level, tag, msg);
        }
    }

    private void writeFile(int level, String tag, String msg) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (fileLock) {
            File dir = new File(logFilePath);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (Writer writer = new FileWriter(new File(dir, processName + "_" + day + ".log"), true)) {
                writer.write(time + " " + "VDIWE".charAt(Math.max(0, Math.min(4, level - 2))) + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e("Logger", "write log file failed " + e.getMessage());
            }
        }
    }

    private final ISimpleLog simpleLog = new ISimpleLog() {
        @Override
        public void d(String tag, String msg) {
            print(Log.DEBUG, tag, msg, true);
        }

        @Override
        public void d(String tag, String msg, boolean toFile) {
            print(Log.DEBUG, tag, msg, toFile);
        }

        @Override
        public void e(String tag, String msg) {
            print(Log.ERROR, tag, msg, true);
        }

        @Override
        public void e(String tag, String msg, boolean toFile) {
            print(Log.ERROR, tag, msg, toFile);
        }

        @Override
        public void i(String tag, String msg) {
            print(Log.INFO, tag, msg, true);
        }

        @Override
        public void i(String tag, String msg, boolean toFile) {
            print(Log.INFO, tag, msg, toFile);
        }

        @Override
        public void w(String tag, String msg) {
            print(Log.WARN, tag, msg, true);
        }

        @Override
        public void w(String tag, String msg, boolean toFile) {
            print(Log.WARN, tag, msg, toFile);
        }

        @Override
        public void v(String tag, String msg) {
            print(Log.VERBOSE, tag, msg, true);
        }

        @Override
        public void v(String tag, String msg, boolean toFile) {
            print(Log.VERBOSE, tag, msg, toFile);
        }
    };

    public static final class Builder {
        private String logFilePath;
        private int fileLogLevel = 1;
        private byte consoleLogLevel = 1;
        private String processName = "main";

        public Builder withHttpDelegate(IHttpDelegate delegate) {
            return this;
        }

        public Builder mmapCacheDir(String dir) {
            return this;
        }

        public Builder logFilePath(String path) {
            this.logFilePath = path;
            return this;
        }

        public Builder fileLogLevel(int level) {
            this.fileLogLevel = level;
            return this;
        }

        public Builder consoleLogLevel(byte level) {
            this.consoleLogLevel = level;
            return this;
        }

        public Builder fileExpireDays(int days) {
            return this;
        }

        public Builder setTracePkg(String pkg) {
            return this;
        }

        public Builder setProcessName(String name) {
            this.processName = name;
            return this;
        }

        public Builder setOpenIdProvider(Settings.IOpenIdProvider provider) {
            return this;
        }

        public Builder setImeiProvider(Settings.IImeiProvider provider) {
            return this;
        }

        public Logger create(Context context) {
            return new Logger(this);
        }
    }
}
