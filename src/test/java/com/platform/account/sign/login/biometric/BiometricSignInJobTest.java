package com.platform.account.sign.login.biometric;

import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.DeviceBiometrics;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Biometric sign-in: after a password sign-in the program offers to turn biometric sign-in on; the
 * finger unlocks a device key that keeps the server's license. Signed out, the sign-in page then
 * offers the account by biometrics (or lets the user choose among the bound ones), and the finger
 * signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSignInJobTest {

    @After
    public void tearDown() {
        AcBiometricDbManager.removeBiometricBindList("biometrics");
        SignedInStart.closeDatabase();
    }

    @Test
    public void fingerTurnedOnAtSignInSignsTheAccountInAgain() throws Exception {
        turnOnAtPasswordSignIn();
        FragmentActivity again = (FragmentActivity) openSignIn();
        waitFor(() -> shown(again, "13800138000"));
        assertTrue(shown(again, "13800138000"));
        signInWithFinger(again);
    }

    /** Switch account lists the accounts bound to biometrics; the one chosen is shown and the finger signs it in. */
    @Test
    public void accountChosenFromTheBoundOnesIsSignedIn() throws Exception {
        turnOnAtPasswordSignIn();
        FragmentActivity again = (FragmentActivity) openSignIn();
        waitFor(() -> shown(again, "13800138000") && again.findViewById(R.id.tv_switch_account).isShown());
        Screens.click(again.findViewById(R.id.tv_switch_account));
        View[] row = new View[1];
        waitFor(() -> again.findViewById(R.id.rv_account_list) != null
                && (row[0] = Screens.find(again.findViewById(R.id.rv_account_list), "13800138000")) != null);
        Screens.click(row[0]);
        waitFor(() -> again.findViewById(R.id.rv_account_list) == null && shown(again, "13800138000"));
        assertTrue(shown(again, "13800138000"));
        signInWithFinger(again);
    }

    /** A password sign-in, then biometric sign-in turned on as the program offers it, then signed out. */
    private static void turnOnAtPasswordSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        DeviceBiometrics.enrol(app);
        server.state.put("password:13800138000", "Secret-1");
        FragmentActivity login = (FragmentActivity) openSignIn();
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13800138000");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(DeviceBiometrics::promptShown);
        DeviceBiometrics.touch(login);
        waitFor(() -> login.isFinishing() && server.state.containsKey("biobind:13800138000")
                && AcBiometricDbManager.getLastBindRecord("biometrics") != null);
        assertTrue(login.isFinishing() && server.state.containsKey("biobind:13800138000"));
        AcTokenDbManager.deleteAll();
    }

    private static boolean shown(FragmentActivity page, String account) {
        TextView name = page.findViewById(R.id.tv_user_name);
        return name != null && name.isShown() && account.contentEquals(name.getText());
    }

    /** The biometric page's sign-in button, then the enrolled finger on the prompt. */
    private static void signInWithFinger(FragmentActivity again) throws Exception {
        again.findViewById(R.id.btn_login).performClick();
        waitFor(DeviceBiometrics::promptShown);
        DeviceBiometrics.touch(again);
        ICoreProvider core = Router.getService(ICoreProvider.class);
        waitFor(() -> again.isFinishing() && core.isLogin());
        assertTrue(again.isFinishing() && core.isLogin());
        assertEquals("13800138000", AcTokenDbManager.queryPrimaryToken().getAccountName());
    }
}
