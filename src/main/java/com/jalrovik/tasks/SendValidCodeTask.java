/*
 * Runs the send call synchronously through the shared net client, so it belongs on a worker
 * thread, and turns the response into a SendValidCodeRequestResult. Success carries the code
 * length from the server. Failure maps the response to a chain error, passing the network error
 * code along with it. Each outcome is logged through logSendStart before it is posted, and on
 * success the countdown starts before the result is posted.
 */
package com.jalrovik.tasks;

import com.jalrovik.chainerror.ChainErrors;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.sendvalidcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Sends a valid code for the running login/register process and posts the outcome to the view
 * model's sendResult; a code that went out starts the resend countdown when asked to.
 */
public final class SendValidCodeTask implements Runnable {
    private final SendValidCodeVMImpl owner;
    private final boolean needCountDown;
    private final LoginRegisterSourceInfo sourceInfo;
    private final SendValidCodeBean bean;

    public SendValidCodeTask(SendValidCodeVMImpl owner, boolean needCountDown, LoginRegisterSourceInfo sourceInfo,
                             SendValidCodeBean bean) {
        this.owner = owner;
        this.needCountDown = needCountDown;
        this.sourceInfo = sourceInfo;
        this.bean = bean;
    }

    @Override
    public void run() {
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        AcNetResponse<SendValidCodeData, Object> response = client.execute(
                client.create(LoginRegisterNetService.class).sendValidCode(bean), sourceInfo.getSourceInfo());
        // Success needs both the success flag and data, since the code length is read from the
        // data; a success with no data counts as a failure.
        boolean success = response.isSuccess() && response.getData() != null;
        SendValidCodeRequestResult result;
        if (success) {
            result = new SendValidCodeRequestResult(LoginRegisterErrorConstants.SUCCESS,
                    response.getData().getCodeLength());
            if (needCountDown) {
                owner.startCountDown();
            }
        } else {
            LoginRegisterChainError error = ChainErrors.fromResponse(LoginRegisterErrorConstants.NETWORK_ERROR_CODE,
                    response);
            result = new SendValidCodeRequestResult(error, 0);
        }
        SendValidCodeVMImpl.logSendStart(sourceInfo.getSourceInfo(), bean.getValidCodeType(), needCountDown, success,
                success ? "" : result.getLoginRegisterChainError().getInnerErrorMsg());
        // postValue lets observers receive the result on the main thread even though this runs
        // elsewhere.
        owner.sendResult.postValue(result);
    }
}
