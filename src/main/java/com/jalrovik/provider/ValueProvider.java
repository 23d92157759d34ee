package com.jalrovik.provider;

/** Marks a class whose instances, picked by their kind, hand values to their callers (AccountUtils). */
public interface ValueProvider {
}
