/*
 * Holds one lazily created instance with the account log's level, core, size trace and base
 * logger, plus a single-thread executor; the static helpers measure and delete a log folder.
 */
package com.jalrovik.log;

import com.jalrovik.logcore.LogCore;
import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.base.thread.AccountAppExecutors;

import java.io.File;
import java.util.concurrent.Executor;

/** The init's state of the account file log: its level, its core and the size trace to report. */
public final class AccountNearLog {
    /** Log files above this total size are deleted at start. */
    public static final long MAX_LOG_SIZE = 200L * 1024 * 1024;
    public static boolean ctaPassed;

    public static final class Holder {
        public static final AccountNearLog INSTANCE = new AccountNearLog();
    }

    public final Executor executor = AccountAppExecutors.get().singleThread();
    public int logLevel;
    public AcLogSizeTraceBean logSizeTrace;
    public LogCore logCore;
    public com.platform.account.base.log.AccountNearLog logger;

    private AccountNearLog() {
    }

    public static boolean isXLogFileSizeTooLarger(String path) {
        return size(new File(path)) > MAX_LOG_SIZE;
    }

    /**
     * Sums file lengths recursively; listFiles returns null for a plain file or an unreadable
     * folder, which then counts as its own length or 0. For example, files of 150 MiB and 60 MiB
     * give 210 MiB, which is above the 200 MiB limit.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    public void deleteLogFiles(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a folder that is not empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
