package com.jalrovik.core;

import android.app.Application;
import android.content.Context;

import com.jalrovik.repo.LifecycleHelper;
import com.jalrovik.repo.ProviderRegistry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Epona IPC state of this process: its context, the providers that other apps may call by
 * name, and the activity lifecycle it follows. EponaProvider sets it up once at process start.
 */
public final class EponaManager {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static volatile EponaManager instance;

    public Context context;
    public Application application;
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();
    /** Providers by name. */
    public final ConcurrentHashMap<String, Object> providerMap = new ConcurrentHashMap<>();
    /** Checked before each call is answered. */
    public final Object sdkUtils = new Object();
    public final ProviderRegistry providerRegistry = new ProviderRegistry();

    private EponaManager() {
    }

    public static EponaManager getInstance() {
        if (instance == null) {
            synchronized (EponaManager.class) {
                if (instance == null) {
                    instance = new EponaManager();
                }
            }
        }
        return instance;
    }
}
