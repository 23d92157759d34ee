package com.jalrovik.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.view.TextureViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.HiddenActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import com.jalrovik.activityresult.ActivityResultCallback;
import com.jalrovik.dq.AgreementHelper;
import com.jalrovik.camera.CameraDeviceStateCallbacks;
import com.jalrovik.camera.CapturePipeline;
import com.jalrovik.camera.ConfigAndCloseCallback;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.cameraimpl.ImageReaderProxy;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.concurrent.ListenableFuture;
import com.jalrovik.credentials.CredentialProviderBaseController;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialogaction.DialogClickHandler;
import com.jalrovik.futures.AsyncFunction;
import com.jalrovik.guide.GuideDialog;
import com.jalrovik.imagecapture.CaptureFailure;
import com.jalrovik.imagecapture.CaptureNode;
import com.jalrovik.imagecapture.ProcessingRequest;
import com.jalrovik.imagecapture.RequestWithCallback;
import com.jalrovik.inputmethod.InputContentInfoCompat;
import com.jalrovik.interop.CaptureOptionsControl;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.list.ItemAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginCallback;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.logout.WalletCardStep;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfcwallet.AcWalletManager;
import com.jalrovik.prefs.SpHelper;
import com.jalrovik.protocol.ProtocolCallback;
import com.jalrovik.request.OnResponseListener;
import com.jalrovik.result.AsyncResultListener;
import com.jalrovik.settings.SettingsFragment;
import com.jalrovik.settings.SubSettingsFragment;
import com.jalrovik.smsverify.SmsVerifyFailFragment;
import com.jalrovik.syncresult.AsyncResult;
import com.jalrovik.syncresult.AsyncResultWaiter;
import com.jalrovik.tasks.OnFailureListener;
import com.jalrovik.tasks.OnSuccessListener;
import com.jalrovik.ui.DialogHelper;
import com.jalrovik.ui.KeyboardHelper;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.compat.ContentInfoCompat;
import com.jalrovik.viewcompat.ViewCompat;
import com.jalrovik.wallet.WalletStarter;
import com.jalrovik.walletcard.WalletLaunchContext;
import com.google.android.gms.common.api.ApiException;
import com.oplus.account.R;
import com.platform.account.base.data.Country;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.blockstore.provider.BlockStoreProvider$DeleteCallback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;
import com.platform.account.sign.dialog.verifymethod.VerifyMethodDialog;
import com.platform.account.sign.refresh.observer.HomeDispatchObserver;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;

import java.util.ArrayList;

