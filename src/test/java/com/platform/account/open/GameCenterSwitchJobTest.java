/*
 * Plays the game centre's role: the switch page is started by component name alone, as an outside
 * app would start it. The page's sign-in page is then driven with seeded credentials, and the
 * switch page's result is read. The steps follow a device's lifecycle order: the switch page
 * pauses while the sign-in is in front and resumes once it closes.
 */
package com.platform.account.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.oplus.account.R;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.sign.SignInSteps;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static localserver.Screens.settle;

/**
 * The game centre's account switch: the game centre starts the switch page by its name; the page
 * opens the sign-in page, and once the user has signed in there it answers the game centre
 * (RESULT_OK) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSwitchJobTest {

    @After
    public void closeDatabase() {
        // Closes the test database so the next test starts from a fresh one.
        SignedInStart.closeDatabase();
    }

    @Test
    public void switchSignsInAndAnswersTheGameCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        // Seeds the password the sign-in page will be given, so the local server accepts it.
        server.state.put("password:13800138000", "Secret-1");
        ComponentName name = new ComponentName(app.getPackageName(), GameCenterSwitchActivity.class.getName());
        // The page must be exported, or another app could not start it by name.
        assertTrue(app.getPackageManager().getActivityInfo(name, 0).exported);

        // The intent carries only the component name, like a launch from outside.
        ActivityController<GameCenterSwitchActivity> page =
                Robolectric.buildActivity(GameCenterSwitchActivity.class, new Intent().setComponent(name)).setup();
        Intent signIn = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), signIn.getComponent().getClassName());
        // Pausing the page matches a device, where the sign-in page covers it.
        page.pause();
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible().get();
        SignInSteps.waitFor(() -> login.findViewById(R.id.btn_login) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13800138000");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the sign-in page finishes after its successful sign-in.
        SignInSteps.waitFor(login::isFinishing);

        // The switch page is resumed, as it would be when the sign-in page in front of it closes.
        page.resume();
        settle(() -> page.get().isFinishing());
        // The shadow records the result the page set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
    }
}
