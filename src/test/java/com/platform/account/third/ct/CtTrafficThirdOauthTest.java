/*
 * Checks carrier one-key sign-in in two steps against the local account server. First the carrier
 * oauth returns a pre-token JSON for the SIM's line number. Then the pre-token's access code is
 * exchanged through the traffic-login repository for the same masked number. setUp points the
 * account URLs at a newly started local server before any request is made.
 */
package com.platform.account.third.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.platform.account.base.BizAgent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.login.traffic.repository.AcTrafficLoginRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Carrier one-key sign-in: the carrier's pre-token for the SIM, then the number it stands for. */
@RunWith(RobolectricTestRunner.class)
public class CtTrafficThirdOauthTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every answer the oauth callback gives, so the test can check that exactly one
     * arrived and what it held.
     */
    private final List<ThirdOauthResponse<AuthorizedBean>> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // The account modules read their context from BizAgent, so it must be set before the oauth
        // or repository runs.
        BizAgent.getInstance().setAppContext(app);
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
    }

    @Test
    public void preTokenOfTheSimFetchesItsMaskedNumber() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the shadowed SIM a line number, so the masked form can be checked: 13312345678
        // keeps its first three and last four digits and becomes 133****5678.
        shadowOf(tm).setLine1Number("13312345678");

        // No activity is passed. The size check right after shows the answer arrives before
        // reqOauth returns, with no looper idling.
        new CtTrafficThirdOauth(app).reqOauth(null, answers::add);

        assertEquals(1, answers.size());
        assertTrue(ThirdOauthResponse.isSuccess(answers.get(0).getCode()));
        // The access token is itself a JSON string holding the masked "number" and the
        // "accessCode" used in the second step.
        JSONObject preToken = new JSONObject(answers.get(0).getData().getAccessToken());
        assertEquals("133****5678", preToken.getString("number"));

        // The second step sends only the pre-token's access code; the other three request fields
        // are left empty.
        AcNetResponse<AcFetchPhoneResponse, Object> phone = new AcTrafficLoginRepository().fetchUserPhoneNumber(
                new LoginRegisterSourceInfo(),
                new AcFetchPhoneRequest(preToken.getString("accessCode"), "", "", ""));
        assertTrue(phone.isSuccess());
        assertEquals("133****5678", phone.getData().maskedMobile);
    }
}
