/*
 * Empty final class used as the value type of ObjectMap entries.
 */
package com.jalrovik.dm;

public final class PlaceholderBean {
}
