package com.platform.account.sign.invalid;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Service for the freeze link. The request body signs itself when it is constructed.
 */
public interface AcLoginTokenInvalidApiService {
    /**
     * 获取冻结链接URL
     *
     * @param request {@link GetFreezeUrlBean.Request}
     */
    @o("api/v8.32/common-check/get-business-url")
    a_2<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@com.jalrovik.zs.a_2 GetFreezeUrlBean.Request request);
}
