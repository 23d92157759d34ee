package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.repository.AcLogoutDataRepository;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.SignedInStart;

import static localserver.Screens.click;
import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's last entry, the logout row of a signed-in user, opens the sign-in module's logout:
 * its confirm page shows its title, the apps whose data goes with the account (gathered once the user
 * centre passed consent) and its two buttons, with their words. "Keep data and log out" signs the
 * user centre out: it no longer shows the account, and its header opens the sign-in, not the user detail.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreLogoutTest {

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
        AcUserCenterActivity centre = Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible().get();
        waitForText(centre, "bob@example.com");
        // The user centre gathers the listed apps once consent is given, while the user reaches the row.
        settle(() -> !AcLogoutDataRepository.getInstance().getThirdModules().isEmpty());
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        // The logout row is the list's last entry, under the fold of a small screen: the user scrolls to it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable)));
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), open.getComponent().getClassName());

        Activity logout = Robolectric.buildActivity(AcLogoutMainActivity.class, open).setup().visible().get();
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_data_confirm));
        waitForText(logout, "Contacts");
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_keep_data));
        waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_clear_data));

        click(waitForText(logout, logout.getString(com.platform.account.sign.R.string.ac_string_logout_keep_data)));
        settle(logout::isFinishing);
        settle(() -> find(centre.getWindow().getDecorView(), "bob@example.com") == null);
        shadowOf(centre).clearNextStartedActivities();
        click(list.getLayoutManager().findViewByPosition(0));
        assertEquals(AccountLoginMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
