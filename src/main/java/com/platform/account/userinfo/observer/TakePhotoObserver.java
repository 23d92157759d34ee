/*
 * Runs the take-a-photo flow for the avatar: camera permission, capture, crop, then delivery to
 * the shared view model. onCreate registers three launchers on the target fragment, and they
 * chain: launch requests CAMERA through mLauncher, a grant calls takePicture, a successful capture
 * calls cropPhoto, and a successful crop decodes the image. The camera and the cropper both use
 * the single URI mUri, which is the shared state carrying the photo between steps. Denial or
 * cancellation posts denied or cancel values to mUpdateAvatarData, and a successful decode posts
 * success tagged "capture".
 */
package com.platform.account.userinfo.observer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.dialog.SelectPictureFragment;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 类名 TakePhotoObserver
 * 功能描述 拍照
 */
public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {

    public static final String TAG = TakePhotoObserver.class.getSimpleName();
    private Fragment mTargetFragment;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    boolean mIsOverseaOp;
    /**
     * The camera output, the crop input and the crop output all point here, so the cropped image
     * overwrites the captured one.
     */
    private Uri mUri;
    /**
     * Permission launcher, whose callback decides whether takePicture runs.
     */
    private ActivityResultLauncher<String> mLauncher;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropPhotoLauncher;


    public TakePhotoObserver(
            Fragment fragment,
            SettingUserInfoViewModel viewModel,
            Boolean isOverseaOp,
            Uri uri
    ) {
        mTargetFragment = fragment;
        mSettingUserInfoViewModel = viewModel;
        // isOverseaOp is unboxed here, so a null argument throws NullPointerException.
        mIsOverseaOp = isOverseaOp;
        mUri = uri;
    }

    /**
     * Returns null when the URI cannot be opened or its content is not a decodable image. Only
     * FileNotFoundException is caught, so other resolver exceptions propagate to the caller. The
     * stream is closed in finally, and a close error is only printed.
     */
    private Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (FileNotFoundException e) {
            AccountLogUtil.e(TAG, "catch exception = " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void takePicture() {
        // When OSVersionUtil.hasM() is true, this rechecks CAMERA and returns silently without
        // posting any avatar value if it is not granted.
        if (OSVersionUtil.hasM()) {
            if (!PermissionsManager.getInstance().checkPermission(mTargetFragment.getContext(),
                    Manifest.permission.CAMERA)) {
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to mUri rather than into the result, which is why the
        // capture callback checks only the result code.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mTakePictureLauncher.launch(intent);
    }


    /**
     * Called from the capture callback after the photo has been saved to mUri. Any failure,
     * including no matching cropper, is caught and logged, and in that case no avatar value is
     * posted.
     */
    public void cropPhoto() {
        try {
            Intent intentCrop = new Intent("com.android.camera.action.CROP");
            // Same package choice as the gallery flow: an older gallery constant for OS version 5
            // or lower, otherwise one of two fixed packages by mIsOverseaOp.
            if (OSVersionUtil.getOSVersionCode() <= 5) {
                intentCrop.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);
            } else {
                if (mIsOverseaOp) {
                    intentCrop.setPackage("com.oneplus.gallery");
                } else {
                    intentCrop.setPackage("com.coloros.gallery3d");
                }
            }
            intentCrop.setDataAndType(mUri, "image/*");
            intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentCrop.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            // outputX outputY 是裁剪区的宽高
            intentCrop.putExtra("outputX", 200);
            intentCrop.putExtra("outputY", 200);
            intentCrop.putExtra("scale", true);
            intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            // The cropped JPEG goes back to mUri through EXTRA_OUTPUT, and return-data false keeps
            // the bitmap out of the result, so the crop callback decodes mUri.
            intentCrop.putExtra("return-data", false);
            intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intentCrop.putExtra("noFaceDetection", true);
            // In addition to the intent flags, every package that can handle the crop intent is
            // granted explicit read and write access to mUri. The crop callback revokes these
            // grants.
            List<ResolveInfo> resInfoList = mTargetFragment.requireActivity().getPackageManager()
                    .queryIntentActivities(intentCrop, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mTargetFragment.requireActivity().grantUriPermission(
                        packageName,
                        mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
            }
            mCropPhotoLauncher.launch(intentCrop);
        } catch (Throwable e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void launch() {
        FragmentActivity activity = mTargetFragment.requireActivity();
        // Even when CAMERA is already granted, the request launcher still runs. The
        // RequestPermission contract reports granted at once, so every path reaches takePicture
        // through the same callback.
        if (PermissionsManager.getInstance().checkPermission(activity, Manifest.permission.CAMERA)) {
            mLauncher.launch(Manifest.permission.CAMERA);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // When DeviceUtil.isExp() is true and the permission is missing, an explanatory bottom
            // dialog is shown first. Its answer arrives as a fragment result under
            // "authority_request_key", with a boolean under "authority_bundle_key" that defaults
            // to false.
            if (!DeviceUtil.isExp()) {
                mLauncher.launch(Manifest.permission.CAMERA);
            } else {
                BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_string_userinfo_photograph_authority_dialog_content, AppInfoUtil.getAppName(activity, activity.getPackageName())));
                fragmentManager.setFragmentResultListener("authority_request_key", activity, (requestKey, result) -> {
                    boolean authority = result.getBoolean("authority_bundle_key", false);
                    if (authority) {
                        mLauncher.launch(Manifest.permission.CAMERA);
                    } else {
                        // Declining closes the host activity outright rather than posting a denied
                        // value.
                        activity.finish();
                    }
                });
                bottomAuthorityDialog.show(fragmentManager, "BottomAuthorityDialog");
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // All three launchers are registered here, before the fragment starts, because launch and
        // the chained callbacks rely on them. They are null until onCreate runs.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        takePicture();
                    } else {
                        AccountLogUtil.e("take picture is denied");
                        // Denied is posted only from this callback. A refusal found by
                        // takePicture's recheck posts nothing.
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.denied());
                    }
                });
        mTakePictureLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only the result code is checked because the photo is already in mUri. A
                // cancelled camera posts cancel.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    cropPhoto();
                } else {
                    AccountLogUtil.e("take picture is cancelled");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
        mCropPhotoLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Bitmap bitmap = decodeUriAsBitmap(mUri, mTargetFragment.requireActivity());
                    // A null decode posts nothing, so observers get no value for this attempt.
                    if (bitmap != null) {
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "capture"));
                        // Deletes new.jpg in the internal files directory after a successful
                        // delivery.
                        File oldFile = new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg");
                        FileUtil.deleteFile(oldFile);
                    }
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
                // The grants made in cropPhoto are revoked after every crop result, whether it
                // succeeded or not.
                mTargetFragment.requireActivity().revokeUriPermission(mUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment reference when the owner is destroyed. The launchers' callbacks
        // dereference it, so they must not fire after this.
        mTargetFragment = null;
    }

}
