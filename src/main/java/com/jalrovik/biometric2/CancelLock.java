package com.jalrovik.biometric2;

/**
 * Empty marker object held by {@link BiometricCancellation}.
 */
public final class CancelLock {
}
