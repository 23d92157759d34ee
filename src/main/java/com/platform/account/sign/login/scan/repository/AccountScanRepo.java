/*
 * Wraps three blocking network calls used by QR sign-in: generating a code, checking its status
 * and cancelling the login. Each method puts the device id in a header map under X-Sys-DUID, gets
 * LoginRegisterNetService from AcAppNetManager and runs the call synchronously, tagged with the
 * source info taken from the LoginRegisterSourceInfo argument. The calls block until a response
 * arrives, so they are marked @WorkerThread and must be called off the main thread.
 */
package com.platform.account.sign.login.scan.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AccountScanRepo {

    /**
     * The response is the server result typed as GenerateQrCodeResult, and the second type
     * parameter is left as Object.
     */
    @WorkerThread
    public AcNetResponse<GenerateQrCodeResult, Object> generateQrCode(LoginRegisterSourceInfo loginRegisterSourceInfo,
                                                                      String duid,
                                                                      GenerateQrCodeRequest request) {
        Map<String, String> header = new HashMap<>();
        // A new header map is built on every call, so headers are never shared between requests.
        header.put("X-Sys-DUID", duid);

        Call<AcNetResponse<GenerateQrCodeResult, Object>> call = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).generateQrCode(header, request);
        // loginRegisterSourceInfo is dereferenced without a check, so a null argument throws
        // before any response comes back.
        return AcAppNetManager.getInstance().retrofitCallSync(call, loginRegisterSourceInfo.getSourceInfo());
    }
    

    @WorkerThread
    public AcNetResponse<CheckQrCodeResult, Object> checkQrCode(LoginRegisterSourceInfo loginRegisterSourceInfo,
                                                               String duid,
                                                               CheckQrCodeRequest request) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Sys-DUID", duid);

        // Checking status uses the same header and the same synchronous path as generation. Only
        // the service method and the result type differ.
        Call<AcNetResponse<CheckQrCodeResult, Object>> call = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).checkQrCode(header, request);
        return AcAppNetManager.getInstance().retrofitCallSync(call, loginRegisterSourceInfo.getSourceInfo());
    }
    
    @WorkerThread
    public AcNetResponse<Object, Object> cancelQrCodeLogin(LoginRegisterSourceInfo loginRegisterSourceInfo,
                                                             String duid,
                                                             String qid) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Sys-DUID", duid);

        // Cancelling reuses CheckQrCodeRequest as its body, wrapping only the qid, and returns a
        // response whose result is untyped.
        Call<AcNetResponse<Object, Object>> call = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).cancelQrCodeLogin(header, new CheckQrCodeRequest(qid));
        return AcAppNetManager.getInstance().retrofitCallSync(call, loginRegisterSourceInfo.getSourceInfo());
    }
    
}
