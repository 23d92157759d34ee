package com.jalrovik.dispatch;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.permission.AcPermissionCallback;
import com.platform.account.base.permission.AcPermissionsManager;

/**
 * The answer of the authority dialog that explains a permission before it is asked for: when the
 * user agrees, the permission is requested with the given callback. Kind 10 is the SMS input page,
 * which asks to read incoming SMS.
 */
public final class AuthorityResultListener implements FragmentResultListener {
    public final int kind;
    public final FragmentActivity activity;
    public final AcPermissionCallback callback;

    public AuthorityResultListener(int kind, FragmentActivity activity, AcPermissionCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // A missing answer counts as refusal, which asks for nothing.
        if (result.getBoolean(BottomAuthorityDialog.BUNDLE_KEY, false)) {
            AcPermissionsManager.getInstance().requestPermissions(activity,
                    new String[]{"android.permission.RECEIVE_SMS"}, callback);
        }
    }
}
