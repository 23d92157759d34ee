package com.platform.account.sign.logout.api;

import com.jalrovik.net.NetCall;
import com.jalrovik.http.HeaderMap;
import com.jalrovik.http.Post;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public interface AcProtectApiService {
    /**
     * 查询设备守护状态
     *
     * @param headerMap 请求头
     * @return NetCall
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @Post("/uc/v1/family-guardian/query-device-guardian-status")
    NetCall<AcNetResponse<AcProtectStatusResponse, Object>> requestProtectStatus(
            @HeaderMap Map<String, String> headerMap);

    /**
     * 发起移除守护设备的申请
     *
     * @param headerMap 请求头
     * @return NetCall
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @Post("/uc/v1/family-guardian/apply-unfreeze-device")
    NetCall<AcNetResponse<Object, Object>> requestRemoveProtectApply(
            @HeaderMap Map<String, String> headerMap);
}
