/*
 * Builds the settings page where the signed-in account turns fingerprint verification and
 * lock-screen-password verification on or off. The activity only hosts
 * FingerprintLockscreenFragment. In onCreate, the fragment reads the account id and device id from
 * the core provider and closes the page if the account id is empty. It also asks the biometric API
 * whether enrolled biometrics changed, and deletes the stored key if they did. onStart shows an
 * empty state when the device has no secure keyguard, and otherwise queries login devices. Switch
 * clicks either open confirmation dialogs or call submitFingerprintAuth, which resets the shared
 * flags needsRefresh and biometricAvailable; every result arrives as LiveData observed on the view
 * lifecycle.
 */
package com.platform.account.security.ui;

import androidx.biometric.BiometricManager;
import com.platform.account.third.biometric.constans.BiometricContants;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.dialog2.ActionClickListener;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.callback.ConfirmDialogListener;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.dialog.SettingsDialogClickListener;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.lockscreen.BiometricUpdateCallback;
import com.jalrovik.lockscreen.DialogButtonListener;
import com.jalrovik.lockscreen.DialogClickListener;
import com.jalrovik.lockscreen.DialogDismissListener;
import com.jalrovik.lockscreen.FingerprintSettingsListener;
import com.jalrovik.lockscreen.LoginDevicesObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.BiometricUpdateTask;
import com.jalrovik.viewmodel.LoginDevicesTask;
import com.jalrovik.viewmodel.LoginSecurityViewModel;
import com.jalrovik.verify.callback.ActionCallback;
import com.jalrovik.window.WindowInsetsHelper;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.security.widget.AcFingerprintFooterPreference;

/**
 * finger print lock screen.
 *
 */
