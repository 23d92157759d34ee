package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifySuccessActivity;

import org.json.JSONObject;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;


import localserver.AccountServer;
import localserver.Screens;
import localserver.OpenScreens;
import localserver.PushPlatform;
import localserver.SignedInStart;

import static localserver.Screens.settle;
import static localserver.Screens.find;
import static localserver.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre and the user info screens it opens (the detail's gender, nickname, full name and
 * birthday rows, password, settings, account safety), for an account signed in through the
 * program's own token exchange against the account server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    private static final String PACKAGE = "com.oplus.account";
    private Context app;
    private AccountServer server;
    private final OpenScreens screens = new OpenScreens();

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
        screens.close();
    }

    /**
     * The centre as the launcher opens it shows the signed-in user; its header opens the detail, whose
     * nickname row saves the panel's input on the server. Back on the centre, the header shows the new
     * name, edit after edit, and the name that a user-info push brought while the centre was covered.
     */
    @Test
    public void userCentreShowsTheSignedInUserAndItsChangesWhenTheUserComesBack() throws Exception {
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        View header = Screens.waitForText(centre, "alice@example.com");
        for (String nickName : new String[] {"Erin E", "Erin F"}) {
            click(header);
            settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(AcUserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
            screens.get(0).pause().stop();
            Dialog panel = openItem(screens.open(AcUserInfoDetailActivity.class, next), R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
            ((COUIInputView) panel.findViewById(R.id.ac_nx_input)).getEditText().setText(nickName);
            click(((AlertDialog) panel).getButton(AlertDialog.BUTTON_POSITIVE));
            settle(() -> nickName.equals(profile().optString("userName")));

            screens.get(0).restart().resume();
            header = Screens.waitForText(centre, nickName);
        }
        assertNotNull(Screens.waitForText(openDetail(), "Erin F"));

        screens.get(0).pause().stop();
        profile().put("userName", "Erin Pushed");
        PushPlatform.deliver(app, new JSONObject().put("pushType", "USER_INFO_CHANGE_NOTIFY"));
        screens.get(0).restart().resume();
        assertNotNull(Screens.waitForText(centre, "Erin Pushed"));
    }

    /** A nickname of digits only is refused, and the panel stays open for the user to correct it. */
    @Test
    public void nicknameOfDigitsOnlyKeepsThePanelOpen() {
        Dialog panel = openItem(openDetail(), R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
        ((COUIInputView) panel.findViewById(R.id.ac_nx_input)).getEditText().setText("12345");
        click(((AlertDialog) panel).getButton(AlertDialog.BUTTON_POSITIVE));

        assertTrue(panel.isShowing());
        assertFalse(screens.get(1).get().isFinishing());
    }

    @Test
    public void genderIsSavedOnTheServerAndShownAgain() throws Exception {
        Activity detail = screens.open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
        click(waitForText(detail, app.getString(R.string.ac_string_ui_activity_show_user_profile_usertab_sex)));
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AcUserInfoItemActivity.class.getName(), edit.getComponent().getClassName());

        Activity item = screens.open(AcUserInfoItemActivity.class, edit);
        click(waitForText(item, app.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female)));
        settle(() -> "0".equals(AcUserInfoManager.getInstance().queryUserInfo().getSex()));

        assertEquals("0", profile().getString("sex"));
        Activity shownAgain = screens.open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
        assertNotNull(waitForText(shownAgain, app.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female)));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        ArouterRouter.getInstance().build("/user_info/modify/password").navigation(centre);
        Activity page = screens.open(AcModifyPasswordActivity.class, shadowOf(centre).getNextStartedActivity());
        server.state.put("password:alice@example.com", "Old-pass1");
        ((COUIInputView) page.findViewById(R.id.old_password)).getEditText().setText("Old-pass1");
        ((COUIInputView) page.findViewById(R.id.new_password)).getEditText().setText("New-pass2");
        ((COUIInputView) page.findViewById(R.id.confirm_password)).getEditText().setText("New-pass2");
        page.findViewById(R.id.modify_password_btn).performClick();
        // Sign out of the other devices too (the dialog's second choice).
        Screens.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getResources().getStringArray(R.array.ac_update_password_list_dialog_array)[1]);
        settle(page::isFinishing);

        assertEquals("New-pass2", server.state.get("password:alice@example.com"));
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(AcModifySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page tells of the change (a change by the old password, so with its summary); its button closes it.
        Activity done = screens.open(AcModifySuccessActivity.class, success);
        assertNotNull(waitForText(done, app.getString(R.string.ac_string_userinfo_modify_pwd_success_summary)));
        click(waitForText(done, app.getString(R.string.ac_string_userinfo_done)));
        assertTrue(done.isFinishing());
    }

    @Test
    public void settingsOpenFromTheUserCentreWithTheServersPolicyRows() {
        server.state.put("policy:7", "Privacy policy");
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_setting_menu)));
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(AccountAppSettingActivity.class.getName(), open.getComponent().getClassName());

        Activity settings = screens.open(AccountAppSettingActivity.class, open);
        assertNotNull(waitForText(settings, "Privacy policy"));
        assertNotNull(waitForText(settings, app.getString(R.string.ac_string_account_setting_logoff)));
    }

    /**
     * The account safety entry opens the safe-inside page: the server's advice for the account, whose
     * button opens its page. The toolbar's back arrow closes the page, and the centre shows again.
     */
    @Test
    public void adviceOfTheAccountIsListedAndOpensItsPage() {
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        click(waitForText(centre, app.getString(R.string.ac_string_userinfo_account_safe)));
        Intent safe = shadowOf(centre).getNextStartedActivity();
        assertEquals(AcUserSettingSafeInsideActivity.class.getName(), safe.getComponent().getClassName());

        screens.get(0).pause().stop();
        AcUserSettingSafeInsideActivity page = screens.open(AcUserSettingSafeInsideActivity.class, safe);
        waitForText(page, "Set a login password");
        click(waitForText(page, "Set password"));
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountLinkInfoActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/security/set-password", link.getStringExtra("extra_key_param"));

        // Once the account has a password, the page (reloaded on resume) has no advice left.
        server.state.put("password:alice@example.com", "Secret-1");
        screens.get(1).pause().resume();
        settle(() -> page.emptyView.getVisibility() == View.VISIBLE && page.adapter.getItemCount() == 0);

        click(find(find(page.getWindow().getDecorView(), Toolbar.class), ImageButton.class));
        assertTrue(page.isFinishing());
        screens.get(0).restart().resume();
        assertNotNull(Screens.waitForText(centre, app.getString(R.string.ac_string_userinfo_account_safe)));
    }

    /** The services of the cached service list are listed, those of a group after an empty group too. */
    @Test
    public void cachedServicesAfterAnEmptyGroupAreListed() {
        AccountPrefs.putValue(app, "AcUserCenterFragment_serviceConigData" + AcTokenDbManager.queryPrimaryToken().getSsoid(),
                "[{\"groupName\":\"Tools\",\"serviceList\":[]},{\"groupName\":\"More\",\"serviceList\":[{\"serviceName\":"
                + "\"Cloud wallet\",\"linkInfo\":{\"linkDetail\":[{\"linkType\":\"WEBVIEW\",\"linkUrl\":\"https://example.com/w\"}]}}]}]");
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE));
        assertNotNull(Screens.waitForText(centre, "Cloud wallet"));
    }

    @Test
    public void fullNameIsSavedOnTheServerAndShownAgain() throws Exception {
        Dialog panel = openItem(openDetail(), R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        find(panel.getWindow().getDecorView(), COUIInputView.class).getEditText().setText("Erin");
        click(find(panel.getWindow().getDecorView(), app.getString(R.string.ac_string_userinfo_save)));

        settle(() -> profile().optString("realName").contains("Erin"));
        assertNotNull(Screens.waitForText(openDetail(), profile().getString("realName")));
    }

    @Test
    public void birthdayIsSavedOnTheServerAndShownAgain() throws Exception {
        Dialog panel = openItem(openDetail(), R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
        find(panel.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 2, 7);
        click(find(panel.getWindow().getDecorView(), app.getString(R.string.ac_string_userinfo_save)));

        settle(() -> "1990-03-07".equals(profile().optString("birthday")));
        assertNotNull(Screens.waitForText(openDetail(), "1990/3/7"));
    }

    /** The birthday panel is filled again when its page is recreated (as on a rotation), and still saves. */
    @Test
    public void birthdayPanelIsFilledAgainWhenItsPageIsRecreated() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the birthday row's double-click guard
        Dialog first = openItem(openDetail(), R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
        screens.get(1).recreate();
        settle(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        find(panel.getWindow().getDecorView(), DatePicker.class).updateDate(1991, 4, 9);
        click(find(panel.getWindow().getDecorView(), app.getString(R.string.ac_string_userinfo_save)));

        settle(() -> "1991-05-09".equals(profile().optString("birthday")));
    }

    /** Clicks the row of the detail, opens the item page from the intent it starts, and returns its panel. */
    private Dialog openItem(Activity detail, int row) {
        click(Screens.waitForText(detail, app.getString(row)));
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AcUserInfoItemActivity.class.getName(), edit.getComponent().getClassName());
        Activity item = screens.open(AcUserInfoItemActivity.class, edit);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && item.getWindow() != null);
        return ShadowDialog.getLatestDialog();
    }

    private Activity openDetail() {
        return screens.open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
    }

    /** The server's profile of the signed-in account (the one its access token names). */
    private JSONObject profile() {
        Object profile = server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        return profile == null ? new JSONObject() : (JSONObject) profile;
    }

    private static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        settle(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        return found[0];
    }
}
