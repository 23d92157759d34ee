/*
 * One adapter answers many listener interfaces used by account screens, login, wallet, block
 * store, country lookup and content input, and each implementation casts the single target field
 * to the object that callback serves. The type field picks a branch only in onActivityResult;
 * every other callback ignores it and trusts the creator to pair the instance with the right
 * target, so a mismatch fails at the cast. Handlers pass their result on through that target by
 * posting LiveData values, finishing activities, completing a wallet step, sending fragment
 * results or releasing a latch. The camera and credential callbacks here carry no behavior.
 */
package com.jalrovik.dispatch;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.dq.AgreementHelper;
import androidx.camera.core.impl.ImageReaderProxy;
import com.jalrovik.cloud.util.CloudUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialogaction.DialogClickHandler;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.guide.GuideDialog;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.list.ItemAdapter;
import com.jalrovik.listener.ItemCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginCallback;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.logout.WalletCardStep;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfcwallet.AcWalletManager;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.protocol.ProtocolCallback;
import com.jalrovik.request.OnResponseListener;
import com.jalrovik.result.AsyncResultListener;
import com.jalrovik.settings.SettingsFragment;
import com.jalrovik.settings.SubSettingsFragment;
import com.jalrovik.smsverify.SmsVerifyFailFragment;
import com.jalrovik.syncresult.AsyncResult;
import com.jalrovik.syncresult.AsyncResultWaiter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.ui.DialogHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.userinfo.UserInfoServiceAdapter;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.basic.Resource;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import com.jalrovik.wallet.WalletStarter;
import com.jalrovik.walletcard.WalletLaunchContext;
import com.oplus.account.R;
import com.platform.account.base.data.Country;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.blockstore.provider.BlockStoreProvider;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;
import com.platform.account.sign.dialog.verifymethod.VerifyMethodDialog;
import com.platform.account.recovery.observer.HomeDispatchObserver;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;