@Route(path = "/login_security/fingerprint_lockscreen")
public class AcFingerprintLockscreenActivity extends AcBaseBizActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views and logic of the page live in the nested fragment; the activity only passes
        // the fragment's class name.
        setFragment(FingerprintLockscreenFragment.class.getName());
    }

    public static class FingerprintLockscreenFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceClickListener {
        private static final String TAG = "AcFingerprintLockscreenActivity";
        /**
         * Holds the value last returned by getSwitchState, either "OPEN" or "CLOSE".
         */
        public String switchState;
        /**
         * Set on each switch click to "lock_password", "fingerprint_local" or
         * "fingerprint_online", and sent with the button trace event.
         */
        public String authType;
        /**
         * Overwritten in onCreate with the account id from the core provider; an empty value ends
         * the activity before any biometric work.
         */
        public String ssoid = "";
        public String deviceId;
        public LoginSecurityViewModel viewModel;
        /**
         * True only on a non-tablet device with fingerprint hardware; it picks the page title and
         * the empty-state subtitle.
         */
        public boolean fingerprintSupported;
        public COUIEmptyStateView emptyStateView;
        /**
         * Stays null when the OAuth manager offers no biometric API or onCreate returned early;
         * handleFingerprintSwitch treats null like a device with no enrolled fingerprints.
         */
        public AcKeyStore biometricManager;
        public COUIPreferenceCategory passwordCategory;
        public COUIPreferenceCategory fingerprintCategory;
        public COUISwitchPreference passwordSwitch;
        public COUISwitchPreference fingerprintSwitch;
        public COUISwitchPreference fingerprintLockSwitch;
        public AcFingerprintFooterPreference fingerprintFooter;
        public AcFingerprintFooterPreference passwordFooter;
        public ViewGroup listContainer;
        /**
         * While true, onStart skips the login-device query; submitFingerprintAuth sets it back to
         * false.
         */
        public boolean needsRefresh;
        /**
         * True when checkBiometricChange reported anything other than no change, after which the
         * stored key was removed. It is passed to LoginDevicesTask and reset in
         * submitFingerprintAuth.
         */
        public boolean biometricAvailable;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = requireContext();
            FingerprintManager manager;
            // The tablet check comes first, so tablets never query FingerprintManager. Assigning
            // inside the condition lets the null check guard isHardwareDetected.
            fingerprintSupported = !DeviceInfoUtil.isTabletDevice()
                && (manager = context.getSystemService(FingerprintManager.class)) != null
                && manager.isHardwareDetected();
            if (fingerprintSupported) {
                requireActivity().setTitle(R.string.ac_string_userinfo_user_finger_screen_verify);
            } else {
                requireActivity().setTitle(R.string.ac_string_userinfo_user_screen_verify);
            }
            // Created before the view exists: onViewCreated adds it to the list container, and
            // onStart fills and shows or hides it.
            emptyStateView = new COUIEmptyStateView(requireContext());
            // Scoped to the activity, so the activity and this fragment share one view model
            // instance.
            viewModel = new ViewModelProvider(requireActivity()).get(LoginSecurityViewModel.class);

            ICoreProvider coreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);

            ssoid = coreProvider.getDbUserInfo().ssoid;
            deviceId = coreProvider.getDeviceId();

            // Returning here skips the biometric check, so biometricManager stays null and
            // biometricAvailable stays false.
            if (TextUtils.isEmpty(ssoid)) {
                Logger2.warn(TAG, "ssoid is null");
                requireActivity().finish();
                return;
            }

            biometricManager = ThirdOauthManager.getInstance(requireActivity()).getBiometricApi();
            if (biometricManager != null) {
                if (viewModel != null) {
                    int code = biometricManager.checkBiometricChange(ssoid, BiometricManager.Authenticators.BIOMETRIC_STRONG);
                    // Only BIOMETRIC_NOT_CHANGE keeps the stored key. Every other code, for
                    // STRONG-class biometrics, marks biometricAvailable and removes the key for
                    // this account.
                    if (code == BiometricContants.BIOMETRIC_NOT_CHANGE) {
                        biometricAvailable = false;
                    } else {
                        biometricAvailable = true;
                        removeBiometricKey(ssoid, "biometrics");
                    }
                    Logger2.info(TAG, "checkBiometricClear ==" + biometricAvailable);
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The null check covers a fragment whose view was never created; clearing the listener
            // detaches the fragment from the container's insets callbacks.
            if(listContainer != null){
                listContainer.setOnApplyWindowInsetsListener(null);
            }
        }

        /**
         * Starts a LoginDevicesTask with the shared view model, the biometricAvailable flag and
         * the calling package. Its LiveData goes to a LoginDevicesObserver that also receives
         * layoutSwitch. Because it observes on getViewLifecycleOwner, it must run after the view
         * is created, as it does from onStart.
         */
        public void queryLoginDevices(boolean layoutSwitch) {
            LoginDevicesObserver loginDeviceCallback = new LoginDevicesObserver(this, layoutSwitch);
            LoginSecurityViewModel model = viewModel;
            boolean available = biometricAvailable;
            String packageName = getSourceInfo().getPackageName();
            new LoginDevicesTask(model, available, packageName).getLiveData().observe(getViewLifecycleOwner(),
                loginDeviceCallback);
        }

        /**
         * Keys are matched against string resources. A click on any other key returns false, so it
         * is not consumed.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            String keyFingerLockSwitch = getString(R.string.ac_string_biometric_switch_finger_login);
            String keyFingerVerify = getString(R.string.ac_string_userinfo_user_finger_verify);
            String keyPasswordVerify = getString(R.string.ac_string_userinfo_user_pwd_verify);

            // Both fingerprint keys go to handleFingerprintSwitch: the lock switch with canMatch
            // false ("fingerprint_online") and the verify switch with canMatch true
            // ("fingerprint_local").
            if (TextUtils.equals(keyFingerLockSwitch, preference.getKey())) {
                // finger lock
                handleFingerprintSwitch((COUISwitchPreference) preference, false);
            } else if (TextUtils.equals(keyFingerVerify, preference.getKey())) {
                // finger verify
                handleFingerprintSwitch((COUISwitchPreference) preference, true);
            } else if (TextUtils.equals(keyPasswordVerify, preference.getKey())) {
                //password verify
                COUISwitchPreference cuiPreference = (COUISwitchPreference) preference;
                authType = "lock_password";
                int titleResId = R.string.ac_string_lock_screen_pw_switch_dialog_open_title;
                int contentResId = R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips;
                int positiveTextResId = R.string.ac_string_ui_open;
                // Result type "5" marks an open request and "6" a close request. For example, a
                // checked switch gets the close title, message and button with "6". The same value
                // goes to both dialog listeners and to the dialog-view trace event.
                String resultType = "5";
                // Switch is on: use the close texts
                if (cuiPreference.isChecked()) {
                    titleResId = R.string.ac_string_lock_screen_pw_switch_dialog_close_title;
                    contentResId = R.string.ac_string_lock_screen_pw_switch_close_dialog_message;
                    positiveTextResId = R.string.ac_string_userinfo_dialog_scan_close;
                    resultType = "6";
                }
                String appCode = TraceManager.bizAppKeyName;
                // The event carries the requested action: "OPEN" while the switch is off, "CLOSE" while
                // it is set.
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                        AppHelper.buildFingerLockButtonEvent(authType, getSwitchState(cuiPreference)));
                Context context = requireContext();
                COUIAlertDialogBuilder mBuilder = new COUIAlertDialogBuilder(context);
                mBuilder.setTitle(titleResId);
                mBuilder.setMessage(contentResId);
                // Only the positive listener receives the preference; the negative listener gets
                // just the result type, and a dismiss listener is attached as well.
                mBuilder.setPositiveButton(positiveTextResId,
                    new DialogClickListener(0, this, resultType, cuiPreference));
                mBuilder.setNegativeButton(R.string.ac_string_ui_cancel,
                    new ConfirmDialogListener(2, this, resultType));
                mBuilder.setOnDismissListener(new DialogDismissListener(this));
                mBuilder.show();
                //dialog show
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                        AppHelper.buildFingerDialogView(resultType));
            } else {
                return false;
            }
            return true;
        }

        /**
         * Returns the action a click asks for, "CLOSE" when the switch is on and "OPEN" otherwise, and
         * keeps it in switchState.
         */
        public String getSwitchState(COUISwitchPreference preference) {
            switchState = "OPEN";
            if (preference.isChecked()) {
                switchState = "CLOSE";
            }
            return switchState;
        }

        /**
         * Reports the button event first, then takes one of four paths. Enrolled fingerprints with
         * canMatch open a confirm dialog ("3" open, "4" close). Enrolled fingerprints without
         * canMatch either start a dispatch task to turn on or submit a close at once. With no
         * fingerprints, a checked online switch is closed. Any other case opens a dialog leading
         * to fingerprint settings.
         */
        public void handleFingerprintSwitch(COUISwitchPreference preference, boolean canMatch) {
            if (canMatch) {
                authType = "fingerprint_local";
            } else {
                authType = "fingerprint_online";
            }
            String appCode = TraceManager.bizAppKeyName;
            TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                AppHelper.buildFingerLockButtonEvent(authType, getSwitchState(preference)));
            // A null biometric API falls into the no-fingerprint branch, the same as a device with
            // none enrolled.
            if (biometricManager != null && biometricManager.hasEnrolledFingerprints()) {
                // finger print exist
                if (canMatch) {
                    int titleResId = R.string.ac_string_biometric_switch_dialog_open_title;
                    int contentResId = R.string.ac_string_biometric_switch_open_dialog_message;
                    int positiveTextResId = R.string.ac_string_ui_open;
                    String resultType = "3";
                    // Switch is on: use the close texts
                    if (preference.isChecked()) {
                        titleResId = R.string.ac_string_biometric_switch_dialog_close_title;
                        contentResId = R.string.ac_string_biometric_switch_close_dialog_message;
                        positiveTextResId = R.string.ac_string_userinfo_dialog_scan_close;
                        resultType = "4";
                    }
                    Context context = requireContext();
                    COUIAlertDialogBuilder mBuilder = new COUIAlertDialogBuilder(context);
                    mBuilder.setTitle(titleResId);
                    mBuilder.setMessage(contentResId);
                    mBuilder.setPositiveButton(positiveTextResId,
                        new SettingsDialogClickListener(1, this, resultType, preference));
                    mBuilder.setNegativeButton(R.string.ac_string_ui_cancel,
                        new DialogButtonListener(0, this, resultType));
                    mBuilder.show();
                    //dialog show
                    TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                            AppHelper.buildFingerDialogView(resultType));
                } else {
                    // As in getSwitchState, a checked switch is treated as one being turned off,
                    // so open is true only while it is unchecked.
                    boolean open = !preference.isChecked();
                    if (open) {
                        ResultDispatcher callback = new ResultDispatcher(5, this);
                        AcSourceInfo sourceInfo = getSourceInfo();
                        MutableLiveData data = new MutableLiveData<>();
                        // Loading is posted before the task starts, so the observer first sees a
                        // loading state. Observing after execute loses nothing, because LiveData
                        // hands an active observer its latest value.
                        data.postValue(Resource.loading(null));
                        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new DispatchTask(9, sourceInfo, data));
                        data.observe(getViewLifecycleOwner(), callback);
                    } else {
                        // Closing needs no verification data: an empty password and a null nonce
                        // give an empty encoded salt in submitFingerprintAuth.
                        submitFingerprintAuth(false, "BIOMETRIC", "", null, "", "", "");
                    }
                }
            } else {
                // finger not exist
                if (!canMatch && preference.isChecked()) {
                    submitFingerprintAuth(false, "BIOMETRIC", "", null, "", "", "");
                } else {
                    Logger2.info(TAG, "-----> createSelectBiometricDialog");
                    Context context = requireContext();
                    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
                    builder.setTitle(R.string.ac_string_userinfo_user_finger_setting_des);
                    builder.setMessage(R.string.ac_string_userinfo_user_finger_setting_title);
                    builder.setPositiveButton(R.string.ac_string_userinfo_mba_setting,
                        new FingerprintSettingsListener(this, canMatch));
                    builder.setNegativeButton(R.string.ac_string_ui_cancel, new ActionClickListener(1, this));
                    builder.setOnDismissListener(
                        new DialogDismissListener(this));
                    builder.show();
                    //dialog show
                    TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                            AppHelper.buildFingerDialogView("1"));
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            KeyguardManager keyguardManager =
                (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
            // KeyguardManager reports true when the lock screen is protected, for example by a
            // PIN, pattern or password; otherwise the empty state replaces the switches.
            boolean isKeyguardSecure = keyguardManager.isKeyguardSecure();
            LogUtils.logBoolean("isKeyguardSecure = ", TAG, isKeyguardSecure);
            if (isKeyguardSecure) {
                emptyStateView.setVisibility(View.GONE);
                // The switches are queried only while the page has none yet and needsRefresh is
                // false.
                if ((passwordSwitch == null && !needsRefresh)) {
                    queryLoginDevices(true);
                }
            } else {
                // The empty state uses normal-size animation bounds and a dark or light animation
                // file chosen by night mode. Its subtitle depends on fingerprintSupported, and its
                // button click goes to the listener set in onViewCreated.
                emptyStateView.setAnimWidth(
                    getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
                emptyStateView.setAnimHeight(
                    getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
                if (NightModeUtils.isNightMode(requireContext())) {
                    emptyStateView.setAnimFileName("ac_assets_common_anima_no_content_dark.json");
                } else {
                    emptyStateView.setAnimFileName("ac_assets_common_anima_no_content_light.json");
                }
                emptyStateView.setTitleText(R.string.ac_string_userinfo_user_no_comments);
                if (fingerprintSupported) {
                    emptyStateView.setSubtitle(R.string.ac_string_userinfo_user_no_tips_content_no_face);
                } else {
                    emptyStateView.setSubtitle(R.string.ac_string_userinfo_user_no_tips_content_no_face_finger);
                }
                emptyStateView.setActionText(getString(R.string.ac_string_userinfo_user_add_tips_pwd));
                emptyStateView.b();
                emptyStateView.setVisibility(View.VISIBLE);

                String appCode = TraceManager.bizAppKeyName;
                // Reported only on the no-secure-keyguard path, with an empty type and "0".
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                        AppHelper.buildFingerLockSwitchEvent("", "0"));
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // onCreate built the empty view; here it gets its button listener and goes into the
            // preference list container, so onStart can toggle its visibility.
            emptyStateView.setOnButtonClickListener(new com.jalrovik.ui.ActionClickListener(3, this));
            listContainer = view.findViewById(android.R.id.list_container);

            listContainer.addView(emptyStateView);
            WindowInsetsHelper.applyInsets(requireContext(), listContainer);
        }

        /**
         * Clears needsRefresh and biometricAvailable, then sends the update through
         * BiometricUpdateTask. The nonce is Base64-encoded with flag 0 (DEFAULT) and passed as the
         * salt string; for example, a null nonce sends "". The raw nonce and the salt argument go
         * only to BiometricUpdateCallback.
         */
        public void submitFingerprintAuth(boolean enable, String type, String password, byte[] nonce, String sign,
            String key, String salt) {
            needsRefresh = false; // reset status
            biometricAvailable = false; // reset status
            String state = enable ? "OPEN" : "CLOSE";
            String saltStr = nonce != null ? Base64.encodeToString(nonce, 0) : "";
            BiometricUpdateCallback opResultCallback =
                new BiometricUpdateCallback(this, enable, type, nonce, salt);
            LoginSecurityViewModel model = viewModel;
            String packageName = getSourceInfo().getPackageName();
            new BiometricUpdateTask(model, type, state, saltStr, sign, key, password, packageName).getLiveData()
                .observe(getViewLifecycleOwner(), opResultCallback);
        }

        /**
         * With the ticket of a passed verification, fetches the binding info and then asks for
         * the prompt of the verify type ("BIOMETRIC" or "LOCK_SCREEN").
         */
        public void getStateCallback(String ticketNo, String verifyType) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            String packageName = getSourceInfo().getPackageName();
            // The binding lookup runs on the IO executor and posts its result. The observer still
            // receives it even though it is registered after execute, since LiveData keeps the
            // latest value.
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(
                    () -> data.postValue(viewModel.repository.getBindingInfo(ticketNo, packageName)));
            data.observe(getViewLifecycleOwner(), new ActionCallback(1, this, verifyType));
        }

        /**
         * remove key.
         */
        public void removeBiometricKey(String ssoid, String type) {
            // Type "biometrics" removes the key stored under the account id; any other type
            // removes the key under "LOCKSCREEN_" plus the id. Repository info is removed first,
            // and any exception is logged and swallowed, so a failed repository call also skips
            // the key removal.
            try {
                if ("biometrics".equals(type)) {
                    viewModel.repository.removeBiometricInfo(ssoid, type);
                    biometricManager.removeKey(ssoid);
                    Logger2.info(TAG, "removeKey == BIOMETRIC");
                } else {
                    viewModel.repository.removeBiometricInfo(ssoid, type);
                    biometricManager.removeKey("LOCKSCREEN_" + ssoid);
                    Logger2.info(TAG, "removeKey == LOCKSCREEN");
                }
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
    }
}
