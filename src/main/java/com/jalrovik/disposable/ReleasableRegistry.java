/*
 * Contract for tracking Releasables; DisposableContainer's delete releases what it removes, its
 * remove does not.
 */
package com.jalrovik.disposable;

public interface ReleasableRegistry {
    boolean add(Releasable disposable);
    boolean delete(Releasable disposable);
    boolean remove(Releasable disposable);
}
