/*
 * compute, run by ComputableLiveData, reads the device id, asks the view model's repository to
 * bind with the code, the third-party type and the force flag, and turns the AcApiResponse into an
 * AcNetResponse. Success carries the bind data; otherwise the result carries the error code and
 * the message, passed twice.
 */
package com.jalrovik.userrequest;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.BindBean;

/**
 * Binds a third-party account (force: also when it is bound to another account) with the
 * authorization code of the third party; the answer as an AcNetResponse.
 */
public final class BindThirdAccountRequest extends ComputableLiveData<AcNetResponse<BindBean.Response, Object>> {
    /**
     * The view model whose repository performs the bind in compute.
     */
    public final ThirdAuthBindViewModel viewModel;
    public final String thirdPartyType;
    public final String appId;
    public final String code;
    public final String accessToken;
    public final boolean force;
    public final String ticket;
    public final String processToken;
    public final AcSourceInfo sourceInfo;

    public BindThirdAccountRequest(ThirdAuthBindViewModel viewModel, String thirdPartyType, String appId, String code,
                                   String accessToken, boolean force, String ticket, String processToken, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.thirdPartyType = thirdPartyType;
        this.appId = appId;
        this.code = code;
        this.accessToken = accessToken;
        this.force = force;
        this.ticket = ticket;
        this.processToken = processToken;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<BindBean.Response, Object> compute() {
        // The device id is read from the application context, not from any screen.
        String deviceId = AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext());
        // The last argument is a fixed caller tag handed to the repository with each bind.
        AcApiResponse<BindBean.Response> response = viewModel.repository.bindThirdAccount(code, deviceId, thirdPartyType, force, "AcThirdAuthBindViewModel");
        if (response.isSuccess()) {
            return AcNetResponse.createSuccess(response.getData());
        }
        // A failure keeps the server's code so callers can tell error cases apart.
        return AcNetResponse.createError(response.getCode(), response.getMessage(), response.getMessage());
    }
}
