/*
 * Sets up photo capture for a fragment. On construction it resolves the output Uri for the photo
 * file and registers two activity-result launchers that deliver to one CallbackDispatcher.
 * takePhoto launches the camera with that Uri as output, and the subclass receives the result
 * through onCaptureResult. A separate static helper shows a dialog for a given app package and
 * calls a LogoutCallback once the dialog opens.
 */
package com.jalrovik.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.common.CommonHelper;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.mba.dialog.MbaDialogBuilder;
import com.jalrovik.mba.dialog.MbaDialogListener;
import com.jalrovik.mba.dialog.MbaResultCallback;
import com.jalrovik.callback.LogoutCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.oplus.account.R;

/**
 * 照片拍摄处理
 */
public abstract class PhotoCaptureHandler  {
    public static String TAG = "IAcAvatarHandler";

    public final ActivityResultLauncher<Intent> captureLauncher;
    public final ActivityResultLauncher<Intent> pickLauncher;
    public Uri photoUri;

    public Context context;

    public abstract void onCaptureResult(ActivityResult result);

    public PhotoCaptureHandler(Fragment fragment) {
        context = fragment.requireContext();
        // The Uri is resolved once, so every capture from this handler writes to the same file.
        photoUri = PhotoFiles.getPhotoUri(context);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(22, this);
        // registerForActivityResult throws if the fragment is already past creation, so this
        // handler must be built early, for example while the fragment is being initialised or in
        // onCreate.
        captureLauncher = fragment.registerForActivityResult(new StartActivityForResult(), callbackDispatcher);
        pickLauncher = fragment.registerForActivityResult(new StartActivityForResult(), callbackDispatcher);
    }

    public static void checkAppEnableAndShowDialog(Fragment fragment, final String errCode, final String packageName , final String appName , final LogoutCallback<Object>callback){
        FragmentActivity activity = fragment.requireActivity();
        // A null packageName is only logged, and the callback is never called.
        if (packageName == null) {
            Logger2.info(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
        } else {
            String message = String.format(activity.getString(R.string.ac_string_userinfo_mba_title), appName);
            MbaDialogBuilder builder = new MbaDialogBuilder(activity);
            builder.appName = appName;
            builder.packageName = packageName;
            // Both onSuccess and the opened path call callback.onResponse(null). An error code is
            // only logged, so the callback is not called on error.
            builder.resultCallback = new MbaResultCallback() {
                @Override
                public final void onError(int i) {
                    handleDialogError(i);
                }

                public final void handleDialogError(int i) {
                    Logger2.info(TAG, CommonHelper.buildSequence(
                            i,
                            "handleBottomDialogClick mba dialog err code ",
                            ", msg ,packageName:"
                    ).append(packageName).toString());
                }

                public final void onDialogOpened() {
                    Logger2.info(PhotoCaptureHandler.TAG, "checkAppEnableAndShowDialog mba dialog onOpenView ,packageName " + packageName);
                    callback.onResponse(null);
                }

                @Override
                public final void onSuccess() {
                    onDialogOpened();
                }
            };
            builder.dialogListener = new MbaDialogListener() {
            };
            builder.build().show();
        }
    }

    public final void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera app writes the full
        // image to photoUri rather than returning a thumbnail.
        intent.putExtra("output", photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureLauncher.launch(intent);
    }

}
