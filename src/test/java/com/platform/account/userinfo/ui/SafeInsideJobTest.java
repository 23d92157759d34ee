package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrovik.privacy.PrivacyManager;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.userinfo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import localserver.AccountServer;
import localserver.SignedInStart;

import static localserver.Screens.click;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's account safety entry opens the safe-inside page, which lists the server's
 * advice for the signed-in account; an advice's button opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeInsideJobTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        PrivacyManager.getInstance().listeners.clear();
        if (AcCoreDataBase.INSTANCE != null) {
            AcCoreDataBase.INSTANCE.close();
            AcCoreDataBase.INSTANCE = null;
        }
    }

    @Test
    public void adviceOfTheAccountIsListedAndOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-frank", "frank@example.com");
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        Activity centre = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), AcUserCenterActivity.class);
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_account_safe)));
        Intent safe = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcUserSettingSafeInsideActivity.class.getName(), safe.getComponent().getClassName());

        AcUserSettingSafeInsideActivity page = open(safe, AcUserSettingSafeInsideActivity.class);
        waitForText(page, "Set a login password");
        click(waitForText(page, "Set password"));
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountLinkInfoActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/security/set-password", link.getStringExtra("extra_key_param"));

        // Once the account has a password, the page (reloaded on resume) has no advice left.
        server.state.put("password:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "Secret-1");
        screens.get(1).pause().resume();
        settle(() -> page.emptyView.getVisibility() == View.VISIBLE && page.adapter.getItemCount() == 0);
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }
}
