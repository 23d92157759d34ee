/*
 * Drives the program's own screens under Robolectric and checks how the UI kit's dialogs, toolbar,
 * preference switch and input fields behave in them. A started activity only records its intent
 * here, so each test reads the intent with getNextStartedActivity and builds the next screen from
 * it through the shared OpenScreens, which closes every screen it opened after each test. Two
 * tests sign in and mark the device online first through signIn, and the consent test instead
 * points the account URLs at a fresh local server. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and the main looper is idled wherever a click or key posts its
 * work.
 */
package com.garberex.appcompat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.edittext.COUIInputView;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.privacy.PrivacyManager;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.oplus.account.R;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;


import localserver.AccountServer;
import localserver.OpenScreens;
import localserver.SignedInStart;

import static localserver.Screens.find;
import static localserver.Screens.waitForText;
import static localserver.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UI kit's widgets as the program's screens use them: the consent alert that the launcher
 * shows, the settings page's toolbar and rows, the feature switches' confirmation, and the
 * password form's save button.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenWidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every screen the tests build goes through this holder, so closeScreens can close them all
     * after each test.
     */
    private final OpenScreens screens = new OpenScreens();

    @After
    public void closeScreens() {
        screens.close();
    }

    /** The launcher's consent is not cancelable: back leaves it up; refusing leaves the retry, which asks again. */
    @Test
    public void consentAlertIgnoresBackAndRefusalOffersToAskAgain() {
        // The user centre talks to the local server for the whole test, set before the screen
        // opens.
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The consent alert is the newest dialog once the centre has opened.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();

        pressBack(consent);
        assertTrue(consent.isShowing());

        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The refusal's dismissal and the retry view's update are posted, so the looper runs
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertFalse(PrivacyManager.isAgreed(app));
        // The retry view stays inside the centre, and its content becomes visible after a refusal.
        AcCtaAuthorityView retry = centre.findViewById(R.id.cta_bg);
        assertEquals(View.VISIBLE, retry.contentView.getVisibility());

        click(retry.getCtaApplyTextView());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asking again builds a new dialog rather than showing the dismissed one.
        assertNotSame(consent, again);
        assertTrue(again.isShowing());
    }

    /**
     * Settings from the user centre: the toolbar shows the page's title and its navigation closes
     * the page; the function row opens the feature switches, where turning one off asks first
     * (back or cancel keep it on, close turns it off) and turning it on does not.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void settingsToolbarRowsAndFeatureSwitchConfirmation() {
        // The settings rows and the function page need the signed-in and online state set up
        // before the centre opens.
        signIn();
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The click only records the intent, which screens.open then turns into the settings
        // activity.
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_setting_menu)));
        AcBaseActivity settings = screens.open(AccountAppSettingActivity.class, shadowOf(centre).getNextStartedActivity());
        // find returns the first toolbar under the settings window's decor view.
        COUIToolbar toolbar = find(settings.getWindow().getDecorView(), COUIToolbar.class);
        assertEquals(app.getString(R.string.ac_string_userinfo_mba_setting), toolbar.getTitle().toString());

        click(waitForText(settings, app.getString(R.string.ac_string_account_setting_function)));
        // The row's target is checked by class name before the page is built from the same intent.
        Intent features = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountFeatureManageActivity.class.getName(), features.getComponent().getClassName());
        AcBaseActivity page = screens.open(AccountFeatureManageActivity.class, features);
        String scan = app.getString(R.string.ac_string_account_setting_scan);
        View row = waitForText(page, scan);
        // The switch is read from the fragment in the page's container under the key "scanStatus",
        // so its checked state can be checked after each dialog.
        COUISwitchPreference scanSwitch = ((AccountFeatureManageActivity.AccountFeatureManageFragment) page
                .getSupportFragmentManager().findFragmentById(page.getContainerResId())).findPreference("scanStatus");
        assertTrue(scanSwitch.isChecked());

        // The first tap only asks: back closes the dialog and the switch stays on.
        click(row);
        pressBack((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(scanSwitch.isChecked());
        // Cancel on a second confirmation also keeps the switch on.
        click(row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(scanSwitch.isChecked());
        // Only the positive button turns it off, and its effect is posted, hence the idle.
        click(row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanSwitch.isChecked());
        assertFalse(confirm.isShowing());
        // Tapping the row while the switch is off turns it on at once.
        click(waitForText(page, scan));
        assertTrue(scanSwitch.isChecked());
        // The latest dialog is still the earlier confirmation, so turning the switch on opened no
        // new one.
        assertEquals(confirm, ShadowDialog.getLatestDialog());

        // The toolbar's navigation button is its first ImageButton.
        find(toolbar, android.widget.ImageButton.class).performClick();
        assertTrue(settings.isFinishing());
    }

    /** The password form's save button is enabled only while all three fields hold text; a mismatch shows an error. */
    @Test
    public void passwordFormSaveButtonFollowsItsFields() {
        signIn();
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The password form is reached through the router path, and the intent it records is used
        // to build the activity.
        ArouterRouter.getInstance().build("/user_info/modify/password").navigation(centre);
        Activity page = screens.open(AcModifyPasswordActivity.class, shadowOf(centre).getNextStartedActivity());
        View save = page.findViewById(R.id.modify_password_btn);
        // With every field empty, save starts disabled.
        assertFalse(save.isEnabled());

        ((COUIInputView) page.findViewById(R.id.old_password)).getEditText().setText("Old-pass1");
        ((COUIInputView) page.findViewById(R.id.new_password)).getEditText().setText("New-pass2");
        // Two fields filled are still not enough.
        assertFalse(save.isEnabled());
        ((COUIInputView) page.findViewById(R.id.confirm_password)).getEditText().setText("New-pass2");
        assertTrue(save.isEnabled());
        ((COUIInputView) page.findViewById(R.id.new_password)).getEditText().setText("");
        // Clearing any one field disables save again.
        assertFalse(save.isEnabled());

        // A confirmation that differs shows the input's error line and asks nothing; editing it clears the error.
        ((COUIInputView) page.findViewById(R.id.new_password)).getEditText().setText("New-pass3");
        // The mismatch error is shown as text under the window and found by its string.
        save.performClick();
        String mismatch = app.getString(R.string.ac_string_userinfo_activity_local_pwd_same_error);
        assertTrue(find(page.getWindow().getDecorView(), mismatch) != null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((COUIInputView) page.findViewById(R.id.confirm_password)).getEditText().setText("New-pass3");
        // Once the confirmation matches, the error text is gone from the view tree.
        assertEquals(null, find(page.getWindow().getDecorView(), mismatch));
    }

    /**
     * Signs in through SignedInStart, gives the active network the internet capability, then
     * refreshes the stored login state, so the screens see a signed-in, online device.
     */
    private void signIn() {
        SignedInStart.signedIn(app, "run-kit", "kit@example.com");
        // The device is online (the settings rows check it first).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, the one a check of the current
        // connection reads.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The refresh comes last so it reads the session and network state set just above.
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
    }

    /**
     * Sends both halves of a back press, since a dialog acts on back when the key goes up, then
     * idles the looper so any dismissal has run before the caller checks isShowing.
     */
    private static void pressBack(AlertDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
