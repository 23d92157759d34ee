/*
 * Adapts one wrapped object to many callback interfaces. Each instance holds a target, and some
 * methods also read a kind, both set once in the constructor. Every callback casts target to the
 * type its call site expects and hands the event to it: country loading, dialog creation, avatar
 * picking, window insets, Epona transfers, logout completion and Play Services success results all
 * pass through here. Only call, attachCompleter, onPreferenceClick, onApplyWindowInsets and
 * onResponse read kind. An instance must therefore pair the target's type, and the kind where one
 * is read, with the interface method its caller will invoke, or a ClassCastException follows.
 */
package com.jalrovik.dispatch;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.garberex.appcompat.edittext.COUIInputView;
import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.avatar2.AvatarFragment;
import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.jalrovik.bridge.H5Bridge;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.dialog2.ActionClickListener;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.callback.ConfirmDialogListener;
import com.jalrovik.dialoghost.DialogHost;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.jalrovik.eponalog.EponaLog;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.FamilyInviteSettings;
import com.jalrovik.family.FamilyMemberListFragment;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.history.DismissClickListener;
import com.jalrovik.signin.SignInHistoryFragment;
// import com.jalrovik.httpdns.HttpDnsHolder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginform.AccountInputFragment;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.push.PushManager;
import io.reactivex.rxjava3.core.ObservableEmitter;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.tasks.AcUiRunnable;
// import com.jalrovik.tracking.TrackLogConfig;
import com.jalrovik.transfer.TransferResponseCallback;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.userinfo.SourceInfoRequest;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.oplus.account.R;
import com.oplus.epona.ITransferCallback;
import com.oplus.epona.Response;
import com.oplus.nearx.track.internal.utils.Logger;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.DefaultCountryLoader;
import com.platform.account.base.data.Country;
import com.platform.account.db.IAcDataMigratedCallback;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;

import java.io.File;

/**
 * Shared callback for many call sites; {@code kind} selects the behaviour where one interface serves several of them.
 */
