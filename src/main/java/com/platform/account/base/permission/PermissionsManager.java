package com.platform.account.base.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks for permissions that are not granted yet and hands the answer to a
 * {@link PermissionsResultAction}; see {@link AcPermissionsManager}.
 */
public final class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context, String permission) {
        return AcPermissionsManager.hasPermission(context, permission);
    }

    public void requestPermissionsIfNecessaryForResult(FragmentActivity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        AcPermissionsManager.getInstance().requestPermissions(activity, permissions, action);
    }
}
