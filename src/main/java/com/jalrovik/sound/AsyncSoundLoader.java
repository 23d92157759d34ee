package com.jalrovik.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Loads the UI's click sounds into one shared pool, off the main thread; the pool is made on first use. */
public final class AsyncSoundLoader {
    public static final AsyncSoundLoader sInstance = new AsyncSoundLoader();
    public static boolean sDebug;

    public Context context;
    public SoundPool soundPool;
    /** Resource id of a sound to the pool's id for it. */
    public final SparseIntArray soundIdMap = new SparseIntArray();

    private AsyncSoundLoader() {
    }
}
