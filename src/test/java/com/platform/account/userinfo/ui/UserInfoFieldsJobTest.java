package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.privacy.PrivacyManager;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.userinfo.R;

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

import static localserver.Screens.click;
import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user info detail's nickname, full name and birthday rows: each opens the item page with its
 * panel (the intent the detail starts), the value entered there is saved on the server stand-in,
 * and the detail shows it again. (The gender row: UserCentreJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFieldsJobTest {
    private Context app;
    private AccountServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        server = SignedInStart.signedIn(app, "run-erin", "erin@example.com");
    }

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
    public void nickNameIsSavedOnTheServerAndShownAgain() throws Exception {
        Dialog panel = openItem(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
        ((COUIInputView) panel.findViewById(R.id.ac_nx_input)).getEditText().setText("Erin E");
        click(((AlertDialog) panel).getButton(AlertDialog.BUTTON_POSITIVE));

        settle(() -> "Erin E".equals(profile().optString("userName")));
        assertNotNull(waitForText(openDetail(), "Erin E"));
    }

    @Test
    public void fullNameIsSavedOnTheServerAndShownAgain() throws Exception {
        Dialog panel = openItem(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        find(panel.getWindow().getDecorView(), COUIInputView.class).getEditText().setText("Erin");
        click(find(panel.getWindow().getDecorView(), app.getString(R.string.ac_string_userinfo_save)));

        settle(() -> profile().optString("realName").contains("Erin"));
        assertNotNull(waitForText(openDetail(), profile().getString("realName")));
    }

    @Test
    public void birthdayIsSavedOnTheServerAndShownAgain() throws Exception {
        Dialog panel = openItem(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
        find(panel.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 2, 7);
        click(find(panel.getWindow().getDecorView(), app.getString(R.string.ac_string_userinfo_save)));

        settle(() -> "1990-03-07".equals(profile().optString("birthday")));
        assertNotNull(waitForText(openDetail(), "1990/3/7"));
    }

    /** Clicks the row of the detail, opens the item page from the intent it starts, and returns its panel. */
    private Dialog openItem(int row) {
        Activity detail = openDetail();
        click(waitForText(detail, app.getString(row)));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AcUserInfoItemActivity.class.getName(), edit.getComponent().getClassName());
        Activity item = open(AcUserInfoItemActivity.class, edit);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && item.getWindow() != null);
        return ShadowDialog.getLatestDialog();
    }

    private Activity openDetail() {
        return open(AcUserInfoDetailActivity.class, new Intent(app, AcUserInfoDetailActivity.class));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }

    /** The server's profile of the signed-in account (the one its access token names). */
    private JSONObject profile() {
        Object profile = server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        return profile == null ? new JSONObject() : (JSONObject) profile;
    }
}
