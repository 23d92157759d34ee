/*
 * Empty marker interface; implementing it tags a class without adding methods.
 */
package com.jalrovik.markers;

public interface BiometricCapability {
}
