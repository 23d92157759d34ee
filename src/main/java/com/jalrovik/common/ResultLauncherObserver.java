package com.jalrovik.common;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * Unregisters a result launcher that was registered on an activity's result registry by key, once
 * that activity is destroyed (kind 1: the cloud app guide's launcher).
 */
public final class ResultLauncherObserver implements LifecycleEventObserver {
    public final int kind;
    public final LoginRegisterSourceInfo sourceInfo;
    public final ActivityResultLauncher launcher;

    public ResultLauncherObserver(int kind, LoginRegisterSourceInfo sourceInfo, ActivityResultLauncher launcher) {
        this.kind = kind;
        this.sourceInfo = sourceInfo;
        this.launcher = launcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            Logger2.info("AcCloudAppGuidePresenter", "onDestroy unregister");
            launcher.unregister();
            owner.getLifecycle().removeObserver(this);
        }
    }
}
