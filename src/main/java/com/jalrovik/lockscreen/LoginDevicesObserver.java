/*
 * Observes the server's biometric-switch answer for the fingerprint lock screen fragment and
 * writes the switch states into that fragment's fields. A failed answer only logs, and it also
 * toasts the message when there is one and the fragment is attached. A good answer first rebuilds
 * the preference screen through buildPage, either when asked or when no page exists yet, and then
 * sets the checked state of each switch. buildPage and newSwitch create the categories, switches
 * and footers that onChanged later reads from the fragment.
 */
package com.jalrovik.lockscreen;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.log.Logger2;
import com.jalrovik.task.LockScreenSettings;
import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.security.widget.AcFingerprintFooterPreference;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Shows the account's screen-lock switches once the server answered: the fingerprint switches
 * (only where fingerprints are supported) and the lock screen password switch. With layoutSwitch, or on the first answer, the page is built again.
 */
public final class LoginDevicesObserver implements Observer<AcApiResponse<BiometricBean.Response>> {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment;
    public final boolean layoutSwitch;

    public LoginDevicesObserver(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment, boolean layoutSwitch) {
        this.fragment = fragment;
        this.layoutSwitch = layoutSwitch;
    }

    @Override
    public void onChanged(AcApiResponse<BiometricBean.Response> response) {
        // A null response, a failed one and one without data all count as failure; the toast needs
        // an attached fragment because requireContext throws otherwise.
        if (response == null || !response.isSuccess() || response.data == null) {
            Logger2.info("AcFingerprintLockscreenActivity", "getBiometricList fail");
            if (response != null && !TextUtils.isEmpty(response.message) && fragment.isAdded()) {
                ToastHelper.showText(fragment.requireContext(), response.message);
            }
            return;
        }
        // Stops before requireContext and getPreferenceManager are called, since both need the
        // fragment attached.
        if (!fragment.isAdded()) {
            return;
        }
        // A null passwordSwitch means no page has been built yet, because buildPage always sets
        // it; either way passwordSwitch is non-null by the last line of onChanged.
        if (layoutSwitch || fragment.passwordSwitch == null) {
            buildPage(fragment.requireContext());
        }
        BiometricBean.Response data = response.data;
        // The sign-in switch is the server's; the two verify switches are this device's, as their
        // confirm dialogs stored them (on until turned off).
        Context context = fragment.requireContext();
        // buildPage sets or clears fingerprintSwitch and fingerprintLockSwitch together, so
        // checking one guards both; they are null where fingerprints are not supported.
        if (fragment.fingerprintSwitch != null) {
            fragment.fingerprintSwitch.setChecked(LockScreenSettings.isSwitchOn(context, fragment.ssoid, "expect_biometric_switch"));
            fragment.fingerprintLockSwitch.setChecked(data.isBiometricEnable());
        }
        fragment.passwordSwitch.setChecked(LockScreenSettings.isSwitchOn(context, fragment.ssoid, "expect_lock_screen_pw_switch"));
    }

    private void buildPage(Context context) {
        // The new screen replaces the old one, so the earlier switches leave the page and the
        // fields below are reassigned to the new ones.
        PreferenceScreen screen = fragment.getPreferenceManager().createPreferenceScreen(context);
        fragment.setPreferenceScreen(screen);
        if (fragment.fingerprintSupported) {
            fragment.fingerprintCategory = new COUIPreferenceCategory(context);
            screen.addPreference(fragment.fingerprintCategory);
            fragment.fingerprintSwitch = newSwitch(context, R.string.ac_string_userinfo_user_finger_verify);
            fragment.fingerprintCategory.addPreference(fragment.fingerprintSwitch);
            fragment.fingerprintLockSwitch = newSwitch(context, R.string.ac_string_biometric_switch_finger_login);
            fragment.fingerprintCategory.addPreference(fragment.fingerprintLockSwitch);
            fragment.fingerprintFooter = new AcFingerprintFooterPreference(context, null);
            fragment.fingerprintFooter.setTitle(R.string.ac_string_biometric_switch_open_dialog_message);
            fragment.fingerprintCategory.addPreference(fragment.fingerprintFooter);
        } else {
            // Cleared so that onChanged skips the fingerprint switches for this page.
            fragment.fingerprintSwitch = null;
            fragment.fingerprintLockSwitch = null;
        }
        fragment.passwordCategory = new COUIPreferenceCategory(context);
        screen.addPreference(fragment.passwordCategory);
        fragment.passwordSwitch = newSwitch(context, R.string.ac_string_userinfo_user_pwd_verify);
        fragment.passwordCategory.addPreference(fragment.passwordSwitch);
        fragment.passwordFooter = new AcFingerprintFooterPreference(context, null);
        fragment.passwordFooter.setTitle(R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips);
        fragment.passwordCategory.addPreference(fragment.passwordFooter);
    }

    /**
     * A switch keyed and titled by the same text, whose clicks the page handles: a click does not
     * turn it by itself, the page turns it once the user confirmed.
     */
    private COUISwitchPreference newSwitch(Context context, int titleResId) {
        COUISwitchPreference preference = new COUISwitchPreference(context);
        preference.setKey(context.getString(titleResId));
        preference.setTitle(titleResId);
        // Not persistent: the preference framework does not store the checked state, which comes
        // only from onChanged.
        preference.setPersistent(false);
        // The fragment itself handles the clicks, so it must implement OnPreferenceClickListener.
        preference.setOnPreferenceClickListener(fragment);
        preference.setOnPreferenceChangeListener((changed, newValue) -> false);
        return preference;
    }
}
