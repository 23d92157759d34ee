/*
 * Routes many unrelated callback interfaces through one class, each instance pairing an integer
 * kind with a target object. Each callback method casts the target, and usually the argument, to
 * the type its branch expects, then forwards the work to that object. Methods with a switch pick
 * the branch by kind; methods without one assume a single target type whatever the kind. An
 * instance therefore has to be built with a kind and target matching the interface it is
 * registered under, or the cast fails with ClassCastException when the callback fires.
 * onActivityResult goes through accept, so activity results and consumer calls share the same
 * branches.
 */
package com.jalrovik.av;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter;
import com.jalrovik.dq.AgreementHelper;
import com.jalrovik.ds.DialogClickListener;
import com.jalrovik.webview.MultiActionClickListener;
import com.jalrovik.account.signin.CtaStatusLiveData;
import com.jalrovik.m.ResultCallback;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.logincheck.CaptchaVerifyCallback;
import com.jalrovik.callback.LogoutCallback;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.log.Logger2;
import com.platform.account.cta.AcCtaCallBack;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.base.data.Country;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;


/*
 * 回调分发器
 * 处理各种 SDK 回调接口的统一分发
 */
public final class CallbackDispatcher implements DeviceStatusDispatcher.StatusCallback, ActivityResultCallback, androidx.camera.core.impl.utils.futures.AsyncFunction,
        CallbackToFutureAdapter.Resolver, LogoutCallback, ResultCallback, com.google.android.gms.tasks.OnFailureListener,
        androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener, Preference.OnPreferenceClickListener,
        FragmentResultListener,
        com.platform.account.country.api.CallBack, com.google.android.gms.tasks.OnSuccessListener {

    /**
     * Branch selector; the shown switches test 2, 3, 5, 6, 7, 8, 9, 13, 15 and 19, and any other
     * value falls to each method's default branch.
     */
    public final int kind;
    /**
     * Not checked for null; several branches call getClass() on the cast target, which throws
     * NullPointerException if it is null.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
        switch (this.kind) {
            case 2:
                // Library internal: androidx.camera.camera2.internal.Camera2CapturePipeline, left out; see README.
                return null;
            default:
                // Library internal: androidx.camera.camera2.internal.Camera2CapturePipeline, left out; see README.
                return null;
        }
    }

    @Override 
    public void onSmsCodeReceived(String str, String str2) {
        AccountBaseVerifyFragment accountBaseVerifyFragment = (AccountBaseVerifyFragment) this.target;
        if (!accountBaseVerifyFragment.isAdded()) {
            Logger2.debug("AccountBaseVerifyFragment", "getSmsValidCode fragment is destroy");
            return;
        }
        Logger2.debug("AccountBaseVerifyFragment", "smsCode  == null ---" + (str2 == null));
        if (!TextUtils.isEmpty(str2)) {
            accountBaseVerifyFragment.getCodeInputView().setInputText(str2);
        }
    }

    @Override 
    public void accept(Object obj) {
        Object owner = this.target;
        switch (this.kind) {
            case 8:
                Country country = (Country) obj;
                AccountCardSingleInputView accountCardSingleInputView = (AccountCardSingleInputView) owner;
                accountCardSingleInputView.getClass();
                // A null country is handled as no selection and leaves the input view unchanged.
                if (country == null) {
                    Logger2.debug("AccountCardSingleInputView", "user has not select country");
                    return;
                }
                accountCardSingleInputView.countryLanguage = country.language;
                accountCardSingleInputView.setCountryCallingCode(country.mobilePrefix);
                return;
            case 9:
                ActivityResult activityResult = (ActivityResult) obj;
                UCVerifyCaptcha uCVerifyCaptcha = (UCVerifyCaptcha) owner;
                uCVerifyCaptcha.getClass();
                Intent intent = activityResult.getData();
                int resultCode = activityResult.getResultCode();
                Logger2.debug("UCVerifyCaptcha", "CaptchaVerify onActivityResult: code = " + resultCode);
                // The parcelable is read only for RESULT_OK with a non-null intent; for example
                // RESULT_CANCELED gives null here.
                UCVerifyCaptcha.UCCaptchaVerifyResult uCCaptchaVerifyResult = (resultCode != Activity.RESULT_OK || intent == null) ? null : (UCVerifyCaptcha.UCCaptchaVerifyResult) intent.getParcelableExtra("extra_result_data");
                UCVerifyCaptcha.CaptchaResultCallback verifyCallback = uCVerifyCaptcha.resultCallback;
                // With no result callback set, the captcha result is dropped.
                if (verifyCallback != null) {
                    // A missing result is replaced by a failed one with a check-error reason, so a
                    // registered callback never receives null.
                    if (uCCaptchaVerifyResult == null) {
                        uCCaptchaVerifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                        uCCaptchaVerifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                        uCCaptchaVerifyResult.success = false;
                    }
                    ((CaptchaVerifyCallback) verifyCallback).onCaptchaResult(uCCaptchaVerifyResult);
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) owner;
                baseLoginRegisterFragment.getClass();
                // Only RESULT_OK is reported as success; any other result code is ignored.
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    baseLoginRegisterFragment.recordViewModel.reportSuccess();
                    return;
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        accept(obj);
    }

    @Override 
    public void callback(Object obj) {
        CountryActivity.finishWithCountry((CountryActivity) this.target, (com.platform.account.base.data.Country) obj);
    }

    /**
     * Opens the agreement link through the fragment's host activity; requireActivity throws if the
     * fragment is not attached.
     */
    public void onEvent(String str) {
        Fragment fragment = (Fragment) this.target;
        AgreementHelper.openAgreementUrl(fragment.requireActivity(), str, "", fragment);
    }

    @Override 
    public void onImageAvailable(androidx.camera.core.impl.ImageReaderProxy imageSource) {
        // Library internal: androidx.camera.core.imagecapture.CaptureNode, left out; see README.
    }

    @Override 
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 3:
                // Library internal: androidx.camera.camera2.internal.Camera2CapturePipeline, left out; see README.
                return "";
            case 5:
                // Library internal: androidx.camera.camera2.internal.TorchControl, left out; see README.
                return "TorchOn";
            case 13:
                // Library internal: androidx.camera.core.imagecapture.CaptureNode, left out; see README.
                return "RequestCompleteFuture";
            default:
                // Library internal: a settable future of androidx.camera.core, left out; see README.
                return null;
        }
    }

    @Override 
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 15:
                FamilyMemberListFragment.FamilyMemberDetailFragment familyMemberDetailFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) this.target;
                familyMemberDetailFragment.getClass();
                Logger2.debug("AcFamilyMemberFragment", "selectMemberRole");
                String[] strArr = {familyMemberDetailFragment.getString(R.string.ac_string_userinfo_adult), familyMemberDetailFragment.getString(R.string.ac_string_family_child)};
                boolean[] zArr = new boolean[2];
                // Checks the choice whose text equals the current assignment. If the assignment
                // equals the child string the array becomes {false, true}; a null assignment
                // becomes "null" through String.valueOf, so nothing is checked.
                for (int i = 0; i < 2; i++) {
                    zArr[i] = strArr[i].equals(String.valueOf(familyMemberDetailFragment.roleJumpPreference.getAssignment()));
                }
                ChoiceListAdapter adapter = new ChoiceListAdapter(familyMemberDetailFragment.requireContext(), R.layout.coui_select_dialog_singlechoice, strArr, null, zArr, false);
                COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(familyMemberDetailFragment.requireContext());
                alertDialogBuilder.setTitle(R.string.ac_string_userinfo_role);
                // The chosen role is handled by a DialogClickListener of kind 4 that holds the
                // detail fragment.
                alertDialogBuilder.setSingleChoiceItems(adapter, new DialogClickListener(4, familyMemberDetailFragment));
                alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                alertDialogBuilder.show();
                return true;
            default:
                FamilyMemberListHost.FamilyMemberListFragment shareFragment = (FamilyMemberListHost.FamilyMemberListFragment) this.target;
                // The current manager gets a stop-sharing dialog. Anyone else gets a quit dialog,
                // and the two positive buttons use different listener classes.
                if (shareFragment.viewModel.isCurrentManager()) {
                    COUIAlertDialogBuilder alertDialogBuilder2 = new COUIAlertDialogBuilder(shareFragment.requireContext());
                    alertDialogBuilder2.setTitle(R.string.ac_string_family_stop_title);
                    alertDialogBuilder2.setMessage(R.string.ac_string_family_stop_family_share_hint);
                    alertDialogBuilder2.setPositiveButton(R.string.ac_string_family_stop, new MultiActionClickListener(1, shareFragment));
                    alertDialogBuilder2.setNegativeButton(R.string.ac_string_ui_cancel, null);
                    alertDialogBuilder2.show();
                } else {
                    COUIAlertDialogBuilder alertDialogBuilder3 = new COUIAlertDialogBuilder(shareFragment.requireContext());
                    alertDialogBuilder3.setTitle(R.string.ac_string_family_quit_title);
                    alertDialogBuilder3.setMessage(R.string.ac_string_family_quit_family_share_hint);
                    alertDialogBuilder3.setPositiveButton(R.string.ac_string_runtime_warning_dialog_cancel, new com.jalrovik.dialog2.DialogClickListener(5, shareFragment));
                    alertDialogBuilder3.setNegativeButton(R.string.ac_string_ui_cancel, null);
                    alertDialogBuilder3.show();
                }
                return true;
        }
    }

    @Override 
    public void onFragmentResult(String str, Bundle bundle) {
        OpenCameraExecutor.CameraFragment permissionFragment = (OpenCameraExecutor.CameraFragment) this.target;
        permissionFragment.getClass();
        if (bundle.getBoolean("authority_bundle_key", false)) {
            AcPermissionsManager.getInstance().requestPermissions(permissionFragment.getActivity(), permissionFragment.CAMERA_PERMISSIONS, permissionFragment.permissionCallback);
        } else {
            permissionFragment.deliverResult(null, true);
        }
    }

    @Override 
    public void onFailure(Exception exc) {
        // Library internal: private members of androidx.credentials.playservices.HiddenActivity, left out; see README.
    }

    @Override 
    public void onResponse(Object obj) {
        switch (this.kind) {
            case 6:
                ((LogoutCallback) this.target).onResponse((AcLogoutVerifyStepResult) obj);
                return;
            case 7:
                Integer status = (Integer) obj;
                MutableLiveData liveData = (CtaStatusLiveData) this.target;
                liveData.getClass();
                if (status.intValue() == 1) {
                    Logger2.debug("AcSignInProvider", "initAfterCTA in showCtaView over!");
                }
                // The LiveData gets true only for status 1 and false for anything else, so 0 posts
                // false. LiveData.setValue has to run on the main thread.
                liveData.setValue(status.intValue() == 1);
                return;
            case 19:
                Integer num = (Integer) obj;
                AcCtaCallBack ctaStateListener = (AcCtaCallBack) this.target;
                ctaStateListener.getClass();
                // Any status other than 1 is ignored, so onCtaPass is never called for a failed or
                // pending state.
                if (num.intValue() == 1) {
                    ctaStateListener.onCtaPass();
                    return;
                }
                return;
            default:
                Integer num2 = (Integer) obj;
                AccountInitProvider accountInitProvider = (AccountInitProvider) this.target;
                accountInitProvider.getClass();
                // Account receivers are registered only once status 1 arrives.
                if (num2.intValue() == 1) {
                    accountInitProvider.registerAccountReceivers();
                    return;
                }
                return;
        }
    }

    @Override 
    public void onSuccess(Object obj) {
        // Library internal: a lambda of androidx.credentials.playservices.CredentialProviderPlayServicesImpl, left out; see README.
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
