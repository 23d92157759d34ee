package com.platform.account.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.log.AccountLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for runtime permissions on behalf of a page. The request runs through a fragment
 * without view that is added to the page, and the callback hears the answer.
 */
public final class AcPermissionsManager {
    private static final String TAG = "AcPermissionsManager";
    private static final String FRAGMENT_TAG = "AcPermissionsManager.request";
    private static final AcPermissionsManager INSTANCE = new AcPermissionsManager();

    private AcPermissionsManager() {
    }

    public static AcPermissionsManager getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** True when the permission is not granted yet, so it has to be asked for. */
    public boolean needsRequest(Context context, String permission) {
        return !hasPermission(context, permission);
    }

    /** Asks for the permissions for the callback's page. */
    public void requestPermissions(String[] permissions, AcPermissionCallback callback) {
        requestPermissions(callback.mActivity, permissions, callback);
    }

    public void requestPermissions(FragmentActivity activity, String[] permissions, AcPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (needsRequest(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            AccountLogUtil.w(TAG, "requestPermissions: the page cannot ask now");
            callback.onDenied(missing.get(0));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
    }

    /** Hands a request still pending on the callback's page (asked before the page was recreated) to this callback. */
    public void registerCallback(String[] permissions, AcPermissionCallback callback) {
        FragmentActivity activity = callback.mActivity;
        Fragment pending = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (pending instanceof RequestFragment && ((RequestFragment) pending).mPermissions != null) {
            ((RequestFragment) pending).mCallback = callback;
        }
    }

    /** Asks for the permissions once it is added and passes the answer on, then removes itself. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5a1;
        private static final String KEY_PERMISSIONS = "permissions";
        String[] mPermissions;
        AcPermissionCallback mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null && savedInstanceState != null) {
                // Recreated by the system while its request is pending: wait for the answer.
                mPermissions = savedInstanceState.getStringArray(KEY_PERMISSIONS);
                if (mPermissions != null) {
                    return;
                }
            }
            if (mPermissions == null) {
                // Recreated by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putStringArray(KEY_PERMISSIONS, mPermissions);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            String denied = null;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
            if (permissions.length == 0) {
                denied = mPermissions[0];
            }
            AcPermissionCallback callback = mCallback;
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied == null) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
