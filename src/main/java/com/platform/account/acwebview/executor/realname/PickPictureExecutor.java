/*
 * Lets a web page pick an image from the gallery and returns it as Base64 inside a JSON object.
 * handleJsApi installs a headless GalleryFragment under TAG and registers a fragment result
 * listener for TAKEPHOTO_CALLBACK_KEY. The fragment wires a gallery launcher to a ResultDispatcher
 * and hands the launcher to a LoginChainListener behind a prompt dialog. handleActivityResult
 * validates the picked result down to a URI, shows a loading dialog and hands the URI to a
 * background task. convertUriToBase64 decodes and encodes the image, then posts the string to the
 * main executor, and the static run* wrappers let those task and listener objects reach the
 * private steps. Failures are posted to the main executor instead of being reported at once, and
 * handleFailure and the success path end in removeFragment, which also dismisses mLoadingDialog.
 */
package com.platform.account.acwebview.executor.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.jalrovik.accountstrategy.AccountTask;
import com.jalrovik.callback.TrustDeviceBackgroundTask;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.credential.SaveCredentialTask;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.identity.FileToBase64Helper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.launcher.GalleryResultLauncher;
import com.jalrovik.launcher.ResultListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.safeverify.ResultDispatcher;
import com.oplus.account.R;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.io.IOException;

import org.json.JSONObject;

