/*
 * Wraps a Logger in a process-wide singleton for the account platform. init picks a log directory
 * under the app cache, decides from free space and existing log size whether file logging stays
 * on, and then builds the Logger. Until init succeeds, the d/i/w/e methods write through a default
 * ISimpleLog; after that they go to the logger's simple log, and long messages are split into
 * numbered chunks. The upload paths (checkUpload, report, reportUpload) need init first, flush
 * buffered logs synchronously, and then pass a time window to the logger. Log deletion runs on a
 * single background thread.
 */
package com.platform.account.base.log;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.oplus.log.ISimpleLog;
import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.ResponseWrapper;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountNearLog {
    private static final String TAG = "AccountNearLog";
    // mdp appKey
    private static final String MDP_APP_KEY = "YOUR_MDP_APP_KEY";
    // mdp appSec
    private static final String MDP_APP_SECRET = "YOUR_MDP_APP_SECRET";

    private static final String ACCOUNT_LOG_PUSH_PKG = "com.platform.account";

    // 单条日志的最大长度，超出时分段输出
    private static final int MAX_LENGTH = 1265;

    /**
     * Upper bound on the summed size of the entries in the log directory: 200 * 1024 * 1024 =
     * 209,715,200 bytes, which still fits in int arithmetic before widening to long.
     */
    private static final long MAX_TOTAL_LOG_SIZE = 200 * 1024 * 1024;

    /**
     * 2L forces long arithmetic. The product is 2,147,483,648, one past Integer.MAX_VALUE, so an
     * int expression would overflow to a negative value. Free space at or below this turns file
     * logging off in init.
     */
    private static final long MIN_AVAILABLE_LOCAL_SPACE = 2L * 1024 * 1024 * 1024;

    private static final String MDP_BUSINESS = "account_platform";
    private static final String MDP_SUBTYPE = "";

    /**
     * Stays null until init builds it. Every flush, upload and level method checks it and either
     * does nothing or logs an error when it is null.
     */
    private Logger mLogger = null;
    /**
     * Sink for the d/i/w/e methods. It starts as a default implementation so logging works before
     * init, and init swaps it for the logger's simple log once the logger is created.
     */
    private ISimpleLog mSimpleLog = new AccountDefaultLog();

    /**
     * One worker thread, named after TAG, so queued deletions run one at a time in submission
     * order and off the caller's thread.
     */
    private final ExecutorService logExecutorService = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable,
            AccountNearLog.TAG));

    private String mLogPath;

    private AccountNearLog() {
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, on the first getInstance
     * call, and JVM class initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final AccountNearLog INSTANCE = new AccountNearLog();
    }

    public static AccountNearLog getInstance() {
        return Holder.INSTANCE;
    }

    public static String getAccountLogPushPkg() {
        return ACCOUNT_LOG_PUSH_PKG;
    }

    /**
     * Call this before any upload; logging calls made earlier go to the default sink.
     * consoleLogLevel must be non-null, because its logLevel is read directly for the log line and
     * for the level mapping.
     */
    public void init(Context context, AccountLogLevel consoleLogLevel, IOpenId iOpenId) {
        String businessPkg = context.getPackageName();
        File externalCacheDir = context.getExternalCacheDir();
        String path;
        // Prefers the external cache and falls back to the internal cache when getExternalCacheDir
        // returns null, as it does when external storage is unavailable.
        if (externalCacheDir != null) {
            path = externalCacheDir.getAbsolutePath();
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }
        mLogPath = path + File.separator + "AccountPlatform" + File.separator + "log";
        Log.i(TAG, "init " + " businessType:" + MDP_BUSINESS + ", bizSubType:" + MDP_SUBTYPE + ", businessPkg:" + businessPkg + ", logPath:" + mLogPath + ", consoleLogLevel:" + consoleLogLevel.logLevel);
        // 文件日志默认全部开启，空间不足或日志过大时关闭（-1）
        int fileLevel = 1;
        // Free space is measured on the cache root, not the log subdirectory. Either check below
        // can turn file logging off, and each one queues deletion of the files already in the log
        // directory.
        if (isLocalStorageNotEnough(path)) {
            Log.i(TAG, "isLocalStorageNotEnough deleteLogFiles");
            deleteLogFiles(mLogPath);
            fileLevel = -1;
        }
        if (isXLogFileSizeTooLarger()) {
            Log.e(TAG, "init XLogFileSizeTooLarger deleteLogFiles ");
            deleteLogFiles(mLogPath);
            fileLevel = -1;
        }
        // One directory serves as both mmap cache and file output, and a 10-day value is passed
        // through fileExpireDays.
        mLogger = Logger.newBuilder()
                .withHttpDelegate(new LogHttpDelegate())
                .mmapCacheDir(mLogPath)
                .logFilePath(mLogPath)
                .fileLogLevel(fileLevel)
                .consoleLogLevel(getConsoleLogLevel(consoleLogLevel))
                .fileExpireDays(10)
                .setTracePkg(businessPkg)
                .setProcessName(context.getPackageName())
                .setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getDuid() {
                        // The ids are read from the caller's IOpenId on every provider call, not
                        // captured once at init.
                        return iOpenId.getDuid();
                    }

                    @Override
                    public String getOuid() {
                        return iOpenId.getOuid();
                    }

                    @Override
                    public String getGuid() {
                        return "";
                    }
                })
                .create(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        // If create yields null, mLogger stays null and mSimpleLog keeps the default sink, so the
        // upload, flush and level methods stay inactive.
        if (mLogger != null) {
            mSimpleLog = mLogger.getSimpleLog();
        } else {
            Log.e(TAG, "init logger = null");
        }
    }

    /**
     * 判断本地可用空间是否不足
     */
    private boolean isLocalStorageNotEnough(String checkPath) {
        try {
            // Available bytes = available blocks × block size. For example, 500,000 blocks of
            // 4,096 bytes give 2,048,000,000, which is at or below the 2,147,483,648 limit, so
            // this returns true.
            final StatFs stats = new StatFs(checkPath);
            final long blockSize = stats.getBlockSizeLong();
            final long availableSpace = stats.getAvailableBlocksLong() * blockSize;
            if (availableSpace <= MIN_AVAILABLE_LOCAL_SPACE) {
                Log.i(TAG, "isLocalStorageNotEnough not enough availableStorage:" + availableSpace + "<= " + MIN_AVAILABLE_LOCAL_SPACE
                        + ", checkPath:" + checkPath);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isLocalStorageNotEnough exception " + e.getMessage());
        }
        // Reached both when space is sufficient and after an exception, so a failing StatFs, for
        // instance on a bad path, leaves file logging on.
        return false;
    }

    /**
     * Any exception from the directory scan is logged and reported as not too large.
     */
    private boolean isXLogFileSizeTooLarger() {
        try {
            return isXLogFileSizeTooLargerImpl();
        } catch (Exception e) {
            Log.e(TAG, "isXLogFileSizeTooLarger exception " + e + ", msg:" + e.getMessage());
        }
        return false;
    }

    private boolean isXLogFileSizeTooLargerImpl() {
        if (mLogPath == null) {
            return false;
        }
        File cacheDir = new File(mLogPath);
        if (!cacheDir.exists()) {
            return false;
        }
        if (!cacheDir.isDirectory()) {
            return false;
        }
        // Only direct children are summed; the contents of subdirectories are not walked. A
        // missing path, a non-directory or a failed listing all count as not too large.
        File[] logFiles = cacheDir.listFiles(); // 遍历文件夹下的所有文件
        if (logFiles == null) {
            return false;
        }
        long totalSize = 0;
        for (File item : logFiles) {
            if (item == null) {
                continue;
            }
            totalSize += item.length();
        }

        // Strictly greater, so exactly 209,715,200 bytes still passes.
        boolean isLarger = totalSize > MAX_TOTAL_LOG_SIZE;
        if (isLarger) {
            Log.e(TAG, "isXLogFileSizeTooLarger true totalSize:" + totalSize + ", MAX_TOTAL_LOG_SIZE:" + MAX_TOTAL_LOG_SIZE);
        }
        return isLarger;
    }

    // 将 AccountLogLevel 映射为日志库的控制台级别，未知级别返回 -1
    private byte getConsoleLogLevel(final AccountLogLevel consoleLogLevel) {
        if (consoleLogLevel.logLevel == AccountLogLevel.LEVEL_VERBOSE.logLevel) {
            return 1;
        } else if (consoleLogLevel.logLevel == AccountLogLevel.LEVEL_DEBUG.logLevel) {
            return 2;
        } else if (consoleLogLevel.logLevel == AccountLogLevel.LEVEL_INFO.logLevel) {
            return 3;
        } else if (consoleLogLevel.logLevel == AccountLogLevel.LEVEL_WARNING.logLevel) {
            return 4;
        } else if (consoleLogLevel.logLevel == AccountLogLevel.LEVEL_ERROR.logLevel) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * 日志刷新到文件中
     *
     * @param sync 是否同步写入
     */
    public void flush(boolean sync) {
        if (mLogger != null) {
            mLogger.flush(sync);
        }
    }

    /**
     * 上传日志
     * <p>
     * 一般的做法是调用 {@link #checkUpload()} 方法，根据cloud返回的 UserTraceConfigDto 上传对应时间段的日志
     *
     * @param userTraceConfigDto 上传的 dto，根据该参数才能判断是否上传
     */
    private void checkUploadInternal(UserTraceConfigDto userTraceConfigDto) {
        Log.d(TAG, "upload");
        if (null == mLogger) {
            Log.e(TAG, "upload logService or LogMessageBean is null please init");
            return;
        }
        if (userTraceConfigDto == null) {
            e(TAG, "upload userTraceConfigDto is null");
            return;
        }
        flush(true);  // 上传前先将日志同步写入文件

        // 设置日志上传的监听回调
        mLogger.setUploaderListener(new UploadManager.UploaderListener() {
            @Override
            public void onUploaderFailed(String errorMessage) {
                e(TAG, "upload log fail " + errorMessage);
            }

            @Override
            public void onUploaderSuccess() {
                i(TAG, "upload log success");
            }
        });

        // The wifi flag is true only when force == 1; any other value, including 0, passes false.
        // beginTime and endTime are taken from the dto unchanged.
        boolean userWifi = userTraceConfigDto.getForce() == 1;
        long beginTime = userTraceConfigDto.getBeginTime();
        long endTime = userTraceConfigDto.getEndTime();

        // The dto's trace id, converted to a string, becomes the upload task id.
        String taskId = String.valueOf(userTraceConfigDto.getTraceId());
        mLogger.upload(MDP_BUSINESS, taskId, beginTime, endTime, userWifi, MDP_SUBTYPE);
        i(TAG, "upload log businessType:" + MDP_BUSINESS + "  userTraceConfigDto.getTraceId()=" + userTraceConfigDto.getTraceId() +
                " beginTime=" + beginTime + " useWifi=" + userWifi);
    }

    /**
     * 推送下发的上传内容（trace 配置的 json），按其上传日志
     */
    public void report(String content) {
        // Gson returns null for null content, which checkUploadInternal logs and ignores.
        // Malformed JSON throws from fromJson, and that exception is not caught here.
        checkUploadInternal(new Gson().fromJson(content, UserTraceConfigDto.class));
    }

    /**
     * 向云端检查是否需要上传日志，需要时上传
     */
    public void checkUpload() {
        if (mLogger == null) {
            e(TAG, "checkUpload logger = null");
            return;
        }
        i(TAG, "checkUpload BUSINESS_TYPE:" + MDP_BUSINESS + ", SUB_TYPE:" + MDP_SUBTYPE);
        // This does not upload by itself. The server's answer arrives through the listener, and
        // only onNeedUpload continues into checkUploadInternal, which flushes and uploads the
        // window it is given.
        mLogger.checkUpload(MDP_BUSINESS, MDP_SUBTYPE, new UploadManager.UploadCheckerListener() {
            @Override
            public void onDontNeedUpload(String msg) {
                w(TAG, "checkUpload onDontNeedUpload msg:" + msg);
            }

            @Override
            public void onNeedUpload(UserTraceConfigDto userTraceConfigDto) {
                // 与云端确认客户端需要上传log
                i(TAG, "checkUpload onNeedUpload");
                checkUploadInternal(userTraceConfigDto);
            }
        });
    }

    /**
     * 上报接口
     */
    public void reportUpload(String reportReason, long hour, boolean useWifi) {
        if (mLogger == null) {
            Log.e(TAG, "reportUpload logger = null");
            return;
        }
        // Flushes synchronously so the reported window includes entries still buffered in memory.
        flush(true);
        i(TAG, "reportUpload reportReason:" + reportReason + ", hour" + hour + ", useWifi:" + useWifi + ", businessType:" + MDP_BUSINESS);
        mLogger.setReporterListener(new UploadManager.ReportUploaderListener() {
            @Override
            public void onReporterSuccess(ResponseWrapper responseWrapper) {
                d(TAG, "onReporterSuccess code:" + responseWrapper.getStatusCode() + ", msg:" + responseWrapper.getMessage());
            }

            @Override
            public void onReporterFailed(String s, UploadManager.ReportBody reportBody) {
                e(TAG, "onReporterFailed：" + s);
            }
        });
        final long endTime = System.currentTimeMillis();
        final long startTime = endTime - hour;
        mLogger.reportUpload(MDP_BUSINESS, MDP_SUBTYPE, startTime, endTime, useWifi, "", MDP_APP_KEY, reportReason, MDP_APP_SECRET);
    }

    /**
     * 更新控制台日志级别
     */
    public void updateConsoleLogLevel(AccountLogLevel logLevel) {
        // Before init this does nothing, and the requested level is not stored for a later init.
        if (mLogger != null) {
            i(TAG, "updateConsoleLogLevel consoleLogLevel:" + logLevel.logLevel);
            mLogger.setConsoleLogLevel(getConsoleLogLevel(logLevel));
        }
    }

    /**
     * 删除指定路径中所有的log文件
     */
    private void deleteLogFiles(String logPath) {
        // Returns at once. The directory is read only when the task runs, and any exception there
        // is logged on the worker thread instead of reaching init.
        logExecutorService.execute(() -> {
            try {
                deleteLogFilesImpl(logPath);
            } catch (Exception e) {
                Log.e(TAG, "deleteLogFiles exception e:" + e + " msg:" + e.getMessage());
            }
        });
    }

    private void deleteLogFilesImpl(String logPath) throws IOException {
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        File cacheDir = new File(logPath);
        if (!cacheDir.exists()) {
            return;
        }
        if (!cacheDir.isDirectory()) {
            return;
        }
        File[] logFiles = cacheDir.listFiles(); // 遍历文件夹下的所有文件
        if (logFiles == null) {
            return;
        }
        Log.w(TAG, "deleteLogFiles delete logFiles.length:" + logFiles.length + " logPath:" + logPath);
        // Only regular files directly inside the directory are removed; subdirectories and their
        // contents are left alone. A failed delete is logged without stopping the loop.
        for (File item : logFiles) {
            if (item == null) {
                continue;
            }
            if (item.isFile()) {
                boolean isDeleted = item.delete();
                if (!isDeleted) {
                    Log.e(TAG, "deleteLogFiles delete fail " + item);
                }
            }
        }
    }

    public void d(String tag, String message) {
        // Null or empty messages are dropped before chunking, so printInternal never receives a
        // null message from these methods.
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, mSimpleLog::d);
        }
    }

    public void i(String tag, String message) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, mSimpleLog::i);
        }
    }

    public void e(String tag, String message) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, mSimpleLog::e);
        }
    }

    /**
     * Appends the caller's class and line number, then logs at error level under this class's TAG.
     * The tag argument passed to the printer lambda is ignored.
     */
    public void detailE(String message) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            String detailString = getDetailString(message).toString();
            printInternal(TAG, detailString, (tag, msg) -> mSimpleLog.e(TAG, msg));
        }
    }

    public void w(String tag, String message) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, mSimpleLog::w);
        }
    }

    public void d(String tag, String message, boolean toXLog) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            // Forwards toXLog unchanged with every chunk to the sink's three-argument d; the i, e
            // and w variants below do the same.
            printInternal(tag, message, (_tag, line) -> mSimpleLog.d(_tag, line, toXLog));
        }
    }

    public void i(String tag, String message, boolean toXLog) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, (_tag, line) -> mSimpleLog.i(_tag, line, toXLog));
        }
    }

    public void e(String tag, String message, boolean toXLog) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, (_tag, line) -> mSimpleLog.e(_tag, line, toXLog));
        }
    }

    public void w(String tag, String message, boolean toXLog) {
        if (mSimpleLog != null && !TextUtils.isEmpty(message)) {
            printInternal(tag, message, (_tag, line) -> mSimpleLog.w(_tag, line, toXLog));
        }
    }

    /**
     * Logs only the exception's class, under TAG joined to tag, for example
     * "AccountNearLog:Login". The exception message and stack trace are not written.
     */
    public void e(String tag, Exception e) {
        if (mSimpleLog != null && e != null) {
            mSimpleLog.e(TAG + ":" + tag, "Error occurred with " + e.getClass());
        }
    }

    private void printInternal(String tag, String msg, IPrintImpl printImpl) {
        if (printImpl == null) {
            return;
        }
        int strLength = msg.length();
        boolean multiLine = strLength > MAX_LENGTH;
        String prefix = "";
        // Messages up to 1265 characters print once with no prefix. Longer ones print in
        // 1265-character slices prefixed with offset/total: 3000 characters give "0/3000-",
        // "1265/3000-" and "2530/3000-", and the last slice holds 470 characters.
        for (int start = 0; start < strLength; ) {
            if (multiLine) {
                prefix = start + "/" + strLength + "-";
            }
            int end = Math.min(start + MAX_LENGTH, strLength);
            String message = msg.substring(start, end);
            printImpl.print(tag, prefix + message);
            start += MAX_LENGTH;
        }
    }

    private static StringBuilder getDetailString(String logText) {
        StringBuilder stringBuilder = new StringBuilder();
        // Frame 0 is this method and frame 1 is detailE, so index 2 is whoever called detailE.
        // Calling this from any other path shifts the caller it reports.
        StackTraceElement[] myStackTraceElements = new Throwable().getStackTrace();
        stringBuilder.append(logText);
        stringBuilder.append(" --> ");
        // 调用者类名
        stringBuilder.append(myStackTraceElements[2].getClassName());
        stringBuilder.append(" ( ");
        // 调用者代码行数
        stringBuilder.append(myStackTraceElements[2].getLineNumber());
        stringBuilder.append(" )");
        return stringBuilder;
    }

    /**
     * Receives one chunk at a time from printInternal. The d/i/w/e methods pass method references
     * or lambdas that write to mSimpleLog.
     */
    interface IPrintImpl {
        void print(String tag, String msg);
    }

    /**
     * Passed to init; the logger's id provider calls these methods each time it needs an ouid or a
     * duid.
     */
    public interface IOpenId {
        String getOuid();

        String getDuid();
    }

}
