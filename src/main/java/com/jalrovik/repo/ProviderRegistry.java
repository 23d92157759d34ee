package com.jalrovik.repo;

import com.jalrovik.core.RegisterInfo;
import com.jalrovik.dm.ObjectMap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The Epona providers of this process: those registered at run time and those registered with
 * their method tables.
 */
public final class ProviderRegistry {
    public final ConcurrentHashMap<String, RegisterInfo> dynamicProviders = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ObjectMap> staticProviders = new ConcurrentHashMap<>();
}
