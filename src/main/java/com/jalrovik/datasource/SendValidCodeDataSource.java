package com.jalrovik.datasource;

import com.jalrovik.chainerror.ChainErrors;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The data source of a sign-in or register chain's requests; a failed answer becomes the step's
 * chain error here.
 */
public final class SendValidCodeDataSource {
    public static LoginRegisterChainError toChainError(LoginRegisterChainError base, AcNetResponse response) {
        return ChainErrors.fromResponse(base, response);
    }
}
