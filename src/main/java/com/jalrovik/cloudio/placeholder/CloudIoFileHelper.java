/*
 * Declares an empty final class with no members or behaviour.
 */
package com.jalrovik.cloudio.placeholder;

public final class CloudIoFileHelper {
}
