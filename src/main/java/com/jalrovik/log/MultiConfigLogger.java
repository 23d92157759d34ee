/*
 * Serves two roles chosen by kind and shares its untyped fields between them. As a kind 0 logger,
 * each level method first prints to the Android console if the trace or default configuration
 * allows it. It then hands a LogMessage to a StreamReader worker, whose background thread drains a
 * bounded queue toward storage. As a kind 1 object it only holds a font provider's authority,
 * package, query and certificate lists, and toString describes them. The four-argument constructor
 * must run for anything to be queued, because only that constructor creates the worker.
 */
package com.jalrovik.log;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalrovik.logconfig.LogConfigHolder;
import com.jalrovik.logging.LogEngine;
import com.jalrovik.logging.Logger;
import com.jalrovik.record.LogRecord;
import com.jalrovik.storage.LogStorage;
import com.heytap.log.Settings;
import com.heytap.log.dto.TraceConfigDto;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiConfigLogger implements Logger {

    // 0: log forwarding instance, 1: font request description
    public final int kind;
    /**
     * For kind 0, worker is the StreamReader or null, source the LogStorage, fallback the
     * LogListener, config the LogEngine and settings the LogConfigHolder. For kind 1 they hold the
     * authority, query, certificate lists, joined key and package.
     */
    public Object worker;
    public final Object source;
    public Object fallback;
    public Object config;
    public Object settings;

    /**
     * Builds a kind 0 logger with no worker and no settings, so the level methods only print to
     * the console, and they print every message.
     */
    public MultiConfigLogger() {
        this.kind = 0;
        config = null;
        source = null;
        System.currentTimeMillis();
    }

    @Override
    public void d(String tag, String message, boolean force) {
        log(2, tag, message, force);
        // The logging methods cast worker to StreamReader, so they need a kind 0 instance. Nothing
        // is queued while the worker reports itself disabled.
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            logserver.push(new LogMessage(tag, message, force, (byte) 2));
        }
    }

    /**
     * Levels 1 to 5 map to Log.v, d, i, w and e. Any other level passes the checks but prints
     * nothing.
     */
    public void log(int logLevel, String tag, String msg, boolean forcePrint) {
        boolean doPrint;
        // A message with an empty tag or empty text is dropped before any configuration is read.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "hlog";
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogConfigHolder hLog = (LogConfigHolder) settings;
        doPrint = true;
        // Without a LogConfigHolder, doPrint stays true and every message is printed.
        if (hLog != null) {
            TraceConfigDto tc = hLog.traceConfig;
            // An effective trace configuration takes priority over the default one, and its
            // console level becomes the threshold.
            if (tc != null && tc.isEffort()) {
                doPrint = logLevel >= hLog.traceConfig.getConsole() && logLevel < 6;
            } else {
                // The default configuration is created lazily on first use, from the context's
                // file and console levels, or from 3 and 3 when there are no settings.
                if (hLog.defaultConfig == null) {
                    Settings traceSettings = hLog.logContext.settings;
                    if (traceSettings != null) {
                        hLog.createDefaultConfig(traceSettings.fileLevel, traceSettings.consoleLevel);
                    } else {
                        hLog.createDefaultConfig(3, 3);
                    }
                }
                // With a console level of 3, a level 2 debug call prints only when forced, a level
                // 4 warning prints, and level 6 or higher never passes this test.
                doPrint = logLevel >= hLog.defaultConfig.getConsole() && logLevel < 6;
            }
        }

        if (forcePrint || doPrint) {
            switch (logLevel) {
                case 1:
                    Log.v(tag, msg);
                    break;
                case 2:
                    Log.d(tag, msg);
                    break;
                case 3:
                    Log.i(tag, msg);
                    break;
                case 4:
                    Log.w(tag, msg);
                    break;
                case 5:
                    Log.e(tag, msg);
                    break;
                default:
            }
        }
    }

    @Override
    public void e(String tag, String message, boolean force) {
        log(5, tag, message, force);
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            logserver.push(new LogMessage(tag, message, force, (byte) 5));
        }
    }

    @Override
    public void i(String tag, String message, boolean force) {
        log(3, tag, message, force);
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            logserver.push(new LogMessage(tag, message, force, (byte) 3));
        }
    }

    /**
     * Wires up the full forwarding chain: a StreamReader worker with a queue configuration and a
     * started writer thread, plus the storage, config holder, listener and engine.
     */
    public MultiConfigLogger(LogStorage logStorage, LogConfigHolder logConfHolder, LogListener logListener, LogEngine logEngine) {
        this.kind = 0;
        worker = null;
        config = null;
        fallback = logListener;
        StreamReader logserver = new StreamReader();
        logserver.status = 0;
        logserver.lastTime = 0L;
        logserver.logger = this;
        logserver.listener = logListener;
        logserver.storage = logStorage;
        LogQueueConfig queueConfig = new LogQueueConfig();
        // The queue limit starts at 50000 and rises only if the engine asks for more. For example,
        // a maxQueueSize of 80000 gives 80000, and 20000 leaves 50000.
        queueConfig.maxSize = 50000;
        queueConfig.queue = null;
        queueConfig.engine = null;
        queueConfig.busy = new AtomicBoolean(false);
        queueConfig.count = new AtomicInteger(0);
        queueConfig.interval = 500L;
        queueConfig.lastTime = 0L;
        // With no engine, the queue stays null and only an error is logged. The writer thread is
        // still created with that configuration.
        if (logEngine == null) {
            Log.e("SafeConLinkedQueue", "SafeConLinkedQueue init failure");
        } else {
            queueConfig.engine = logEngine;
            int maxSize = logEngine.options.maxQueueSize;
            logEngine.print("SafeConLinkedQueue", "SafeConLinkedQueue init maxSize : " + maxSize);
            if (maxSize > 50000) {
                queueConfig.maxSize = maxSize;
            }
            if (queueConfig.queue == null) {
                queueConfig.queue = new ConcurrentLinkedQueue<>();
            }
        }
        logserver.queue = queueConfig;
        logserver.lock = new Object();
        // LogWriterThread is an inner class of StreamReader, so it needs the logserver instance.
        // It is started here, inside the constructor.
        logserver.thread = logserver.new LogWriterThread(queueConfig);
        logserver.thread.setName("logan-thread-1");
        logserver.thread.start();
        worker = logserver;
        source = logStorage;
        settings = logConfHolder;
        config = logEngine;
        System.currentTimeMillis();
    }

    @Override
    public void d(String tag, String message) {
        log(2, tag, message, false);
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            // This overload builds the LogMessage without a force flag, and the console print
            // above is not forced.
            logserver.push(new LogMessage(tag, message, (byte) 2));
        }
    }

    /**
     * Queues a prepared LogRecord as action 104 at level 1, stamped with the calling thread's name
     * and kernel thread id. When there is no worker it goes straight to the listener, and when
     * both are null the record is dropped.
     */
    public void enqueue(LogRecord logRecord) {
        LogMessage logMessage = new LogMessage();
        logMessage.forced = false;
        logMessage.mainThread = false;
        logMessage.record = logRecord;
        logMessage.action = 104;
        logMessage.level = 1;
        logMessage.threadName = Thread.currentThread().getName();
        logMessage.threadId = android.os.Process.myTid();
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null) {
            logserver.push(logMessage);
            return;
        }

        LogListener listener = (LogListener) fallback;
        if (listener != null) {
            listener.onRecord(logRecord, 104);
        }
    }

    /**
     * Builds a kind 1 font request description. Authority, package and certificate list must not
     * be null, and the query may be null.
     */
    public MultiConfigLogger(String authority, String providerPackage, List<List<byte[]>> list, String query) {
        this.kind = 1;
        if (authority == null) {
            throw new NullPointerException();
        }
        this.worker = authority;
        if (providerPackage == null) {
            throw new NullPointerException();
        }
        this.settings = providerPackage;
        this.source = query;
        if (list == null) {
            throw new NullPointerException();
        }
        this.fallback = list;
        // The key joins the three parts with dashes. For example, authority "a", package "p" and
        // query "q" give "a-p-q"; a null query appears as "null".
        this.config = authority + "-" + providerPackage + "-" + query;
    }

    public void logErrorMessage(String msg) {
        log(5, "NearX-HLog_MultiConfigManager", msg, false);
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            logserver.push(new LogMessage("NearX-HLog_MultiConfigManager", msg, (byte) 5));
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append(
                    "FontRequest {"
                        + "mProviderAuthority: "
                        + ((String) this.worker)
                        + ", mProviderPackage: "
                        + ((String) settings)
                        + ", mQuery: "
                        + ((String) source)
                        + ", mCertificates:");
                // Each inner list of certificates becomes one bracketed group. For example, two
                // lists holding one and two certificates give two groups with one and two quoted
                // strings.
                for (int i = 0; i < ((List<?>) fallback).size(); i++) {
                    sb.append(" [");
                    List<byte[]> set = ((List<List<byte[]>>) fallback).get(i);
                    for (int j = 0; j < set.size(); j++) {
                        sb.append(" \"");
                        // Flag 0 is Base64.DEFAULT, which adds line breaks to the output, so each
                        // quoted certificate ends with a newline.
                        sb.append(Base64.encodeToString((byte[]) set.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                // This text is appended after the closing brace, so it comes outside the braced
                // part of the description.
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void w(String tag, String message, boolean force) {
        log(4, tag, message, force);
        StreamReader logserver = (StreamReader) worker;
        if (logserver != null && logserver.isEnabled()) {
            logserver.push(new LogMessage(tag, message, force, (byte) 4));
        }
    }
}
