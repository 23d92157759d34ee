/*
 * Holds a public map from string keys to PlaceholderBean values, with no behaviour of its own.
 */
package com.jalrovik.dm;

import java.util.Map;

public final class ObjectMap {
    public Map<String, PlaceholderBean> entries;

}
