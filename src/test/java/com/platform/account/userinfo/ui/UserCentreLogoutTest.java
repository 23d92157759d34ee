package com.platform.account.userinfo.ui;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.SignedInStart;

import static localserver.Screens.click;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's last entry, the logout row of a signed-in user, opens the sign-in module's logout. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreLogoutTest {

    @Test
    public void logoutRowOpensTheLogout() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-bob", "bob@example.com");
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        AcUserCenterActivity centre = Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible().get();
        waitForText(centre, "bob@example.com");
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        // The logout row is the list's last entry, under the fold of a small screen: the user scrolls to it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable)));
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), open.getComponent().getClassName());
    }
}
