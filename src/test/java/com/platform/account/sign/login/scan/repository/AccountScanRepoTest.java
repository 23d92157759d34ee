/*
 * Calls AccountScanRepo directly against a freshly started account server. It generates a QR code,
 * checks its state before any scan, cancels it, and checks that the state becomes cancelled. Every
 * call uses the same source info and device id, and the qid from the first response ties the later
 * calls together.
 */
package com.platform.account.sign.login.scan.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.account.base.BizAgent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan sign-in: a QR code from the account server stand-in, its state, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class AccountScanRepoTest {

    private final AccountScanRepo repo = new AccountScanRepo();
    private final LoginRegisterSourceInfo sourceInfo = new LoginRegisterSourceInfo();

    /**
     * The app context must be set, and the server URL pointed at a new server, before any repo
     * call goes out.
     */
    @Before
    public void setUp() {
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        AccountUrlManager.setServerUrl(RuntimeEnvironment.getApplication(), AccountServer.start().baseUrl());
    }

    @Test
    public void generatedCodeWaitsForScanUntilCancelled() {
        AcNetResponse<GenerateQrCodeResult, Object> generated =
                repo.generateQrCode(sourceInfo, "duid-1", new GenerateQrCodeRequest(null));
        assertTrue(generated.isSuccess());
        String qid = generated.getData().getQid();
        assertTrue(generated.getData().getQrcodeUrl().endsWith(qid));

        AcNetResponse<CheckQrCodeResult, Object> waiting = repo.checkQrCode(sourceInfo, "duid-1", new CheckQrCodeRequest(qid));
        assertTrue(waiting.isSuccess());
        // An empty status means the code exists but has not been scanned.
        assertEquals("", waiting.getData().getQrCodeStatus());

        assertTrue(repo.cancelQrCodeLogin(sourceInfo, "duid-1", qid).isSuccess());
        AcNetResponse<CheckQrCodeResult, Object> cancelled = repo.checkQrCode(sourceInfo, "duid-1", new CheckQrCodeRequest(qid));
        // valueOf throws IllegalArgumentException for a string that names no constant, so this
        // also fails if the status is not a QrCodeStatus name.
        assertEquals(QrCodeStatus.CANCELED_AUTHORIZE, QrCodeStatus.valueOf(cancelled.getData().getQrCodeStatus()));
    }
}
