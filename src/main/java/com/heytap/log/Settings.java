package com.heytap.log;

import android.content.Context;

import com.jalrovik.basic.IndexedProvider;
import com.jalrovik.common.CommonCallback;
import com.jalrovik.config.DefaultLogHook;
import com.jalrovik.helper.IndexedHelper;
import com.jalrovik.log.LogInfoAdapter;

import java.io.File;

/**
 * The account file log's settings: the context, the directories, the ids, the levels, the days
 * kept, the business and app keys, and the flush interval (ms).
 */
public final class Settings {
    public Context context;
    public String logDir;
    public String cacheDir;
    public String pushLogDir;
    public LogInfoAdapter logInfoAdapter;
    public CommonCallback callback;
    public String packageName;
    public int fileLevel;
    public int consoleLevel;
    public int keepDays;
    public String business;
    public String appId;
    public String appSecret;
    public DefaultLogHook logHook;
    public IndexedProvider provider;
    public long flushIntervalMs;
    public IndexedHelper helper;

    /** The base directory of the log folders: the app's external files dir, else its files dir. */
    public static String baseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** A callback the log settings may hold; a() is its one call. */
    public interface a_2 {
        void a();
    }

    public static final class Builder {
        public Settings settings;
    }
}
