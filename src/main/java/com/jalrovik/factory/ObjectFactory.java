package com.jalrovik.factory;

/** Marks a class whose instances, picked by their kind, make objects for their callers (AccountUtils). */
public interface ObjectFactory {
}
