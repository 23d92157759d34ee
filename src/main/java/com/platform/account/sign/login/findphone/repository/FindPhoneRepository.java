/*
 * Puts the duid and ssoid into a map request and sends it synchronously through the shared network
 * manager. The wrapped response is returned for the caller to check for success and data.
 */
package com.platform.account.sign.login.findphone.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the account name of the account that the find-phone app is bound to.
 */
public class FindPhoneRepository {
    /**
     * The service is made once for each repository from the shared net manager's request services.
     */
    private final LoginRegisterNetService mService =
            AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class);

    /**
     * retrofitCallSync waits for the reply, so this method must run off the main thread.
     */
    @WorkerThread
    public AcNetResponse<AcQueryAcNameByIdResponse, Object> queryAccountNameByAccountId(AcSourceInfo sourceInfo,
                                                                                      String duid, String ssoid) {
        Map<String, Object> request = new HashMap<>();
        request.put("duid", duid);
        request.put("ssoid", ssoid);
        return AcAppNetManager.getInstance().retrofitCallSync(mService.queryAccountNameById(request), sourceInfo);
    }
}