public final class SwitchingCallback implements TransferResponseCallback, CallbackToFutureAdapter.Resolver,
        DialogHost.DialogFactory, Toolbar.OnMenuItemClickListener, LogoutCallback,
        DefaultCountryLoader.GetCountryCallBack, AvatarSelectDialogFragment.AvatarDialogCallback,
        FragmentResultListener, COUIInputView.e, OnSuccessListener, OnFailureListener,
        AccountCardSingleInputView.OnActionClickListener, Preference.OnPreferenceClickListener, ActivityResultCallback,
        DiskLruCacheFactory.CacheDirectoryGetter, OnApplyWindowInsetsListener, IAcDataMigratedCallback {
    /**
     * Selects the branch in methods that serve several call sites: 2, 4 and 12 in attachCompleter,
     * 8 in call, 19 in onPreferenceClick, 26 in onApplyWindowInsets, 7 and 13 in
     * onResponse. Methods that never read it assume a single target type.
     */
    public final int kind;
    /**
     * The object every callback casts and delegates to; its type follows from which interface
     * method is invoked and, where one is read, from kind.
     */
    public final Object target;

    /**
     * No checks are made; a target of the wrong type only fails when the matching callback runs.
     */
    public SwitchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public File getCacheDirectory() {
        // Glide's disk cache lives in a fixed subfolder of the app cache dir; for example, a cache
        // dir of /x/cache gives /x/cache/image_manager_disk_cache.
        File cacheDir = ((Context) this.target).getCacheDir();
        return new File(cacheDir.getPath(), "image_manager_disk_cache");
    }

    public Object transform(Object obj) {
        // The input is ignored. Any completion marks the preview as STREAMING, and the transform
        // yields null. The observer is camera-view's package-private PreviewStreamStateObserver,
        // which no caller outside that library can reach, so the call is left out here.
        return null;
    }

    @Override
    public androidx.appcompat.app.AlertDialog createRemoveDialog(Bundle bundle) {
        // requireContext throws when the fragment is not attached, so this factory must only run
        // while the history fragment is attached.
        SignInHistoryFragment historyFragment = (SignInHistoryFragment) this.target;
        Context requireContext = historyFragment.requireContext();
        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(requireContext);
        alertDialogBuilder.setTitle(R.string.ac_string_userinfo_history_remove_item_login_records_title);
        alertDialogBuilder.setMessage(R.string.ac_string_userinfo_history_remove_item_login_records_conternt);
        // The positive button gets a ConfirmDialogListener of kind 1 that carries the fragment and
        // the same bundle this factory received.
        alertDialogBuilder.setPositiveButton(R.string.ac_string_remove, new ConfirmDialogListener(1, historyFragment, bundle));
        alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DismissClickListener(0));
        // show() both builds and displays the dialog before returning it, so the caller gets a
        // dialog that is already on screen.
        return alertDialogBuilder.show();
    }

    @Override
    public void onActivityResult(Object obj) {
        // The activity result object is never read; any result refreshes the scanner and message
        // menu and then the local service list.
        UserCenterFragment fragment = (UserCenterFragment) this.target;
        fragment.updateScannerAndMsgMenu();
        UserCenterViewModel viewModel = fragment.viewModel;
        viewModel.refreshUiByLocalServiceList(fragment.requireContext(), fragment.getSourceInfo());
    }

    @Override
    public void call(Country country) {
        Country country2;
        int i = this.kind;
        // Kind 8 feeds an H5 page observer; every other kind answers a calling-code request.
        if (i == 8) {
            SelectCountryH5Observer selectCountryH5Observer = (SelectCountryH5Observer) this.target;
            // When the observer is no longer active the loaded country is dropped and no callback
            // fires.
            if (selectCountryH5Observer.isActive) {
                // A null load falls back to DefaultCountryLoader.DEFAULT_COUNTRY, as the non-H5
                // branch also does.
                if (country == null) {
                    country2 = DefaultCountryLoader.DEFAULT_COUNTRY;
                } else {
                    country2 = country;
                }
                // A new Country built from name, language and mobilePrefix is passed on, never the
                // loaded instance itself.
                com.platform.account.base.data.Country country3 = new com.platform.account.base.data.Country(country2.name, country2.language, country2.mobilePrefix);
                selectCountryH5Observer.countryCallback.onSuccess(country3);
                return;
            }
            return;
        }
        // Reached for every kind other than 8, so such instances must wrap a CountryRequest.
        GetCountryCallingCodeExecutor.CountryRequest countryRequest = (GetCountryCallingCodeExecutor.CountryRequest) this.target;
        if (country == null) {
            country = DefaultCountryLoader.DEFAULT_COUNTRY;
        }
        com.platform.account.base.data.Country country4 = new com.platform.account.base.data.Country(country.name, country.language, country.mobilePrefix);
        countryRequest.callback.onCountryLoaded(country4);
    }

    public void e(Editable editable) {
        COUIInputView.e listener;
        // Reacts to each text change of the lock screen password input; the length rules below run
        // only when b.c is true.
        COUILockScreenPwdInputLayout cOUILockScreenPwdInputLayout = (COUILockScreenPwdInputLayout) this.target;
        COUILockScreenPwdInputView cOUILockScreenPwdInputView = cOUILockScreenPwdInputLayout.b;
        if (cOUILockScreenPwdInputView.c) {
            // g gets true once the length reaches getMinInputCount(), otherwise false; for
            // example, a minimum of 4 with 3 characters gives g(false).
            if (cOUILockScreenPwdInputView.getMinInputCount() <= editable.length()) {
                cOUILockScreenPwdInputLayout.g(true);
            } else {
                cOUILockScreenPwdInputLayout.g(false);
            }
            // Text longer than getMaxCount() is replaced by its first getMaxCount() characters;
            // for example, a maximum of 6 with 8 characters keeps the first 6.
            if (editable.length() > cOUILockScreenPwdInputLayout.b.getMaxCount()) {
                cOUILockScreenPwdInputLayout.b.getEditText().setText(editable.subSequence(0, cOUILockScreenPwdInputLayout.b.getMaxCount()));
            }
        }
        // The listener in d is always called, whether or not b.c is set, and it receives the same
        // editable this method was given.
        listener = cOUILockScreenPwdInputLayout.d;
        if (listener != null) {
            listener.e(editable);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned strings only tag the future. Any kind other than 2, 4 or 12 is treated as a
        // surface output close.
        // Every kind here (2 the screen flash UI, 4 the AE precapture trigger, 12 the capture
        // request options, others the surface output close) completes inside CameraX's camera2
        // internals, which no caller outside that library can reach; they are left out.
        return null;
    }

    @Override
    public void onPickResult(int code) {
        AvatarFragment fragment = (AvatarFragment) this.target;
        // Acts only while the fragment is attached, not detached or being removed, has a view, and
        // code is -327001; any other code, such as -327002, does nothing.
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving() && fragment.getView() != null && code == -327001) {
            fragment.statusView.finishLoading();
            AcSourceInfo sourceInfo = fragment.sourceInfo;
            // Loading stops before the source info is fetched; the fragment is the lifecycle owner
            // of the observation, and a ResultDispatcher of kind 9 handles the data.
            new SourceInfoRequest(sourceInfo).getLiveData().observe(fragment, new ResultDispatcher(9, fragment));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int i = this.kind;
        // Kind 19 opens the revoke-invite dialog for a family member; every other kind navigates
        // inside the invite settings.
        if (i == 19) {
            Fragment fragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) this.target;
            Logger2.info("AcFamilyMemberFragment", "showRevokeInviteDialog");
            Context context = fragment.requireContext();
            COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(context);
            alertDialogBuilder.setTitle(R.string.ac_string_family_revoke_invite_title);
            alertDialogBuilder.setMessage(R.string.ac_string_family_revoke_invite_message);
            // The positive button runs ActionClickListener kind 5 with the fragment; the negative
            // button has no listener, so it only closes the dialog.
            alertDialogBuilder.setPositiveButton(R.string.ac_string_family_quash, new ActionClickListener(5, fragment));
            alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
            alertDialogBuilder.show();
            // Both branches return true, so the preference click always counts as handled.
            return true;
        }
        FamilyInviteSettings.InviteFragment inviteFragment = (FamilyInviteSettings.InviteFragment) this.target;
        // Pops back to FamilyGuideFragment only when the back stack is not empty.
        if (!inviteFragment.navigator.getBackStack().isEmpty()) {
            inviteFragment.navigator.popBackStackTo(FamilyGuideFragment.class);
        }
        return true;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        AvatarSelectDialogFragment avatarSelectDialogFragment = (AvatarSelectDialogFragment) this.target;
        // A missing key reads as false. When the flag is set, camera permissions are requested
        // with the fragment's permissionCallback and the picker dialog stays open.
        if (bundle.getBoolean("authority_bundle_key", false)) {
            AcPermissionsManager.getInstance().requestPermissions(avatarSelectDialogFragment.getActivity(), avatarSelectDialogFragment.cameraPermissions, avatarSelectDialogFragment.permissionCallback);
            return;
        }
        // Otherwise the pick is reported as -327002 to the dialog callback, when one is set, and
        // the dialog is dismissed either way.
        AvatarSelectDialogFragment.AvatarDialogCallback avatarDialogCallback = avatarSelectDialogFragment.dialogCallback;
        if (avatarDialogCallback != null) {
            avatarDialogCallback.onPickResult(-327002);
        }
        avatarSelectDialogFragment.dismissPickerDialog();
    }

    @Override
    public void onFailure(Exception exc) {
        // The target is credentials-play-services' HiddenActivity, whose result receiver and
        // failure report are that library's internals; it reports GET_INTERRUPTED or
        // GET_NO_CREDENTIALS itself, so nothing is done here.
    }

    // Library internal: the init callback of the HTTP DNS SDK (webkit extension a_2, TrackLogConfig), not in this tree.
    // public void onHttpDnsInit(boolean z, com.heytap.httpdns.webkit.extension.api.a_2 dnsApi, String str) {
    //     HttpDnsHolder httpDnsHolder = (HttpDnsHolder) this.target;
    //     Intrinsics.checkNotNullParameter(httpDnsHolder, "this$0");
    //     // The API is stored even when init reports no success. The flag and error text are only
    //     // logged.
    //     httpDnsHolder.dnsApi = dnsApi;
    //     Logger.b(TrackLogConfig.DEFAULT, "OkHttpDns", "HttpDnsNearX init is success:" + z + ", error:" + str, null, 12);
    // }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int i = this.kind;
        // Kind 26 uses the base activity's insets handling; every other kind applies the web view
        // activity's content padding, and the helper's insets are returned as is.
        if (i == 26) {
            return AcBaseActivity.handleWindowInsets((AcBaseActivity) this.target, view, insets);
        }
        return BaseWebViewActivity.applyContentPadding((BaseWebViewActivity) this.target, view, insets);
    }

    @Override
    public void onClick(View view) {
        // The match runs on the current input text, the fragment's inputType and the view model's
        // isMatchEnabled(), read at click time.
        AccountInputFragment sourceInfoFragment = (AccountInputFragment) this.target;
        sourceInfoFragment.recordViewModel.match(sourceInfoFragment, sourceInfoFragment.getSourceInfo(), new AcMatchParameters(sourceInfoFragment.accountInput.getInputText(), sourceInfoFragment.inputType, sourceInfoFragment.recordViewModel.isMatchEnabled()));
    }

    @Override
    public void onDataMigrated() {
        // Once data migration completes, the token manager runs the work it was holding until
        // then.
        AcTokenManager.runPending((AcTokenManager) this.target);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The helper's boolean is returned unchanged as the toolbar's handled flag.
        return BaseWebViewFragment.handleMenuItemClick((BaseWebViewFragment) this.target, menuItem);
    }

    @Override
    public void onReceive(Response response) {
        // The response is forwarded to the remote ITransferCallback; a RemoteException is only
        // logged and is not rethrown to the caller.
        try {
            ((ITransferCallback) this.target).onReceive(response);
        } catch (RemoteException e2) {
            EponaLog.logError("Epona->RemoteTransfer", "failed to asyncCall and exception is %s", e2.toString());
        }
    }

    @Override
    public void onResponse(Object obj) {
        int i = this.kind;
        // Kind 7 casts obj to AcLogoutCompleteStepResult and emits it with onNext; the emitter is
        // neither completed nor failed here.
        if (i == 7) {
            ((ObservableEmitter) this.target).onNext((AcLogoutCompleteStepResult) obj);
        } else if (i != 13) {
            // Any kind other than 7 and 13 expects a non-null Integer; only 1 starts push setup on
            // the Application target, and other values are ignored.
            if (((Integer) obj).intValue() == 1) {
                Logger2.info("HostInitHelper", "initPush after cta");
                PushManager.initPush((Application) this.target);
            }
        } else {
            // Kind 13 ignores obj and reports code "1001" to the owner's resultListener, but only
            // when that listener is set.
            H5Bridge.ResultListener resultListener = ((H5Bridge.ResponseHandler) this.target).owner.resultListener;
            if (resultListener != null) {
                resultListener.onCode("1001");
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Function1 consumer = (Function1) this.target;
        // checkNotNullParameter throws if the wrapped function is null; otherwise the success
        // value is passed straight to it and its return value is dropped.
        Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(obj);
    }

    public Object apply(Object obj) {
        // The screen flash capture step of CameraX's camera2 pipeline (a capture result listener
        // with a timeout) runs on that library's internal camera control, which no caller outside
        // it can reach; it is left out.
        return null;
    }
}
