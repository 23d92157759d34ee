package com.platform.account.userinfo.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;

/**
 * Real-name query. The annotations mark the request for encryption and for an access token.
 */
public interface AcMyInfoApiService {

    @AcNeedEncrypt
    @AcNeedAccessToken
    @o("uc/v1/user-info/query-real-name")
    a_2<AcNetResponse<AcRealNameResponse, Object>> requestRealName();
}
