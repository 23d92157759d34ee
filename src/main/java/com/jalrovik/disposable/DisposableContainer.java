/*
 * Keeps a set of Releasables so they can be released together, in a lazily created open-addressing
 * hash table guarded by the container's monitor. Every public method reads the volatile disposed
 * flag first without locking and checks it again inside the lock, so the already-disposed case
 * takes no lock. Once disposed, the table is gone: add releases the incoming item at once and
 * returns false, while remove and size report nothing. dispose releases every stored entry outside
 * the lock and rethrows collected failures only after all entries were tried.
 */
package com.jalrovik.disposable;

import com.jalrovik.collection.ObjectHashTable;
import com.jalrovik.common2.CommonUtils;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DisposableContainer implements Releasable, ReleasableRegistry {

    /**
     * Null until the first add and again after dispose.
     */
    public ObjectHashTable table;
    public volatile boolean disposed;

    @Override // com.jalrovik.disposable.ReleasableRegistry
    public final boolean remove(Releasable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            ObjectHashTable objectHashTable = this.table;
            if (objectHashTable != null) {
                Object[] keys = objectHashTable.keys;
                int mask = objectHashTable.mask;
                int hashCode = disposable.hashCode();
                // Scrambles the hash code by multiplying with a fixed constant and folding the
                // upper 16 bits into the lower ones, then masks it to a slot.
                int index = mask & ((hashCode * (-1640531527)) ^ ((-1640531527) * hashCode >>> 16));
                Object entry = objArrGet(keys, index);
                if (entry != null) {
                    if (!entry.equals(disposable)) {
                        Object next;
                        // Linear probing: steps one slot at a time, wrapping through the mask,
                        // until the item or an empty slot is found; an empty slot means the item
                        // is absent.
                        do {
                            index = (index + 1) & mask;
                            next = keys[index];
                            if (next == null) {
                                return false;
                            }
                        } while (!next.equals(disposable));
                        objectHashTable.removeEntry(index, mask, keys);
                        return true;
                    }
                    objectHashTable.removeEntry(index, mask, keys);
                    return true;
                }
            }
            return false;
        }
    }

    private static Object objArrGet(Object[] keys, int index) {
        return keys[index];
    }

    @Override // com.jalrovik.disposable.ReleasableRegistry
    public final boolean add(Releasable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    ObjectHashTable objectHashTable = this.table;
                    // First add builds a 16-slot table: highestOneBit(15) << 1 is 16, so mask is
                    // 15 and maxSize is 12 (16 × 0.75).
                    if (objectHashTable == null) {
                        objectHashTable = new ObjectHashTable();
                        int max = Math.max(16, Math.min(1073741824, Integer.highestOneBit(16 - 1) << 1));
                        objectHashTable.mask = max - 1;
                        objectHashTable.maxSize = (int) (max * 0.75f);
                        objectHashTable.keys = new Object[max];
                        this.table = objectHashTable;
                    }
                    objectHashTable.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed; the item is released and false
        // returned.
        disposable.dispose();
        return false;
    }

    @Override // com.jalrovik.disposable.ReleasableRegistry
    public final boolean delete(Releasable disposable) {
        // Releases the item only if it was found and removed; remove alone detaches without
        // releasing.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public final int size() {
        if (this.disposed) {
            return 0;
        }
        synchronized (this) {
            if (this.disposed) {
                return 0;
            }
            ObjectHashTable objectHashTable = this.table;
            int size = 0;
            if (objectHashTable != null) {
                size = objectHashTable.size;
            }
            return size;
        }
    }

    @Override // com.jalrovik.disposable.Releasable
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        ObjectHashTable objectHashTable;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Flag set and table detached under the lock, so concurrent callers see it disposed
            // and only this call walks the old table.
            this.disposed = true;
            objectHashTable = this.table;
            this.table = null;
        }
        List list = null;
        if (objectHashTable != null) {
            // Walks the raw slot array; empty slots are null and fail the instanceof test.
            for (Object obj : objectHashTable.keys) {
                if (obj instanceof Releasable) {
                    try {
                        ((Releasable) obj).dispose();
                    } catch (Throwable error) {
                        CommonUtils.throwIfFatal(error);
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(error);
                    }
                }
            }
            // One failure is rethrown through ExceptionHelper.wrapOrThrow, several are bundled
            // into one CompositeException.
            if (list != null) {
                if (list.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
                }
                throw new CompositeException(list);
            }
        }
    }

    @Override // com.jalrovik.disposable.Releasable
    public final boolean isDisposed() {
        return this.disposed;
    }
}
