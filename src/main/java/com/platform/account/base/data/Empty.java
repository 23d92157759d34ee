/*
 * Shared error Resource with code -1 and message "empty"; emptyData casts one raw instance to any
 * requested type, unchecked.
 */
package com.platform.account.base.data;

import com.platform.account.base.basic.Resource;

public class Empty {

    public static <T> Resource<T> emptyData() {
        return (Resource<T>) EMPTY_OBJ;
    }

    public static final String EMPTY_STR = "empty";
    public static final Resource<String> EMPTY = Resource.error(-1, EMPTY_STR, null);
    public static final Resource EMPTY_OBJ = Resource.error(-1, EMPTY_STR, null);
}
