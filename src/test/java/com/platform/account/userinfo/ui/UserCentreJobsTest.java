package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.privacy.PrivacyManager;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifySuccessActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import localserver.AccountServer;
import localserver.SignedInStart;

import static localserver.Screens.settle;
import static localserver.Screens.find;
import static localserver.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre and the user info screens it opens, for an account signed in through the
 * program's own token exchange against the account server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    private static final String PACKAGE = "com.oplus.account";
    private Context app;
    private AccountServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        server = SignedInStart.signedIn(app, "run-alice", "alice@example.com");
        // The user centre's state is one per process: after a sign-in the program refreshes it.
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
    }

    /** Closes the screens and the database, which outlive a test otherwise (static holders). */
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

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void userCentreShowsTheSignedInUserAndOpensTheUserInfo() {
        Activity centre = open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        View name = waitForText(centre, "alice@example.com");

        click(name);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcUserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void genderIsSavedOnTheServerAndShownAgain() throws Exception {
        Activity detail = open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
        click(waitForText(detail, app.getString(R.string.ac_string_ui_activity_show_user_profile_usertab_sex)));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AcUserInfoItemActivity.class.getName(), edit.getComponent().getClassName());

        Activity item = open(AcUserInfoItemActivity.class, edit);
        click(waitForText(item, app.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female)));
        settle(() -> "0".equals(AcUserInfoManager.getInstance().queryUserInfo().getSex()));

        assertEquals("0", profile().getString("sex"));
        Activity shownAgain = open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
        assertNotNull(waitForText(shownAgain, app.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female)));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        Activity centre = open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        ArouterRouter.getInstance().build("/user_info/modify/password").navigation(centre);
        Activity page = open(AcModifyPasswordActivity.class, shadowOf(centre).getNextStartedActivity());
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        server.state.put("password:" + ssoid, "Old-pass1");
        ((COUIInputView) page.findViewById(R.id.old_password)).getEditText().setText("Old-pass1");
        ((COUIInputView) page.findViewById(R.id.new_password)).getEditText().setText("New-pass2");
        ((COUIInputView) page.findViewById(R.id.confirm_password)).getEditText().setText("New-pass2");
        page.findViewById(R.id.modify_password_btn).performClick();
        // Sign out of the other devices too (the dialog's second choice).
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle(page::isFinishing);

        assertEquals("New-pass2", server.state.get("password:" + ssoid));
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(AcModifySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page tells of the change (a change by the old password, so with its summary); its button closes it.
        Activity done = open(AcModifySuccessActivity.class, success);
        assertNotNull(waitForText(done, app.getString(R.string.ac_string_userinfo_modify_pwd_success_summary)));
        click(waitForText(done, app.getString(R.string.ac_string_userinfo_done)));
        assertTrue(done.isFinishing());
    }

    @Test
    public void settingsOpenFromTheUserCentreWithTheServersPolicyRows() {
        server.state.put("policy:7", "Privacy policy");
        Activity centre = open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_setting_menu)));
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(AccountAppSettingActivity.class.getName(), open.getComponent().getClassName());

        Activity settings = open(AccountAppSettingActivity.class, open);
        assertNotNull(waitForText(settings, "Privacy policy"));
        assertNotNull(waitForText(settings, app.getString(R.string.ac_string_account_setting_logoff)));
    }

    /** The server's profile of the signed-in account (the one its access token names). */
    private JSONObject profile() {
        return (JSONObject) server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
    }

    private static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        settle(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        return found[0];
    }
}
