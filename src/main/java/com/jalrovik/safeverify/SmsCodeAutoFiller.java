/*
 * Fills the verification code from an incoming SMS into SafeValidateSmsCodeFragment once the
 * PermissionRequester base calls registerSmsListener. showErrorMessage shows msg in a permission
 * dialog on the fragment's activity.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.platform.account.base.permission.PermissionRequester;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;

public final class SmsCodeAutoFiller extends PermissionRequester {
    public static final int STATE_IDLE = 0;

    public final SafeValidateSmsCodeFragment fragment;

    public SmsCodeAutoFiller(SafeValidateSmsCodeFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public final void showErrorMessage(String msg) {
        AuthorityPermissionHelper.showPermissionDialog(fragment.getActivity(), new CallbackAdapter(27), msg);
    }

    @Override
    public final void registerSmsListener() {

        final SafeValidateSmsCodeFragment origin = this.fragment;

        // The key is the fragment's hashCode, the same key its onDestroy unregisters, and it also
        // filters out callbacks meant for other registrations.
        final String key = String.valueOf(origin.hashCode());

        // Unregistering first keeps a single listener per fragment when this runs more than once.
        DeviceStatusDispatcher.getInstance(origin.getActivity()).unregister(key);

        DeviceStatusDispatcher.getInstance(fragment.getActivity()).register(key, origin.codeLength,

                new DeviceStatusDispatcher.OnSmsCodeListener() {

                    @Override
                    public void onSmsCode(String activityHashCode, String code) {

                        // Codes for other keys and empty codes are ignored, so the listener stays
                        // registered until a non-empty code arrives or the fragment is destroyed.
                        if (activityHashCode.equals(key)) {

                            if (!TextUtils.isEmpty(code)) {

                                // Fill the received code and stop listening
                                origin.inputView.setInputEditText(code);

                                DeviceStatusDispatcher.getInstance(origin.getActivity()).unregister(key);
                            }
                        }
                    }
                });
    }
}
