package com.jalrovik.objects;

/** Makes a new, empty instance of the type it stands for. */
public interface InstanceFactory {
    Object createInstance();
}
