/*
 * Lets a web page take a photo and returns it as Base64 inside a JSON object. handleJsApi installs
 * a headless CameraFragment under TAG and registers a fragment result listener for
 * TAKEPHOTO_CALLBACK_KEY. The fragment asks for camera permission, starts the capture when it is
 * granted, and posts either the ActivityResult or a denied flag back under that key.
 * handleActivityResult checks that result, shows a loading dialog and hands work to a background
 * task. convertFileToBase64 reads the saved photo and posts its Base64 form to the main executor.
 * The success path and every failure path end in removeFragment, which also dismisses the shared
 * mLoadingDialog; the static run* wrappers let objects holding this executor reach its private
 * steps.
 */
package com.platform.account.acwebview.executor.realname;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.account.AccountSession;
import com.jalrovik.logout.ActionRunnable;
import com.jalrovik.camera.CameraResultListener;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.dispatch.DispatchTask2;
import com.jalrovik.identity.FileToBase64Helper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.launcher.CameraResultLauncher;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginverify.MultiCallback;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.photo.PhotoFiles;
import com.jalrovik.result.ResultCallback;
import com.oplus.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * 调用拍照
 */
@Keep
@JsApiExecutorInfo(method = "openCamera",product = "account")
public class OpenCameraExecutor extends BaseJsApiExecutor {
    private static final String TAG = "OpenCameraExecutor";
    /**
     * Request key shared by CameraFragment.deliverResult and the listener registered in
     * handleJsApi. The result only arrives if both use the same string.
     */
    private static final String TAKEPHOTO_CALLBACK_KEY = "TAKEPHOTO_CALLBACK_KEY";
    /**
     * Bundle keys for the capture result and the denial flag. Both the sender (deliverResult) and
     * the reader (handleActivityResult) rely on them.
     */
    private static final String RESULT_CALLBACK_KEY = "RESULT_CALLBACK_KEY";
    private static final String IS_DENIED_KEY = "IS_DENIED_KEY";
    private static final String FILE = "file";

    /**
     * Set by showLoading and dismissed by removeFragment. It holds only the most recently shown
     * dialog.
     */
    private AlertDialog mLoadingDialog;

    @Override
    public void handleJsApi(JsApiHost webViewHost, JsApiRequest request, JsApiCallback callback) {
        Logger2.logInfo(TAG, "OpenCameraExecutor");

        final FragmentActivity activity = webViewHost.getActivity();
        // Without an activity there is no FragmentManager to host the capture, so the call fails
        // at once and nothing is added.
        if (activity == null) {
            Logger2.logInfo(TAG, "activity == null");
            invokeFailed(callback, "activity == null");
            return;
        }

        FragmentManager fm = webViewHost.getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        FragmentTransaction ft;
        // Removing any fragment left from an earlier call and adding the new one in a single
        // transaction keeps at most one fragment under TAG. That is what removeFragment later
        // looks up.
        if (fragment != null) {
            ft = fm.beginTransaction();
            ft.remove(fragment);
        } else {
            ft = fm.beginTransaction();
        }
        ft.add(new CameraFragment(), TAG);
        // The commit goes through even after the activity has saved its state. The listener
        // registered next is tied to the activity's lifecycle and replaces any earlier listener
        // for the same key in this manager.
        ft.commitAllowingStateLoss();
        // 监听
        fm.setFragmentResultListener(TAKEPHOTO_CALLBACK_KEY, webViewHost.getActivity(), new CameraResultListener(this, callback, fm, activity));
    }


    /**
     * Headless fragment that owns the permission request and the capture launcher. It answers the
     * executor only by posting a fragment result through deliverResult.
     */
    public static class CameraFragment extends Fragment {
        public final String[] CAMERA_PERMISSIONS = {
                android.Manifest.permission.CAMERA
        };
        public CameraResultLauncher resultLauncher;
        public PermissionCallback permissionCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Receives the capture outcome from the launcher and forwards it with isDenied false.
            // The cast assumes the launcher always hands over an ActivityResult.
            ResultCallback callback = new ResultCallback() {

                @Override
                public void onResult(Object result) {
                    ActivityResult activityResult = (ActivityResult) result;
                    deliverResult(activityResult, false);
                    Logger2.logInfo(TAG, "result:" + activityResult);
                }
            };

            // The launcher must exist before requestPermissions runs, because onGranted uses it to
            // start the capture.
            resultLauncher = new CameraResultLauncher(this);
            resultLauncher.resultCallback = callback;
            FragmentActivity fragmentActivity = requireActivity();
            // When permission is denied, the permission dialog is shown and a bundle is sent with
            // a null ActivityResult and isDenied true. handleActivityResult turns that into an
            // "isDenied" failure.
            permissionCallback = new PermissionCallback(fragmentActivity) {
                @Override
                public void onDenied(String deniedPermission) {


                    AuthorityPermissionHelper.showPermissionDialog(CameraFragment.this.getActivity(), null, CAMERA_PERMISSIONS[0]);

                    deliverResult(null, true);
                }


                @Override
                public void onGranted() {
                    if (resultLauncher != null) {
                        resultLauncher.takePhoto();
                    }
                }

            };
            // The permission request is issued before the prompt below is built and shown.
            AcPermissionsManager.getInstance().requestPermissions(CAMERA_PERMISSIONS, permissionCallback);

