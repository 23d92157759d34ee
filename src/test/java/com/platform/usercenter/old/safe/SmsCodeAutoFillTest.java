/*
 * Runs the old check end to end on the Robolectric main looper. It grants the SMS permissions,
 * marks the device online, signs in against the local account server and gives the account a
 * password and a bound mobile. The request passes through the compatible page to the old check's
 * screen, whose next started activity opens the choice page; picking the mobile makes the server
 * send a code. Two SMS broadcasts built by deliverPdu test the autofill, and confirming sends the
 * caller's messenger a passed answer. Each wait polls with idle for up to 100 rounds of 50 ms.
 */
package com.platform.usercenter.old.safe;

import static localserver.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrovik.safeverify.SafeValidateSmsCodeFragment;
import com.oplus.account.R;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import localserver.AccountServer;
import localserver.SignedInStart;
import localserver.VerifyEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Old safe verification (a caller without the new verify parameters, through
 * VerifyCompatibleActivity and /verify/old_activity2): on the mobile code page, with the SMS
 * permission given, the text message carrying the code fills it in (one without a code of the
 * sent length fills nothing); confirming passes the check.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeAutoFillTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void receivedSmsFillsTheCodeAndPassesTheCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SMS permission is given; the test sends the SMS as the system (which holds BROADCAST_SMS).
        shadowOf(app).grantPermissions("android.permission.RECEIVE_SMS", "android.permission.BROADCAST_SMS");
        // Gives the active network the internet capability so the app sees the device as online
        // before any request.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Signed in, with the secondary token that the server gave this package.
        AccountServer server = SignedInStart.signedIn(app, "run-sam", "sam@example.com");
        // The token refresh runs before the secondary token is read, so the query below finds the
        // token the server gave this package.
        AcTokenManager.getInstance().refresh("package_install", AppInfoUtil.getDefaultSourceInfo());
        VerifyEndpoints.setAccount(server, AcTokenDbManager.querySecondaryToken(app.getPackageName()).getSecondaryToken(),
                "secret-pwd", "13800006789", null);
        List<String> answers = new ArrayList<>();
        UCVerifyRequestEntity request = new UCVerifyRequestEntity();
        request.operateKey = "modifyPassword";
        request.requestCode = "request-2";
        request.appId = "caller-app";
        // Collects the result string of each message the check sends back; the handler runs on the
        // main looper, which idle drains.
        request.messenger = new Messenger(new Handler(Looper.getMainLooper(),
                msg -> answers.add(msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR"))));
        Activity compatible = Robolectric.buildActivity(VerifyCompatibleActivity.class,
                new Intent(app, VerifyCompatibleActivity.class).putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", request)).setup().get();
        // Builds the old check's screen from the intent the compatible page started, instead of
        // letting Robolectric start it.
        Activity check = Robolectric.buildActivity(SafeVerificationActivity2.class,
                shadowOf(compatible).getNextStartedActivity()).setup().get();
        Intent main = null;
        // Polls until the old check has asked the server and started its next page; main stays
        // null while it waits.
        for (int i = 0; i < 100 && main == null; i++) {
            idle();
            main = shadowOf(check).getNextStartedActivity();
        }
        assertNotNull(main);
        SafeVerificationMainActivity2 page = Robolectric.buildActivity(SafeVerificationMainActivity2.class, main).setup().get();
        idle();
        // The second choice is the bound mobile.
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getChildAt(2).performClick();
        String code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            idle();
            // The server keeps the code sent for this process token, so polling it waits until the
            // send request has reached the server.
            code = VerifyEndpoints.sentCode(server, page.processToken);
        }
        assertNotNull(code);
        SafeValidateSmsCodeFragment codePage = (SafeValidateSmsCodeFragment) page.fragments.get(page.fragments.size() - 1);
        // Waits until the code page knows the code's length, which stays 0 until then; the
        // autofill matches codes of that length.
        for (int i = 0; i < 100 && codePage.codeLength == 0; i++) {
            idle();
        }

        EditText input = find(page.findViewById(R.id.fragment_validate_sms_code_input_view), EditText.class);
        // A message without a code of the sent length fills nothing and keeps the page listening.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("Call 10086 for help")}));
        idle();
        assertEquals("", input.getText().toString());
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("Your code is " + code + ", valid 5 min")}));
        idle();
        // The second message holds the sent code, so the input now shows exactly that code.
        assertEquals(code, input.getText().toString());
        page.findViewById(R.id.validate_button).performClick();
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            idle();
        }
        // The first answer is the check's result JSON, and its request code must match the one set
        // on the request.
        JSONObject answer = new JSONObject(answers.get(0));
        assertTrue(answer.toString(), answer.getBoolean("isSuccess"));
        assertEquals("request-2", answer.getString("requestCode"));
    }

    /** A GSM SMS-DELIVER PDU from 1065 with the body in UCS2. */
    private static byte[] deliverPdu(String body) {
        // Writes a fixed header and then the body in UTF-16BE, two bytes per character. The
        // header's last byte is the body's byte count, so "Call 10086 for help" (19 characters)
        // gives 38. That single byte holds bodies of at most 255 bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x01, 0x65, 0x00, 0x08,
                0x52, 0x21, 0x71, 0x41, 0x05, 0x00, 0x00, (byte) text.length});
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }

    /**
     * One polling round: a 50 ms sleep lets work on other threads move on, then everything queued
     * on the main looper runs.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
