/*
 * Wraps the fragment that a login/register chain runs against.
 */
package com.jalrovik.chain;

import androidx.fragment.app.Fragment;

public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