public final class SwitchingCallbackAdapter implements CallbackToFutureAdapter.Resolver, ProtocolCallback,
        WalletStarter.ResultCallback, AsyncFunction, GuideDialog.OnLinkClickListener, AsyncResultListener,
        ActivityResultCallback, LoginCallback, OnSuccessListener, AccountCardSingleInputView.OnCountryCodeListener,
        AcHomeKeyDispacherHelper.OnHomeKeyListener, ImageReaderProxy.OnImageAvailableListener, OnFailureListener,
        OnResponseListener, VerifyMethodDialog.DialogCreator, DialogHelper.OnConfirmListener,
        ItemAdapter.OnItemListener, Preference.OnPreferenceClickListener, AcWalletManager.StartCallback,
        AcGetCountryCallingCodeDelegate.CountryCallback, androidx.lifecycle.Observer, UserInfoServiceAdapter.ConflictClickListener,
        ItemCallback {

    /**
     * The object every callback casts and acts on. Its required class depends on which interface
     * the instance is handed to.
     */
    public final Object target;
    /**
     * Only onActivityResult reads this: 9 selects the country picker branch, and any other value
     * selects the third-party bind branch.
     */
    public final int type;

    public SwitchingCallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCountryFetched(Country country) {
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
        // A null view model raises NullPointerException before anything is logged.
        if (loginRegisterViewModel == null) {
            throw null;
        }
        Logger2.info("LoginRegisterConfigViewModel", "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~ " + country);
        // postValue can be called from any thread; LiveData delivers the latest posted value on
        // the main thread, so rapid posts may collapse into one.
        loginRegisterViewModel.country.postValue(country);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The camera flash task of CameraX (Camera2CapturePipeline.FlashTask) is a library internal
        // that no class here can reach; nothing in this program hands this adapter to CameraX.
        return null;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReader) {
        // Cases 15 and default were CameraX internals (its image reader and CaptureNode, both
        // package-private); nothing in this program hands this adapter to CameraX.
    }

    /**
     * Kind 18 (AcLoginTokenInvalidActivity, a self-frozen account): the self-freeze link that was
     * read opens, then the page closes; a failed read only closes it.
     */
    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Null and loading emissions return early, so the activity stays open until a final status
        // arrives.
        if (resource == null || Resource.isLoading(resource.status)) {
            return;
        }
        Activity activity = (Activity) this.target;
        if (Resource.isSuccessed(resource.status) && !TextUtils.isEmpty((String) resource.data)) {
            WebViewLauncher.openUrl(activity, (String) resource.data, null);
        }
        // Any non-loading status reaches this line, so an error status or an empty link also
        // closes the page.
        activity.finish();
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Every case was a CameraX internal (TextureViewImplementation, Camera2CameraImpl, the
        // capture pipeline, capture options, RequestWithCallback, DeferrableSurface), none of which
        // is public; nothing in this program hands this adapter to CameraX.
        return null;
    }

    @Override
    public final androidx.appcompat.app.AlertDialog createDialog(Bundle bundle) {
        SmsVerifyFailFragment fragment = (SmsVerifyFailFragment) this.target;
        Context context = fragment.requireContext();
        // The message shows the country code, a space, then the number as masked by
        // CloudUtil.maskPhone.
        String maskHideContent = fragment.countryCode + " " + CloudUtil.maskPhone(fragment.phoneNumber);
        DialogClickHandler clickListener = new DialogClickHandler(0);
        String message = context.getString(R.string.ac_string_send_sms_verify_fail_dialog_message, maskHideContent);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.setTitle(R.string.ac_string_send_sms_verify_fail_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ac_string_ui_know, clickListener);
        // show() both displays the dialog and returns it to the caller.
        return builder.show();
    }

    @Override
    public final void onFailure(Exception exc) {
        // The failure path of androidx.credentials' HiddenActivity (its result receiver and
        // setupFailure are private to the library); nothing in this program starts it with this adapter.
    }

    @Override
    public final void onSuccess(Object obj) {
        Boolean result = (Boolean) obj;
        // The stored flag is removed whatever the Boolean says; the result is only logged.
        AccountPrefs.removeValue(((BlockStoreProvider.DeleteCallback) this.target).provider.context, "has_block_store_key");
        Logger2.info("BlockStoreProvider", "delete block store result = " + result);
    }

    @Override
    public void onHomeKey() {
        HomeDispatchObserver observer = (HomeDispatchObserver) this.target;
        Fragment fragment = observer.getTargetFragment();
        // The soft keyboard is hidden first in both branches.
        KeyboardUtils.hideSoftInput(fragment.requireActivity());
        if (observer.isHandleHome()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home_result", true);
            // The parent FragmentManager delivers the bundle to whatever listener is registered
            // for "home_result", and the return keeps the activity alive. Without home handling
            // the host activity finishes instead.
            fragment.getParentFragmentManager().setFragmentResult("home_result", bundle);
            return;
        }
        fragment.requireActivity().finish();
    }

    @Override
    public void onAgreementClick() {
        // The target is a CallbackDispatcher whose own target field holds the activity, which is
        // passed both as the context and as the last argument.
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
                intent = activityResult.getData();
                // A result with no data intent, or with no country-name extra, is dropped without
                // calling the country callback.
                if (intent != null && intent.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                    // The Country is built from the name, language and code extras, in that order.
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
                // Only RESULT_OK confirms the bind; a cancelled or other result code does nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    bindContext.onBindConfirmed();
                }
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment.PreferenceHolder) this.target).router.open(SubSettingsFragment.class);
        // Returning true marks the click as handled.
        return true;
    }

    public void onWalletResult(WltOpenResult result) {
        Logger2.info("AcWalletManager", "Wallet returned result:" + result);
        WalletLaunchContext launchContext = (WalletLaunchContext) this.target;
        WalletCardStep step = (WalletCardStep) launchContext.step;
        Logger2.info("AcWalletCardHelper", "onStartWalletForResult, result:" + result);
        // The status string picks the outcome. "start" only logs and leaves the step uncompleted.
        // "success" completes it with the flag false. Any other status, including null, shows a
        // toast and completes it with the flag true.
        if ("start".equals(result.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start...");
        } else if ("success".equals(result.getStatus())) {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start succeed");
            step.complete(-322067, false, "Start wallet succeed");
        } else {
            Logger2.info("AcWalletCardHelper", "onStartWalletForResult, start failed");
            // The launch context's activity must be an AppCompatActivity for this cast.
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
        // The response object is ignored; any response opens the agreement page.
        AgreementHelper.openAgreementUrl(activity, "", "", activity);
    }

    @Override
    public void onCountryCallingCodeResult(com.platform.account.base.data.Country country) {
        MutableLiveData countryLiveData = (MutableLiveData) this.target;
        Intrinsics.checkNotNullParameter(countryLiveData, "$countryLiveData");
        com.platform.account.base.data.Country defaultCountry = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
        // A null lookup result falls back to DEFAULT_COUNTRY, and checkNotNull still throws if
        // that default is itself null.
        if (country == null) {
            country = defaultCountry;
        }
        Intrinsics.checkNotNull(country);
        String name = country.name;
        String language = country.language;
        String mobilePrefix = country.mobilePrefix;
        // A new Country is built from the three fields, so observers receive a fresh instance
        // rather than the delegate's default object.
        countryLiveData.postValue(new com.platform.account.base.data.Country(name, language, mobilePrefix));
    }

    @Override
    public final void onLoginResult(int code, String message, String detail) {
        LoginCallback loginCallback = (LoginCallback) this.target;
        // Unlike most callbacks here, a null target is tolerated and the result is silently
        // dropped.
        if (loginCallback != null) {
            loginCallback.onLoginResult(code, message, detail);
        }
    }

    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // From API 25, when flag bit 1 is set, read permission is requested first. If that request
        // throws, nothing is inserted and false is returned.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            Parcelable inputContentInfo = (Parcelable) inputContentInfoCompat.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The incoming bundle is copied, so the caller's extras are not modified when the
                // content info is added.
                bundle = new Bundle(bundle);
            }
            // The unwrapped platform content info travels in the extras so the receiving view can
            // reach it.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoCompat impl = inputContentInfoCompat;
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(impl.getContentUri()));
        // Source 2 marks the payload as coming from an input method.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        ContentInfoCompat payload = builder.build();
        // performReceiveContent returns the part left unconsumed. Null means the view took
        // everything, which gives true, and any leftover gives false.
        if (ViewCompat.performReceiveContent((View) this.target, payload) == null) {
            handled = true;
        }
        return handled;
    }

    public void onAsyncResult(AsyncResult result) {
        AsyncResultWaiter waiter = (AsyncResultWaiter) this.target;
        if (waiter == null) {
            // A null waiter raises NullPointerException, so the latch is never released.
            throw null;
        }
        AsyncResultWaiter.log("" + result.toString());
        // The result is stored before the countdown, and CountDownLatch ordering guarantees that a
        // thread returning from await sees it.
        waiter.result = result;
        waiter.latch.countDown();
    }
}
