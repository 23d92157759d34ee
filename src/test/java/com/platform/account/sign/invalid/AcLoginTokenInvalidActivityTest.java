package com.platform.account.sign.invalid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.logout.AcLogoutMainActivity;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The invalid-token page, opened by the action the account pages send when the server revoked the token. */
@RunWith(RobolectricTestRunner.class)
public class AcLoginTokenInvalidActivityTest {

    @After
    public void tearDown() {
        if (AcCoreDataBase.INSTANCE != null) {
            AcCoreDataBase.INSTANCE.close();
            AcCoreDataBase.INSTANCE = null;
        }
    }

    @Test
    public void revokedTokenShowsTheServersCauseAndLeadsToLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-bob", "bob@example.com");
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "OTHER_RELOGIN");

        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        String page = app.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        assertEquals(AcLoginTokenInvalidActivity.class.getName(), page);
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        for (int i = 0; i < 100 && activity.reloginDialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = activity.reloginDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Sign in again for the security of bob@example.com",
                ((TextView) dialog.findViewById(android.R.id.summary)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("invalid", next.getStringExtra("logout_from"));
    }
}
