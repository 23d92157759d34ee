/*
 * Empty marker type; DialogValidateCallback holds its listener as one and casts it back.
 */
package com.jalrovik.safeverify;

public interface ValidateOperateTarget {
}
