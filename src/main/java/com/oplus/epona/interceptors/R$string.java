/*
 * Empty holder class; its private constructor prevents creating instances.
 */
package com.oplus.epona.interceptors;

public final class R$string {
    private R$string() {
    }
}
