/*
 * Requests the SMS verification code for phone login. It builds a Retrofit call through the shared
 * AcAppNetManager and runs it synchronously, which is why the method is marked for a worker thread
 * and must not be called on the main thread.
 */
package com.platform.account.sign.login.sms.repository;

import androidx.annotation.WorkerThread;

import retrofit2.Call;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class PhoneSmsUpRepo {
    /**
     * 获取手机登录短信验证码
     *
     * @param infoResponse 登录资源信息
     * @param request      请求参数
     * @return AcNetResponse<AcSmsRandCodeResponse, Object>
     */
    @WorkerThread
    public AcNetResponse<AcSmsRandCodeResponse, Object> getRandCode(LoginRegisterSourceInfo infoResponse, AcSmsRandCodeRequest request) {
        Call<AcNetResponse<AcSmsRandCodeResponse, Object>> response = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .getSmsRandCode(request);
        // The call blocks until the response arrives. The source info taken from infoResponse goes
        // along with the call, so infoResponse must not be null.
        return AcAppNetManager.getInstance().retrofitCallSync(response, infoResponse.getSourceInfo());
    }
}
