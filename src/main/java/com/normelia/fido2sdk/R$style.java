/*
 * Empty holder class with a private constructor, so it cannot be instantiated and has no members.
 */
package com.normelia.fido2sdk;

public final class R$style {
    private R$style() {
    }
}
