package com.heytap.log;

import android.content.Context;

import com.jalrovik.basic.IndexedProvider;
import com.jalrovik.common.CommonCallback;
import com.jalrovik.config.DefaultLogHook;
import com.jalrovik.helper.IndexedHelper;
import com.jalrovik.log.LogInfoAdapter;

import java.io.File;

/**
 * The account file log's settings: a context; b log dir, c cache dir, d push log dir; e the ids;
 * f callback; g package; h file level, i console level, j days kept; k business, l app id,
 * m app secret; n hook; o provider; p flush interval (ms); q helper.
 */
public final class Settings {
    public Context a;
    public String b;
    public String c;
    public String d;
    public LogInfoAdapter e;
    public CommonCallback f;
    public String g;
    public int h;
    public int i;
    public int j;
    public String k;
    public String l;
    public String m;
    public DefaultLogHook n;
    public IndexedProvider o;
    public long p;
    public IndexedHelper q;

    /** The base directory of the log folders: the app's external files dir, else its files dir. */
    public static String a(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** A callback the log settings may hold; a() is its one call. */
    public interface a_2 {
        void a();
    }

    public static final class Builder {
        public Settings a;
    }
}
