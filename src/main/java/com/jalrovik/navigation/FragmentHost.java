package com.jalrovik.navigation;

import androidx.fragment.app.Fragment;

/** An activity that stacks web fragments. */
public interface FragmentHost {
    void push(Fragment fragment);

    void pop(Fragment fragment);
}
