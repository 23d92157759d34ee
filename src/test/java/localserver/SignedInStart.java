package localserver;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import com.jalrovik.privacy.PrivacyManager;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.util.HashMap;

/** Test set-up shared by the job tests: the program's URL setting pointed at the server stand-in, consent given. */
public final class SignedInStart {

    private SignedInStart() {
    }

    /** Starts the stand-in and gives consent, as the first run's "Agree and use" does. */
    public static AccountServer consented(Context app) {
        AccountServer server = AccountServer.start();
        AccountUrlManager.setServerUrl(app, server.baseUrl());
        // No finger enrolled (Robolectric's default phone has one), unless the test enrols one afterwards.
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        PrivacyManager.getInstance().agree(app);
        return server;
    }

    /** As {@link #consented}, then the ticket of a finished sign-in run of the account exchanged for its tokens, as the sign-in ends. */
    public static AccountServer signedIn(Context app, String ticket, String account) {
        AccountServer server = consented(app);
        server.state.put("signticket:" + ticket, account);
        assertTrue(AcTokenManager.getInstance().ticket2Token(new HashMap<>(),
                AppInfoUtil.getDefaultSourceInfo(), "", ticket).isSuccess());
        return server;
    }

    /** Closes the core database after a test, so the next test's app opens its own. */
    public static void closeDatabase() {
        if (AcCoreDataBase.INSTANCE != null) {
            AcCoreDataBase.INSTANCE.close();
            AcCoreDataBase.INSTANCE = null;
        }
    }
}
