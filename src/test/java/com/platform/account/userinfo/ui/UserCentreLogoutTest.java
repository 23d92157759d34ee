package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.repository.AcLogoutDataRepository;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.HostTrace;
import localserver.SignedInStart;

import static localserver.Screens.click;
import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's last entry, the logout row of a signed-in user, opens the sign-in module's logout:
 * past its remind page, its confirm page shows its title, the apps whose data goes with the account (gathered once the user
 * centre passed consent) and its two buttons, with their words. "Keep data and log out" signs the
 * user centre out: back on it, it no longer shows the account, and its header opens the sign-in, not the user detail;
 * it drops the account's backups too, so no restore signs the account in again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreLogoutTest {
    private final AccountInitProvider init = (AccountInitProvider) ArouterRouter.getInstance()
            .build("/account_init/account_init").navigation();

    @Test
    public void logoutRowOpensTheLogoutConfirmPageWhoseKeepDataSignsTheCentreOut() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-bob", "bob@example.com");
        // The phone's contacts app, one of the apps whose data the confirm page lists.
        PackageInfo contacts = new PackageInfo();
        contacts.packageName = "com.android.contacts";
        contacts.applicationInfo = new ApplicationInfo();
        contacts.applicationInfo.packageName = contacts.packageName;
        contacts.applicationInfo.nonLocalizedLabel = "Contacts";
        shadowOf(app.getPackageManager()).installPackage(contacts);
        shadowOf(app.getPackageManager()).setApplicationIcon(contacts.packageName, new ColorDrawable(Color.BLUE));
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        ActivityController<AcUserCenterActivity> centreScreen = startCentre(app);
        AcUserCenterActivity centre = centreScreen.get();
        waitForText(centre, "bob@example.com");
        // The user centre gathers the listed apps once consent is given, while the user reaches the row.
        settle(() -> !AcLogoutDataRepository.getInstance().getThirdModules().isEmpty());
        Activity logout = openLogout(centre);
        centreScreen.pause().stop();
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_data_confirm));
        waitForText(logout, "Contacts");
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_keep_data));
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_clear_data));

        click(waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_keep_data)));
        settle(logout::isFinishing);
        // Back on the centre, which reads the stored user again as it comes back.
        centreScreen.restart().resume();
        settle(() -> find(centre.getWindow().getDecorView(), "bob@example.com") == null);
        assertHeaderOpensTheSignIn(centre);
    }

    /**
     * The nickname edit backs the account up, and the centre restores a signed-out start from a
     * backup: "Keep data and log out" drops the backups with the tokens, so the centre stays signed
     * out, also when the app is started again.
     */
    @Test
    public void keepDataLogoutOfABackedUpAccountStaysSignedOutAfterANewStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The backups are sealed with the device id, which a new device under test does not have yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-3005");
        SignedInStart.signedIn(app, "run-carol", "carol@example.com");
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        Activity detail = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup().visible().get();
        click(waitForText(detail, app.getString(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name)));
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Robolectric.buildActivity(AcUserInfoItemActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ((COUIInputView) panel.findViewById(R.id.ac_nx_input)).getEditText().setText("Carol C");
        click(panel.getButton(AlertDialog.BUTTON_POSITIVE));
        settle(() -> app.getString(R.string.ac_string_userinfo_tips_user_modify_profile_success).equals(ShadowToast.getTextOfLatestToast()));

        HostTrace host = new HostTrace();
        init.callbackHolder = host;
        AcUserCenterActivity centre = startCentre(app).get();
        waitForText(centre, "Carol C");
        Activity logout = openLogout(centre);
        click(waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_keep_data)));
        settle(logout::isFinishing);
        // The centre, signed out, tries the backups.
        settle(() -> host.told("backup_restore", "restore_error") != null);
        assertHeaderOpensTheSignIn(centre);

        SignedInStart.closeDatabase();
        HostTrace newStart = new HostTrace();
        init.callbackHolder = newStart;
        AcUserCenterActivity again = startCentre(app).get();
        settle(() -> newStart.told("backup_restore", "restore_error") != null);
        assertFalse(AcTokenManager.getInstance().isLogin());
        assertHeaderOpensTheSignIn(again);
    }

    @After
    public void tearDown() {
        init.callbackHolder = null;
        SignedInStart.closeDatabase();
    }

    private static ActivityController<AcUserCenterActivity> startCentre(Application app) {
        return Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible();
    }

    /**
     * The user scrolls to the centre's last entry, the logout row (under the fold of a small screen),
     * taps it, and goes on from the remind page to the confirm page.
     */
    private static Activity openLogout(AcUserCenterActivity centre) {
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        View[] row = new View[1];
        // The list fills in while the centre loads, and its rows move as it does: the user scrolls
        // to the end again, and looks once the list has laid out, until the row shows.
        settle(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            return (row[0] = find(centre.getWindow().getDecorView(),
                    centre.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable))) != null;
        });
        click(row[0]);
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), open.getComponent().getClassName());
        Activity logout = Robolectric.buildActivity(AcLogoutMainActivity.class, open).setup().visible().get();
        click(waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_exit_continue)));
        return logout;
    }

    /** The header (the list's first entry) of a signed-out centre opens the sign-in, not the user detail. */
    private static void assertHeaderOpensTheSignIn(AcUserCenterActivity centre) {
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        shadowOf(centre).clearNextStartedActivities();
        click(list.getLayoutManager().findViewByPosition(0));
        assertEquals(AccountLoginMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
