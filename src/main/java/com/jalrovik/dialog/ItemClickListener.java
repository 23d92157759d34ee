package com.jalrovik.dialog;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginverify.PasskeyQrCallback;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.userinfo.SafeInsideAdapter;
import com.jalrovik.userinfo.UserInfoServiceAdapter;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Item click and result callbacks of several screens; caseId picks the screen's branch and target
 * is that screen. 8: the avatar picker (AvatarSelectDialogFragment) told that the authority dialog
 * was left; 14: the service rows of UserInfoDetailFragment; 15: the safety rows of
 * AcUserSettingSafeInsideActivity; 17: the scan result of ScanPermissionFragment.
 */
public final class ItemClickListener implements FragmentResultListener, ActivityResultCallback<Object>,
        UserInfoServiceAdapter.ItemClickListener, SafeInsideAdapter.SafeItemClickListener {
    public final int caseId;
    public final Object target;

    public ItemClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (caseId == 8) {
            // Leaving the authority dialog ends the avatar selection without a picture.
            ((AvatarSelectDialogFragment) target).dismissPickerDialog();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        if (caseId != 17) {
            return;
        }
        ScanPermissionFragment fragment = (ScanPermissionFragment) target;
        String url = (String) result;
        // No scanned text (back pressed or no code read) ends the scan flow.
        if (url == null) {
            Logger2.info("AcScanPermissionFragment", "scan result null");
            ScanPermissionFragment.ScanFinishedCallback callback = fragment.callback;
            if (callback != null) {
                callback.onFinished();
            }
            fragment.removeSelf();
            return;
        }
        // The text is tried as a passkey QR code first; PasskeyQrCallback opens it as a plain URL
        // when it is none, and ends the flow in every case.
        FragmentActivity activity = fragment.requireActivity();
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        PasskeyHelper.getInstance().parseQr(activity, sourceInfo, url,
                new PasskeyQrCallback(fragment, activity, sourceInfo, url));
    }
}
