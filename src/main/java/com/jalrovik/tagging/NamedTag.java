package com.jalrovik.tagging;

/** A log tag made from a name, such as a class's simple name. */
public final class NamedTag {
    public final String name;

    public NamedTag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
