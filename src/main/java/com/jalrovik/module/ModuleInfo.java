package com.jalrovik.module;

/** A module that tells its version. */
public interface ModuleInfo {
    String getModuleVersion();
}
