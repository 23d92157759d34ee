/*
 * Serves several callback interfaces from one class, with kind and receiver fixed at construction.
 * onActivityResult has three paths: a Boolean result for a ScanPermissionFragment that either logs
 * two events and launches the scanner or shows a CAMERA permission dialog, a ThirdOauthResponse
 * forwarded to a ThirdAuthHandler, and a LINE SDK login ActivityResult turned into a
 * ThirdOauthResponse for a LineAuthFragment. callback hands a chosen Country to
 * SelectCountryPanelFragment. onResponse, for a camera fragment, either takes a photo, requests
 * permissions, or shows a bottom authority dialog, depending on the permission held and on
 * DeviceInfoUtil.isOverseas().
 */
package com.jalrovik.loginverify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.base.BaseHelper;
import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.lineauth.LineAuthFragment;
import com.platform.account.country.api.CallBack;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.jalrovik.launcher.CameraResultLauncher;
import com.jalrovik.session.AccountSession;
import com.jalrovik.thirdauth.ThirdAuthHandler;
import com.jalrovik.transfer2.CommonUtils;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.data.Country;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * One class serving several callback interfaces; kind picks the branch in handleResult,
 * and receiver must match the type that branch casts to.
 */
public final class MultiCallback implements CallBack, ActivityResultCallback, LogoutCallback {
    /**
     * onActivityResult tests only 0 and 3, and every other value falls to the LINE login path;
     * callback and onResponse never read kind and always cast receiver to their own type.
     */
    public final int kind;
    public final Object receiver;

