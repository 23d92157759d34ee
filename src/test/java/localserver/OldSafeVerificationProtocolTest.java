package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrovik.network.NetworkCallback;
import com.platform.account.base.BizAgent;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old safe verification's protocols against the account server stand-in: the status names
 * the checks, a passed password check moves the process on, and the process then gives a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSafeVerificationProtocolTest {

    @Before
    public void setUp() throws Exception {
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        AccountServer server = AccountServer.start();
        AccountUrlManager.setServerUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
        VerifyEndpoints.setAccount(server, "user-1", "secret-pwd", "13800001234", null);
    }

    @Test
    public void passwordCheckGivesATicketAndAWrongPasswordIsRefused() throws Exception {
        CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> status = send(
                new SafeGetVerificationStatusProtocol(),
                new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam("user-1", "logoutAccount", "app", "n1"));
        assertTrue(status.isSuccess());
        assertEquals(SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT, status.data.checkType);
        assertEquals("validatePassword", status.data.authList.get(0).detailList.get(0).operateType);

        CommonResponse<SafeValidatePswProtocol.ValidatePswResult> wrong = send(new SafeValidatePswProtocol(),
                new SafeValidatePswProtocol.ValidatePswParam(status.data.processToken, "bad", "", "user-1"));
        assertFalse(wrong.isSuccess());

        CommonResponse<SafeValidatePswProtocol.ValidatePswResult> passed = send(new SafeValidatePswProtocol(),
                new SafeValidatePswProtocol.ValidatePswParam(status.data.processToken, "secret-pwd", "", "user-1"));
        assertTrue(passed.isSuccess());

        CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> result = send(
                new SafeQueryValidateResultProtocol(),
                new SafeQueryValidateResultProtocol.QueryValidateResultParam(passed.data.processToken, "user-1"));
        assertTrue(result.isSuccess());
        assertNotNull(result.data.ticketNo);
    }

    /** Sends one request and runs the main looper until its answer arrives. */
    @SuppressWarnings("unchecked")
    private static <T> T send(BaseProtocol<T> protocol, INetParam param) throws InterruptedException {
        Object[] answer = new Object[1];
        protocol.sendRequest(1, param, new NetworkCallback() {
            @Override
            public void onError(int code) {
                answer[0] = "error " + code;
            }

            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }
        }, null);
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(String.valueOf(answer[0]), answer[0] == null || answer[0] instanceof String);
        return (T) answer[0];
    }
}
