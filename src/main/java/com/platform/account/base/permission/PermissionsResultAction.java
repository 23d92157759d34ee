package com.platform.account.base.permission;

/**
 * The answer to a permission request made through {@link PermissionsManager}; the page it is
 * asked for is handed in with the request.
 */
public abstract class PermissionsResultAction extends AcPermissionCallback {

    public PermissionsResultAction() {
        super(null);
    }
}