    public MultiCallback(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    // Library internal: chained CameraX's own futures (its package-private AsyncFunction step), out of reach.
    // public FutureResult apply(Object obj) throws InterruptedException, ExecutionException {
    //     ResultHolder resultHolder = (ResultHolder) obj;
    //     return ((ResultHolder) ((FutureResult) this.receiver).get()).getFuture();
    // }

    @Override
    public void onActivityResult(Object obj) {
        Object target = this.receiver;
        switch (this.kind) {
            case 0:
                // obj is read as a Boolean: true leads to the scanner launch, false to a CAMERA
                // permission dialog.
                Boolean bool = (Boolean) obj;
                ScanPermissionFragment scanPermissionFragment = (ScanPermissionFragment) target;
                // requireActivity runs before the branch, so it throws IllegalStateException if
                // the fragment is not attached, even on the granted path that never uses the
                // activity.
                FragmentActivity activity = scanPermissionFragment.requireActivity();
                if (bool.booleanValue()) {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // Two log events are reported in order, this one with the timestamp taken just
                    // above and then the scan_page view event; both maps are wrapped unmodifiable
                    // before being handed off.
                    HashMap hashMap = TraceMaps.newMap("method_id", "register_for_activity_result", 4, "log_tag", "100");
                    hashMap.put("event_id", "10006000011");
                    hashMap.put("timestamp", timestamp);
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));
                    HashMap scanPageEvent = new HashMap(4);
                    scanPageEvent.put("event_id", "scan_page");
                    scanPageEvent.put("log_tag", "scan_login");
                    scanPageEvent.put("type", "view");
                    scanPageEvent.put("event_result", "empty");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(scanPageEvent));
                    // With no scan launcher the flow cannot go on, so the finished callback ends
                    // it if one is set; this path does not remove the fragment.
                    if (scanPermissionFragment.scanLauncher == null) {
                        Logger2.error("AcScanPermissionFragment", "mScanLauncher = null ");
                        if (scanPermissionFragment.callback != null) {
                            scanPermissionFragment.callback.onFinished();
                            return;
                        }
                        return;
                    }
                    scanPermissionFragment.scanLauncher.launch("");
                    return;
                }
                // The CameraPermissionCallback makes both cancel and go-to-settings finish the
                // flow and remove the fragment.
                AuthorityPermissionHelper.showPermissionDialog(activity, new CameraPermissionCallback(scanPermissionFragment), "android.permission.CAMERA");
                return;
            case 3:
                ((ThirdAuthHandler) target).onOauthResponse((ThirdOauthResponse) obj);
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                LineAuthFragment lineAuthFragment = (LineAuthFragment) target;
                Intent intent = activityResult.getData();
                // A missing intent and a missing extra both become an error result built by
                // LineLoginResult.b, so loginResult is non-null from here on.
                LineLoginResult loginResult = intent == null ? LineLoginResult.b("Callback intent is null") : (LineLoginResult) intent.getParcelableExtra("authentication_result");
                if (loginResult == null) {
                    loginResult = LineLoginResult.b("Authentication result is not found.");
                }
                ThirdOauthResponse thirdOauthResponse = null;
                // The code picks one of three outcomes: SUCCESS builds an AuthorizedBean, CANCEL
                // becomes a cancel response, and any other code is logged and reported as error
                // -2050001.
                LineApiResponseCode responseCode = loginResult.a;
                if (responseCode == LineApiResponseCode.SUCCESS) {
                    AuthorizedBean authorizedBean = new AuthorizedBean();
                    LineIdToken lineIdToken = loginResult.d;
                    // Fields are filled in priority order: ID token values are set first, the
                    // profile fills the id only if it is still empty, and the credential fills the
                    // access token only if it is still empty. Example: no ID token but both a
                    // profile and a credential gives the profile's id and the credential's token.
                    if (lineIdToken != null) {
                        authorizedBean.setAccessToken(lineIdToken.a);
                        authorizedBean.setId(lineIdToken.c);
                        authorizedBean.setEmail(lineIdToken.m);
                        authorizedBean.setPhotoUrl(lineIdToken.k);
                    }
                    LineProfile lineProfile = loginResult.c;
                    if (lineProfile != null) {
                        if (TextUtils.isEmpty(authorizedBean.getId())) {
                            authorizedBean.setId(lineProfile.a);
                        }
                        authorizedBean.setName(lineProfile.b);
                        authorizedBean.setBirthday("");
                    }
                    LineCredential lineCredential = loginResult.f;
                    if (lineCredential != null) {
                        String credentialToken = lineCredential.a.a;
                        if (TextUtils.isEmpty(authorizedBean.getAccessToken())) {
                            authorizedBean.setAccessToken(credentialToken);
                        }
                    }
                    thirdOauthResponse = ThirdOauthResponse.success(authorizedBean);
                } else if (responseCode != LineApiResponseCode.CANCEL) {
                    CommonUtils.logOauthError("line auth filed: In auth error ".concat(loginResult.toString()));
                    thirdOauthResponse = ThirdOauthResponse.error(-2050001, "line auth error code: " + responseCode);
                } else {
                    thirdOauthResponse = ThirdOauthResponse.cancel();
                }
                OauthResponseCallback<AuthorizedBean> oauthResponseCallback = lineAuthFragment.oauthCallback;
                // With no callback registered the response is dropped and the fragment stays
                // attached; otherwise the response is delivered first and the fragment is then
                // removed from its parent manager.
                if (oauthResponseCallback != null) {
                    oauthResponseCallback.onResult(thirdOauthResponse);
                    FragmentManager parentFragmentManager = lineAuthFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.remove(lineAuthFragment);
                    // commitAllowingStateLoss lets the removal go through even after the host has
                    // saved its state, where commit would throw.
                    transaction.commitAllowingStateLoss();
                    return;
                }
                return;
        }
    }

    @Override
    public void callback(Object obj) {
        // Receiver must be a SelectCountryPanelFragment and obj a Country.
        SelectCountryPanelFragment.onCountrySelected((SelectCountryPanelFragment) this.receiver, (Country) obj);
    }

    @Override
    public void onResponse(Object obj) {
        OpenCameraExecutor.CameraFragment cameraFragment = (OpenCameraExecutor.CameraFragment) this.receiver;
        // A fragment that is not added does nothing, since every later step needs its context or
        // child fragment manager.
        if (cameraFragment.isAdded()) {
            Logger2.info("OpenCameraExecutor", "checkAppEnableAndShowDialog,gallery is ok go take photo");
            Context requireContext = cameraFragment.requireContext();
            String[] strArr = cameraFragment.CAMERA_PERMISSIONS;
            // Permission is judged by the first entry of CAMERA_PERMISSIONS; when it is held the
            // photo is taken at once, or nothing happens if no launcher is set.
            if (AcPermissionsManager.getInstance().hasPermission(requireContext, strArr[0])) {
                CameraResultLauncher photoCaptureHandler = cameraFragment.resultLauncher;
                if (photoCaptureHandler != null) {
                    photoCaptureHandler.takePhoto();
                    return;
                }
                return;
            } else if (!DeviceInfoUtil.isOverseas()) {
                AcPermissionsManager.getInstance().requestPermissions(cameraFragment.getActivity(), strArr, cameraFragment.permissionCallback);
                return;
            } else {
                FragmentManager childFragmentManager = cameraFragment.getChildFragmentManager();
                // The tag lookup keeps a second dialog from stacking on one already shown. The
                // result listener is registered before show, bound to this fragment's lifecycle,
                // so the dialog's answer under authority_request_key reaches a CallbackDispatcher
                // built with this fragment.
                if (((BottomAuthorityDialog) childFragmentManager.findFragmentByTag("BottomAuthorityDialog")) == null) {
                    // The message is the face-verify string formatted with this app's label,
                    // looked up by the app's own package name.
                    BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(cameraFragment.getString(R.string.ac_string_userinfo_face_verify, new Object[]{AccountSession.getAppLabel(cameraFragment.requireContext(), cameraFragment.requireContext().getPackageName())}));
                    childFragmentManager.setFragmentResultListener("authority_request_key", cameraFragment, new CallbackDispatcher(23, cameraFragment));
                    dialog.show(childFragmentManager, "BottomAuthorityDialog");
                    return;
                }
                Logger2.info("OpenCameraExecutor", "BottomAuthorityDialog has been show");
                return;
            }
        } else {
            return;
        }
    }
}
