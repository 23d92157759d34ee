/*
 * Null-tolerant helpers: a null collection, map or array counts as empty, and a null iterable has
 * size 0.
 */
package com.platform.account.base.utils.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isNullOrEmpty(collection);
    }

    public static int collectionSize(Iterable<?> iterable) {
        if (iterable == null) {
            return 0;
        }
        // A Collection reports its size directly; any other iterable is counted by walking it
        // once.
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).size();
        }
        int size = 0;
        for (Object ignored : iterable) {
            size++;
        }
        return size;
    }

    public static <T> List<T> sortedWith(Collection<T> collection, Comparator<? super T> comparator) {
        // Sorts a new list, so the input keeps its order; a null collection throws here.
        List<T> list = new ArrayList<>(collection);
        list.sort(comparator);
        return list;
    }
}