@Keep
@JsApiExecutorInfo(method = "pickPicture",product = "account")
public class PickPictureExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PickPictureExecutor";
    /**
     * Same value as in OpenCameraExecutor. Result listeners are keyed per FragmentManager, so
     * registering here replaces any earlier listener for this key in the same activity.
     */
    private static final String TAKEPHOTO_CALLBACK_KEY = "TAKEPHOTO_CALLBACK_KEY";
    private static final String RESULT_CALLBACK_KEY = "RESULT_CALLBACK_KEY";
    private static final String FILE = "file";

    /**
     * Set by showLoading and dismissed by removeFragment.
     */
    private AlertDialog mLoadingDialog;

    @Override
    public void handleJsApi(JsApiHost webViewHost, JsApiRequest request, JsApiCallback callback) {
        Logger2.logInfo(TAG, "PickPictureExecutor");

        final FragmentActivity activity = webViewHost.getActivity();
        // Without an activity there is no FragmentManager to host the picker, so the call fails
        // immediately.
        if (activity == null) {
            Logger2.logInfo(TAG, "activity == null");
            invokeFailed(callback, "activity == null");
            return;
        }

        FragmentManager fm = webViewHost.getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        FragmentTransaction ft;
        // Removal of any leftover fragment and addition of the new one happen in one transaction,
        // so at most one fragment is registered under TAG.
        if (fragment != null) {
            ft = fm.beginTransaction();
            ft.remove(fragment);
        } else {
            ft = fm.beginTransaction();
        }
        ft.add(new GalleryFragment(), TAG);
        // The commit is allowed after state is saved. The listener registered next is bound to the
        // activity's lifecycle.
        ft.commitAllowingStateLoss();
        // 监听
        fm.setFragmentResultListener(TAKEPHOTO_CALLBACK_KEY, webViewHost.getActivity(), new ResultListener(this, callback, fm, activity));
    }

    /**
     * Unlike CameraFragment, this fragment makes no permission request and never sets a fragment
     * result itself. The ResultDispatcher built on it receives the launcher's outcome.
     */
    public static class GalleryFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            ResultDispatcher callback = new ResultDispatcher(this);

            GalleryResultLauncher resultLauncher = new GalleryResultLauncher(this);
            resultLauncher.resultCallback = callback;

            //加载用户信息数据
            Context context = requireContext();
            // The account name comes from the session info formatted by AccountSession. The
            // gallery label is formatted into the choose-photo prompt.
            String showAcountName = AccountSession.formatAccountName(AccountSession.getSessionInfo(context));
            String showItem = getString(R.string.ac_string_userinfo_gallery);
            String content = String.format(getString(R.string.ac_string_userinfo_mba_alert_choose_photo), showItem);
            // The launcher is handed to the listener rather than started here, so picking waits on
            // the prompt shown by checkAppEnableAndShowDialog.
            LoginChainListener firstHandler = new LoginChainListener(this, resultLauncher);
            PhotoCaptureHandler.checkAppEnableAndShowDialog(this, content, showAcountName, showItem, firstHandler);
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    public static void runBase64Callback(PickPictureExecutor executor, String base64, JsApiCallback callback, FragmentManager fm) {
        executor.handleBase64Result(base64, callback, fm);
    }

    public static void runUriToBase64Task(PickPictureExecutor executor, FragmentActivity activity, Uri uri, JsApiCallback callback, FragmentManager fm) {
        executor.convertUriToBase64(activity, uri, callback, fm);
    }

    public static void runFailureCallback(PickPictureExecutor executor, String msg, JsApiCallback callback, FragmentManager fm) {
        executor.handleFailure(msg, callback, fm);
    }

    public static void runActivityResultCallback(PickPictureExecutor executor, JsApiCallback callback, FragmentManager fm, FragmentActivity activity, String requestKey, Bundle bundle) {
        executor.handleActivityResult(callback, fm, activity, requestKey, bundle);
    }

    // 在主线程上报失败并移除页面
    private void handlerFailedResult(String msg, JsApiCallback callback, FragmentManager fm) {
        // Because failures are posted rather than called directly, the callback fires after this
        // method returns, even when it is called on the main thread.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new AccountTask(this, msg,callback,fm,6));
    }

    /**
     * A null string becomes a "base64==null" failure. Otherwise the fragment is removed before
     * success is reported.
     */
    private void handleBase64Result(String base64, JsApiCallback callback, FragmentManager fm) {
        if (base64 == null) {
            handlerFailedResult("base64==null", callback, fm);
            return;
        }
        removeFragment(fm);
        // Stripping the carriage returns and line feeds that Base64.DEFAULT inserts leaves a
        // single-line value under "file".
        try {
            // 去掉换行
            base64 = base64.replaceAll("[\\r\\n]", "");
            JSONObject jsonObjectResult = new JSONObject();
            jsonObjectResult.put(FILE, base64);
            invokeSuccess(callback, jsonObjectResult);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("TakePhotoFragment callback error ");
            handlerFailedResult(MiscCompatUtils.appendExceptionMessage(e, sb), callback, fm);
        }
    }

    /**
     * A null bitmap and any IOException from reading the URI become failures. Only IOException is
     * caught here.
     */
    private void convertUriToBase64(FragmentActivity activity, Uri uri, JsApiCallback callback, final FragmentManager fm) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

            if (bitmap == null) {
                handlerFailedResult("bitmap==null", callback, fm);
                return;
            }
            byte[] fileBytes = FileToBase64Helper.toByteArray(bitmap);
            String base64 = Base64.encodeToString(fileBytes, Base64.DEFAULT);

            // The encoded string goes back through a task posted on the main executor.
            ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new TrustDeviceBackgroundTask(11,this,callback,fm,base64));
        } catch (IOException e) {
            handlerFailedResult("TakePhotoFragment callback error " + e.getMessage(), callback, fm);
        }
    }

    /**
     * Checks run in order: missing result, non-OK code, missing data Intent, missing URI. Each
     * check posts a failure and returns early.
     */
    private void handleActivityResult(JsApiCallback callback, FragmentManager fm, FragmentActivity activity, String requestKey, Bundle bundle) {
        ActivityResult activityResult = bundle.getParcelable(RESULT_CALLBACK_KEY);
        if (activityResult == null) {
            handlerFailedResult("activityResult == null", callback, fm);
            return;
        }
        if (Activity.RESULT_OK != activityResult.getResultCode()) {
            handlerFailedResult("activityResult != Activity.RESULT_OK", callback, fm);
            return;
        }

        Intent data = activityResult.getData();
        if (data == null) {
            handlerFailedResult("activityResult.getData() == null", callback, fm);
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            handlerFailedResult("uri == null", callback, fm);
            return;
        }
        Logger2.logInfo(TAG, "uri.getPath():" + uri.getPath());
        // 加载loading
        showLoading(activity);

        // The task carries this executor, the activity, the URI, the callback and the manager onto
        // the background executor.
        SaveCredentialTask saveCredentialTask = new SaveCredentialTask(this,activity,uri,callback,fm,2);
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(saveCredentialTask);
    }

    /**
     * Logs the message, fails the callback with it, and removes the fragment and loading dialog.
     */
    private void handleFailure(String msg, JsApiCallback callback, FragmentManager fm) {
        Logger2.logWarning(TAG, msg);
        invokeFailed(callback, msg);
        removeFragment(fm);
    }

    /**
     * Dismisses the loading dialog first. The fragment is removed only if it is still present and
     * added.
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
     * Replaces mLoadingDialog with a newly created dialog and shows it.
     */
    private void showLoading(Context context) {
        String message = context.getString(R.string.ac_string_userinfo_progress_title_save);
        mLoadingDialog = new LoadingDialogBuilder(context, message).create();
        mLoadingDialog.show();
    }


}