            String showAcountName = AccountSession.getAccountName(requireActivity());
            String showItem = getString(R.string.ac_string_userinfo_camera);
            // Formats the camera label into the take-photo string. The result goes to
            // PhotoCaptureHandler.checkAppEnableAndShowDialog together with the account name and a
            // MultiCallback built around this fragment.
            String content = String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), showItem);

            MultiCallback secondHandler = new MultiCallback(6, this);
            PhotoCaptureHandler.checkAppEnableAndShowDialog(this, content, showAcountName, showItem, secondHandler);
        }

        /**
         * Packs the result (null when denied) and the denied flag under the shared keys. Nothing
         * is sent once the fragment is detached, and an exception from reaching the parent manager
         * is only logged. In either case the page gets no answer from this call.
         */
        public void deliverResult(ActivityResult result, boolean isDenied) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RESULT_CALLBACK_KEY, result);
            bundle.putBoolean(IS_DENIED_KEY, isDenied);

            if (isAdded()) {
                try {
                    FragmentManager fm = getParentFragmentManager();
                    fm.setFragmentResult(TAKEPHOTO_CALLBACK_KEY, bundle);
                } catch (Exception e) {
                    Logger2.logWarning(TAG, "getParentFragmentManager() is null");
                }
            }
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    public static void runFileToBase64Task(OpenCameraExecutor executor, FragmentActivity activity, JsApiCallback callback, FragmentManager fm) {
        executor.convertFileToBase64(activity, callback, fm);
    }

    /**
     * Returns null, rather than throwing, when no photo URI is known, the bitmap decodes to null,
     * or any step throws.
     */
    private String fileToBase64(FragmentActivity activity) {
        try {
            Uri uri = PhotoFiles.getPhotoUri(activity);
            if (uri == null) {
                Logger2.logWarning(TAG, "uri == null");
                return null;
            }

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

            if (bitmap == null) {
                Logger2.logWarning(TAG, "bitmap == null");
                return null;
            }
            byte[] fileBytes = FileToBase64Helper.toByteArray(bitmap);
            // Base64.DEFAULT output contains line breaks, which handleBase64Result strips before
            // building the JSON.
            String ret = Base64.encodeToString(fileBytes, Base64.DEFAULT);
            return ret;
        } catch (Exception e) {
            Logger2.logWarning(TAG, e.getMessage());
            return null;
        }
    }

    public static void runBase64Callback(OpenCameraExecutor executor, String base64, JsApiCallback callback, FragmentManager fm) {
        executor.handleBase64Result(base64, callback, fm);
    }

    /**
     * Shared failure path. It logs the message, fails the callback with it, then removes the
     * fragment and dismisses the loading dialog, on whatever thread calls it.
     */
    private void handlerFailedResult(String msg, JsApiCallback callback, FragmentManager fm) {
        Logger2.logWarning(TAG, msg);
        invokeFailed(callback, msg);
        removeFragment(fm);
    }

    public static void runActivityResultCallback(OpenCameraExecutor executor, JsApiCallback callback, FragmentManager fm, FragmentActivity activity, String requestKey, Bundle bundle) {
        executor.handleActivityResult(callback, fm, activity, requestKey, bundle);
    }

    /**
     * A null string becomes a "base64==null" failure. Otherwise the fragment is removed before
     * success is reported, so the catch path's removeFragment finds nothing left to remove.
     */
    private void handleBase64Result(String base64, JsApiCallback callback, final FragmentManager fm) {
        if (base64 == null) {
            handlerFailedResult("base64==null", callback, fm);
            return;
        }
        removeFragment(fm);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. For example,
        // 100 bytes encode to 136 characters sent as 76, newline, 60, newline; the replaceAll
        // turns that into one 136-character value for the "file" field.
        try {
// 去掉换行
            base64 = base64.replaceAll("[\\r\\n]", "");
            JSONObject jsonObjectResult = new JSONObject();
            jsonObjectResult.put(FILE, base64);
            invokeSuccess(callback, jsonObjectResult);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("OpenCameraFragment callback error ");
            handlerFailedResult(MiscCompatUtils.appendExceptionMessage(e, sb), callback, fm);
        }
    }

    private void convertFileToBase64(FragmentActivity activity, JsApiCallback callback, FragmentManager fm) {
        String base64 = fileToBase64(activity);
        // The string, which may be null, is posted to the main executor inside a task rather than
        // answered from the calling thread.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new DispatchTask2(this,base64,callback,fm,7));
    }

    /**
     * Checks run in a fixed order: the denied flag first, then a missing result, then a non-OK
     * result code. Each check ends in handlerFailedResult, so the fragment is removed on every
     * early return.
     */
    private void handleActivityResult(JsApiCallback callback, FragmentManager fm, FragmentActivity activity, String requestKey, Bundle bundle) {
        boolean isDenied = bundle.getBoolean(IS_DENIED_KEY);
        if (isDenied) {
            handlerFailedResult("isDenied", callback, fm);
            return;
        }
        ActivityResult activityResult = bundle.getParcelable(RESULT_CALLBACK_KEY);
        if (activityResult == null) {
            handlerFailedResult("activityResult == null", callback, fm);
            return;
        }

        if (Activity.RESULT_OK != activityResult.getResultCode()) {
            handlerFailedResult("activityResult != Activity.RESULT_OK", callback, fm);
            return;
        }
        // 加载loading
        showLoading(activity);
        // The loading dialog is shown on the calling thread before the background task starts. It
        // stays up until removeFragment dismisses it.
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new ActionRunnable(this,activity,callback,fm,11));
    }

    /**
     * Always dismisses the loading dialog first. The fragment is removed only if it is still
     * present and added, so repeated calls just dismiss again.
     */
    private void removeFragment(FragmentManager fm) {
        dismissLoading();
        Fragment preFragment = fm.findFragmentByTag(TAG);
        if ((preFragment != null) && preFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(preFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Replaces mLoadingDialog with a new dialog each time it is called.
     */
    private void showLoading(Context context) {
        String message = context.getString(R.string.ac_string_userinfo_progress_title_save);
        mLoadingDialog = new LoadingDialogBuilder(context, message).create();
        mLoadingDialog.show();
    }


}
