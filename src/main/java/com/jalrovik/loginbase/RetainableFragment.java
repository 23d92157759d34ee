package com.jalrovik.loginbase;

import android.os.Bundle;

/**
 * A login content fragment whose input carries over when the login page swaps it for another
 * content fragment of the same kind.
 */
public interface RetainableFragment {
    /** The state to hand to the fragment that replaces this one. */
    Bundle retainBundle();

    /** Takes over the state that the replaced fragment handed on. */
    void restoreBundle(Bundle bundle);
}
