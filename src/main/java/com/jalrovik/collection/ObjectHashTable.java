package com.jalrovik.collection;

/**
 * An open-addressing hash set with linear probing. DisposableContainer sizes it (keys, mask,
 * maxSize) and probes keys itself; a slot index is the hash spread by the golden-ratio constant,
 * masked. The table doubles when size passes maxSize.
 */
public final class ObjectHashTable {
    private static final int SPREAD = -1640531527;

    public Object[] keys;
    public int mask;
    public int maxSize;
    public int size;

    static int spread(int hashCode) {
        int h = hashCode * SPREAD;
        return h ^ (h >>> 16);
    }

    /** Adds the item unless an equal one is already held; true when added. */
    public boolean add(Object item) {
        Object[] a = keys;
        int m = mask;
        int pos = spread(item.hashCode()) & m;
        Object current = a[pos];
        while (current != null) {
            if (current.equals(item)) {
                return false;
            }
            pos = (pos + 1) & m;
            current = a[pos];
        }
        a[pos] = item;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Empties slot index and moves later entries of the same probe chain back, so every held key
     * stays reachable from its home slot.
     */
    public boolean removeEntry(int index, int mask, Object[] keys) {
        size--;
        int pos = index;
        while (true) {
            int last = pos;
            pos = (pos + 1) & mask;
            Object current;
            while (true) {
                current = keys[pos];
                if (current == null) {
                    keys[last] = null;
                    return true;
                }
                int home = spread(current.hashCode()) & mask;
                // The entry may fill the emptied slot when its home is not between that slot and
                // its own position (cyclically).
                boolean fillsGap = last <= pos ? (last >= home || home > pos) : (last >= home && home > pos);
                if (fillsGap) {
                    break;
                }
                pos = (pos + 1) & mask;
            }
            keys[last] = current;
        }
    }

    private void rehash() {
        Object[] old = keys;
        int capacity = old.length << 1;
        int m = capacity - 1;
        Object[] a = new Object[capacity];
        for (Object item : old) {
            if (item != null) {
                int pos = spread(item.hashCode()) & m;
                while (a[pos] != null) {
                    pos = (pos + 1) & m;
                }
                a[pos] = item;
            }
        }
        mask = m;
        maxSize = (int) (capacity * 0.75f);
        keys = a;
    }
}
