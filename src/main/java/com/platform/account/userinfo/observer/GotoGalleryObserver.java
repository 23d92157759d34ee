/*
 * Lets the user pick an avatar image from the gallery and publishes the result to the shared view
 * model. onCreate registers an activity-result launcher on the target fragment, and launch later
 * fires a pick intent through it, so onCreate must have run before launch. The pick intent asks
 * the picker to crop to a 1:1, 200x200 image and return it inline. The result callback reads that
 * bitmap, or decodes the returned content URI, posts it to mUpdateAvatarData and deletes new.jpg
 * in the app's files directory. A failed or cancelled pick posts a cancel value instead.
 */
package com.platform.account.userinfo.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.dialog.SelectPictureFragment;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.InputStream;

/**
 * 类名 GotoGalleryObserver
 * 功能描述 跳转相册的执行者
 */
public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {

    public static final String TAG = GotoGalleryObserver.class.getSimpleName();
    private final SettingUserInfoViewModel mSettingUserInfoViewModel;
    protected Uri mUri;
    private Fragment mTargetFragment;
    /**
     * Chooses which of two fixed gallery packages launch targets when the OS version code is above
     * 5.
     */
    boolean mIsOverseaOp;
    /**
     * Assigned in onCreate and null until then.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    public GotoGalleryObserver(Fragment fragment, SettingUserInfoViewModel viewModel, boolean isChinaMainlandServer, boolean isOverseaOp, Uri uri) {
        mTargetFragment = fragment;
        mSettingUserInfoViewModel = viewModel;
        mUri = uri;
        mIsOverseaOp = isOverseaOp;
    }

    @SuppressLint("ObsoleteSdkInt")
    private Intent getPhotoPickIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        // The crop extras and return-data ask the picker to crop the image and hand back the
        // bitmap in the result's "data" extra. If only a URI comes back, the result callback
        // decodes that URI instead.
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪区的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    public void launch() {
        try {
            Intent intent = getPhotoPickIntent();
            // OS version 5 or lower targets an older gallery package constant. Newer versions
            // choose between two fixed gallery packages by mIsOverseaOp.
            if (OSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);
            } else {
                if (mIsOverseaOp) {
                    intent.setPackage("com.oneplus.gallery");
                } else {
                    intent.setPackage("com.coloros.gallery3d");
                }
            }
            mLauncher.launch(intent);
        } catch (Throwable e) {
            try {
                Intent intent = getPhotoPickIntent();
                mLauncher.launch(intent);
            } catch (Exception e1) {
                AccountLogUtil.e(TAG, e1.getMessage());
            }
        }
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration happens during creation because the Activity Result API rejects
        // registration once the fragment has reached STARTED. The callback runs when the picker
        // returns.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled result, or one with no Intent, goes to the else branch and posts
                // cancel.
                if (result != null && result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = data.getParcelableExtra("data");
                        // When the picker put no bitmap in the extras, this decodes the returned
                        // content URI. Try-with-resources closes the stream.
                        if (bitmap == null && data.getData() != null) {
                            try (InputStream in = mTargetFragment.requireActivity().getContentResolver().openInputStream(data.getData())) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    // Any read or decode error above is swallowed, so success is posted with the
                    // "picture" tag even when bitmap is still null.
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "picture"));
                    // Removes new.jpg from the app's internal files directory once a picked image
                    // has been delivered.
                    File oldFile = new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg");
                    FileUtil.deleteFile(oldFile);
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    AccountLogUtil.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment reference when the owner is destroyed. onCreate and launch
        // dereference it, so neither may run after this.
        mTargetFragment = null;
    }
}
