package com.jalrovik.imagelifecycle;

import com.bumptech.glide.manager.LifecycleListener;

/** The lifecycle that image requests follow: listeners are told when it stops or is released. */
public interface RequestLifecycle {
    void onStop(LifecycleListener listener);

    void onRelease(LifecycleListener listener);
}
