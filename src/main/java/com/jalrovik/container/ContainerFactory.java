package com.jalrovik.container;

/** Makes a new, empty container (a list or a map) for its caller to fill. */
public interface ContainerFactory {
    Object createContainer();
}