public final class SwitchingCallbackAdapter implements CallbackToFutureAdapter.Resolver, ProtocolCallback,
        WalletStarter.ResultCallback, AsyncFunction, GuideDialog.OnLinkClickListener, AsyncResultListener,
        ActivityResultCallback, LoginCallback, OnSuccessListener, AccountCardSingleInputView.OnCountryCodeListener,
        AcHomeKeyDispacherHelper.OnHomeKeyListener, ImageReaderProxy.OnImageAvailableListener, OnFailureListener,
        OnResponseListener, VerifyMethodDialog.DialogCreator, DialogHelper.OnConfirmListener,
        ItemAdapter.OnItemListener, Preference.OnPreferenceClickListener, AcWalletManager.StartCallback,
        AcGetCountryCallingCodeDelegate.CountryCallback {

    public final Object target;
    public final int type;

    public SwitchingCallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCountryFetched(Country country) {
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
        if (loginRegisterViewModel == null) {
            throw null;
        }
        Logger2.info("LoginRegisterConfigViewModel", "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~ " + country);
        loginRegisterViewModel.country.postValue(country);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        Void input = (Void) obj;
        return ((CapturePipeline.FlashTask) this.target).cameraControl.focusMeteringControl.enableExternalFlashAeMode(true);
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReader) {
        switch (this.type) {
            case 15:
                final androidx.camera.core.n reader = (androidx.camera.core.n) this.target;
                synchronized (reader.a) {
                    reader.c++;
                }
                reader.n(imageReader);
                return;
            default:
                final CaptureNode captureNode = (CaptureNode) this.target;
                if (captureNode == null) {
                    throw null;
                }
                try {
                    ImageProxy image = imageReader.acquireLatestImage();
                    if (image != null) {
                        captureNode.onImageProxyAvailable(image);
                        return;
                    }
                    ProcessingRequest request = captureNode.currentRequest;
                    if (request != null) {
                        captureNode.sendCaptureError(new CaptureFailure(request.requestId, new ImageCaptureException(2, "Failed to acquire latest image", null)));
                        return;
                    }
                    return;
                } catch (IllegalStateException exception) {
                    ProcessingRequest failedRequest = captureNode.currentRequest;
                    if (failedRequest != null) {
                        captureNode.sendCaptureError(new CaptureFailure(failedRequest.requestId, new ImageCaptureException(2, "Failed to acquire latest image", exception)));
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                ((TextureViewImplementation) this.target).mNextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 3:
                final Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.target;
                if (camera2CameraImpl == null) {
                    throw null;
                }
                try {
                    SessionConfig config = camera2CameraImpl.a.a().b();
                    ArrayList arrayList = new ArrayList(config.c);
                    arrayList.add(camera2CameraImpl.y.f);
                    arrayList.add(new ConfigAndCloseCallback(camera2CameraImpl, completer));
                    camera2CameraImpl.b_3.impl.openCamera(camera2CameraImpl.j_2.a, camera2CameraImpl.c_3, CameraDeviceStateCallbacks.createComboCallback(arrayList));
                    return "configAndCloseTask";
                } catch (CameraAccessExceptionCompat | SecurityException e) {
                    camera2CameraImpl.u("Unable to open camera for configAndClose: " + e.getMessage(), e);
                    completer.setException(e);
                    return "configAndCloseTask";
                }
            case 4:
                CapturePipeline.AePreCaptureTask preCaptureTask = (CapturePipeline.AePreCaptureTask) this.target;
                preCaptureTask.cameraControl.focusMeteringControl.triggerAePrecapture(completer);
                preCaptureTask.state.triggered = true;
                return "";
            case 12:
                CaptureOptionsControl captureOptionsControl = (CaptureOptionsControl) this.target;
                if (captureOptionsControl == null) {
                    throw null;
                }
                captureOptionsControl.executor.execute(new DispatchTask(5, captureOptionsControl, completer));
                return "clearCaptureRequestOptions";
            case 23:
                ((RequestWithCallback) this.target).captureCompleteCompleter = completer;
                return "CaptureCompleteFuture";
            default:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                synchronized (deferrableSurface.mLock) {
                    deferrableSurface.f = completer;
                }
                return "DeferrableSurface-close(" + deferrableSurface + ")";
        }
    }

    @Override
    public final androidx.appcompat.app.AlertDialog createDialog(Bundle bundle) {
        SmsVerifyFailFragment fragment = (SmsVerifyFailFragment) this.target;
        Context context = fragment.requireContext();
        String maskHideContent = fragment.countryCode + " " + CloudUtil.maskPhone(fragment.phoneNumber);
        DialogClickHandler clickListener = new DialogClickHandler(0);
        String message = context.getString(R.string.ac_string_send_sms_verify_fail_dialog_message, maskHideContent);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.setTitle(R.string.ac_string_send_sms_verify_fail_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ac_string_ui_know, clickListener);
        return builder.show();
    }

    @Override
    public final void onFailure(Exception exc) {
        String errorName;
        int hiddenActivityState = HiddenActivity.c;
        HiddenActivity activity = (HiddenActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "");
        if (exc instanceof ApiException) {
            int statusCode = ((ApiException) exc).getStatusCode();
            if (CredentialProviderBaseController.retryables.contains(statusCode)) {
                errorName = "GET_INTERRUPTED";
            } else {
                errorName = "GET_NO_CREDENTIALS";
            }
        } else {
            errorName = "GET_NO_CREDENTIALS";
        }
        ResultReceiver resultReceiver = activity.resultReceiver;
        Intrinsics.checkNotNull(resultReceiver);
        activity.setupFailure(resultReceiver, errorName, "During begin sign in, failure response from one tap: " + exc.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        Boolean result = (Boolean) obj;
        SpHelper.remove(((BlockStoreProvider$DeleteCallback) this.target).this$0.context, "has_block_store_key");
        Logger2.info("BlockStoreProvider", "delete block store result = " + result);
    }

    @Override
    public void onHomeKey() {
        HomeDispatchObserver observer = (HomeDispatchObserver) this.target;
        Fragment fragment = observer.fragment;
        KeyboardHelper.hideKeyboard(fragment.requireActivity());
        if (observer.needResult) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home_result", true);
            fragment.getParentFragmentManager().X(bundle, "home_result");
            return;
        }
        fragment.requireActivity().finish();
    }

    @Override
    public void onAgreementClick() {
        FragmentActivity activity = (FragmentActivity) ((CallbackDispatcher) this.target).target;
        AgreementHelper.openAgreementUrl(activity, "", "", activity);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent;
        switch (this.type) {
            case 9:
                SelectCountryH5Observer observer = (SelectCountryH5Observer) this.target;
                if (observer == null) {
                    throw null;
                }
                intent = activityResult.mData;
                if (intent != null && intent.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                    Country country = new Country(intent.getStringExtra(CountryActivity.COUNTRY_NAME), intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), intent.getStringExtra(CountryActivity.COUNTRY_CODE));
                    Logger2.debug("SelectCountryObserver", "country = " + country.toString());
                    observer.countryCallback.onSuccess(country);
                    return;
                }
                return;
            default:
                AcThirdAuthBindActivity.ThirdAuthBindContext bindContext = (AcThirdAuthBindActivity.ThirdAuthBindContext) this.target;
                if (bindContext == null) {
                    throw null;
                }
                if (activityResult.mResultCode == -1) {
                    bindContext.onBindConfirmed();
                }
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment.PreferenceHolder) this.target).router.open(SubSettingsFragment.class);
        return true;
    }

    public void onWalletResult(WltOpenResult result) {
        Logger2.info("AcWalletManager", "Wallet returned result:" + result);
        WalletLaunchContext launchContext = (WalletLaunchContext) this.target;
        WalletCardStep step = (WalletCardStep) launchContext.step;
        Logger2.info("AcWalletCardHelper", "onStartWalletForResult, result:" + result);
        if ("start".equals(result.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start...");
        } else if ("success".equals(result.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start succeed");
            step.complete(-322067, false, "Start wallet succeed");
        } else {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start failed");
            ToastHelper.show((AppCompatActivity) launchContext.activity, R.string.ac_string_jump_failed);
            step.complete(-322075, true, "Start wallet failed");
        }
    }

    @Override
    public void onResponse(Object obj) {
        int launchCount = AcBootGuideAgreementActivity.sLaunchCount;
        AcBootGuideAgreementActivity activity = (AcBootGuideAgreementActivity) this.target;
        if (activity == null) {
            throw null;
        }
        AgreementHelper.openAgreementUrl(activity, "", "", activity);
    }

    @Override
    public void onCountryCallingCodeResult(com.platform.account.base.data.Country country) {
        MutableLiveData countryLiveData = (MutableLiveData) this.target;
        Intrinsics.checkNotNullParameter(countryLiveData, "$countryLiveData");
        com.platform.account.base.data.Country defaultCountry = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
        if (country == null) {
            country = defaultCountry;
        }
        Intrinsics.checkNotNull(country);
        String name = country.name;
        String language = country.language;
        String mobilePrefix = country.mobilePrefix;
        countryLiveData.postValue(new com.platform.account.base.data.Country(name, language, mobilePrefix));
    }

    @Override
    public final void onLoginResult(int code, String message, String detail) {
        LoginCallback loginCallback = (LoginCallback) this.target;
        if (loginCallback != null) {
            loginCallback.onLoginResult(code, message, detail);
        }
    }

    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            Parcelable inputContentInfo = (Parcelable) inputContentInfoCompat.impl.getInputContentInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoCompat.InputContentInfoCompatImpl impl;
        ClipData clipData = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item((impl = inputContentInfoCompat.impl).getContentUri()));
        ContentInfoCompat.BuilderCompat builder;
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, 2);
        } else {
            ContentInfoCompat.BuilderCompatImpl builderImpl = new ContentInfoCompat.BuilderCompatImpl();
            builder = builderImpl;
            builderImpl.clip = clipData;
            builderImpl.source = 2;
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        ContentInfoCompat payload = builder.build();
        if (ViewCompat.performReceiveContent((View) this.target, payload) == null) {
            handled = true;
        }
        return handled;
    }

    public void onAsyncResult(AsyncResult result) {
        AsyncResultWaiter waiter = (AsyncResultWaiter) this.target;
        if (waiter == null) {
            throw null;
        }
        AsyncResultWaiter.log("" + result.toString());
        waiter.result = result;
        waiter.latch.countDown();
    }
}
