/*
 * Signs in, refreshes tokens to get this package's secondary token, marks the network as online
 * and registers the account with VerifyEndpoints. It then fetches the verification status through
 * the real protocol and starts the safe verification activity with it. Clicking the masked phone
 * number sends the first code. Advancing the main looper clock by 30 s leaves resend locked, and
 * another 31 s unlocks it with its resend label. Resend then sends a different code and locks
 * again. Typing a code enables the validate button. waitFor polls a condition while idling the
 * main looper, and findText locates a view by its text.
 */
package com.platform.account.base.widget;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Messenger;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrovik.network.NetworkCallback;
import com.oplus.account.R;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import localserver.AccountServer;
import localserver.SignedInStart;
import localserver.VerifyEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code input of the safe verification's code page: opening the page sends a code and locks
 * resend while the countdown runs; when it ends, resend sends a new code.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitTimeInputViewTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void resendLockedUntilCountdownEndsThenSendsANewCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in, with the secondary token that the server gave this package.
        AccountServer server = SignedInStart.signedIn(app, "run-wes", "wes@example.com");
        // The refresh makes the package's secondary-token row exist, so the query on the next line
        // can read it.
        AcTokenManager.getInstance().refresh("package_install", AppInfoUtil.getDefaultSourceInfo());
        String secondary = AcTokenDbManager.querySecondaryToken(app.getPackageName()).getSecondaryToken();
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets the INTERNET capability, so code that checks the network's
        // capabilities sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The phone number 13800001234 is the one whose last four digits the page later shows
        // masked as "****1234".
        VerifyEndpoints.setAccount(server, secondary, "secret-pwd", "13800001234", null);

        // The status the safe verification asked for, and the intent its dialog starts the checks with.
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = status(secondary);
        UCVerifyRequestEntity request = new UCVerifyRequestEntity();
        request.operateKey = "modifyPassword";
        // The messenger wraps a main-looper handler, so anything the activity sends back runs on
        // the thread the test idles.
        request.messenger = new Messenger(new Handler(Looper.getMainLooper()));
        Intent intent = new Intent(app, SafeVerificationMainActivity2.class)
                .putExtra("intent_extra_safe_status_result", status)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", request)
                .putExtra("intent_extra_safe_launch_container", false);
        SafeVerificationMainActivity2 activity = Robolectric.buildActivity(SafeVerificationMainActivity2.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Choosing the phone entry is what triggers the first code send.
        findText(root, "****1234").performClick();
        String resendLabel = activity.getString(R.string.ac_string_ui_activity_register_button_resend);
        // Waits for three things together: a code recorded for the activity's process token, the
        // input view present, and its second child disabled because the countdown has started.
        waitFor(() -> VerifyEndpoints.sentCode(server, activity.processToken) != null
                && activity.findViewById(R.id.fragment_validate_sms_code_input_view) != null
                && !((WaitTimeInputView) activity.findViewById(R.id.fragment_validate_sms_code_input_view)).getChildAt(1).isEnabled());

        WaitTimeInputView input = activity.findViewById(R.id.fragment_validate_sms_code_input_view);
        // Relies on the input view's child order, with the resend button at index 1.
        Button resend = (Button) input.getChildAt(1);
        String first = VerifyEndpoints.sentCode(server, activity.processToken);
        // idleFor advances the looper's clock, so 30 seconds of countdown pass without waiting in
        // real time. Resend must still be locked and must not yet show its plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(resend.isEnabled());
        assertFalse(resendLabel.contentEquals(resend.getText()));

        // Makes 61 seconds in all, so the test passes only if the countdown ends after 30 seconds
        // and no later than 61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals(resendLabel, resend.getText().toString());
        resend.performClick();
        // The new code must differ from the first one, and resend must be locked again because a
        // new countdown has started.
        waitFor(() -> !first.equals(VerifyEndpoints.sentCode(server, activity.processToken)) && !resend.isEnabled());
        assertFalse(resend.isEnabled());

        // The typed code reaches the page, which opens its validate button.
        input.setInputEditText("482913");
        assertEquals("482913", input.getInputEditText());
        // Six typed digits are enough for the page to enable validation.
        assertTrue(activity.findViewById(R.id.validate_button).isEnabled());
    }

    /**
     * Sends the status request for the secondary token and the "modifyPassword" operation, then
     * waits for either callback. On error, answer holds a String such as "error 500", so the cast
     * to CommonResponse throws and the test stops there.
     */
    private static SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status(String secondary) throws Exception {
        // A one-element array lets the anonymous callback store a value the enclosing method can
        // read, since inner classes only capture effectively final locals.
        Object[] answer = new Object[1];
        new SafeGetVerificationStatusProtocol().sendRequest(1,
                new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(secondary, "modifyPassword", "app", "n1"),
                new NetworkCallback() {
                    @Override
                    public void onError(int code) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        answer[0] = result;
                    }
                }, null);
        waitFor(() -> answer[0] != null);
        return ((com.platform.usercenter.old.api.bean.CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>) answer[0]).data;
    }

    /**
     * Checks up to 500 times with a 10 ms sleep each time, about 5 seconds, idling the main looper
     * after each sleep so posted callbacks run. The final assert fails the test if the condition
     * never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given string
     * exactly, or null if none does. contentEquals compares characters, so styled text matches as
     * well.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
