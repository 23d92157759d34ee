/*
 * Empty holder class whose private constructor prevents instantiation; it declares no members.
 */
package com.oplus.utils.reflect;

public final class R$string {
    private R$string() {
    }
}
