package com.jalrovik.core;

/**
 * A provider registered at run time under a name.
 */
public final class RegisterInfo {
    private final String name;

    public RegisterInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
