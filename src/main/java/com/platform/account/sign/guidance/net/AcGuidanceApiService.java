package com.platform.account.sign.guidance.net;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.j;
import com.jalrovik.zs.o;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

/**
 * Guidance endpoints. Both need an access token and V1 encryption, and take caller-built headers.
 */
public interface AcGuidanceApiService {

    /**
     * The data part of the response arrives as a raw String.
     */
    @o("uc/v1/ocloud-guide/info")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    a_2<AcNetResponse<String, Object>> getOCloudGuideConfig(@j Map<String, String> headers);


    /**
     * Connect, read and write timeouts are all 500 here, far tighter than the other call in this
     * interface.
     */
    @o("completion/v1/page-config/get")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    a_2<AcNetResponse<AcInformationResponse, Object>> getPageConfig(@j Map<String, String> headers, @com.jalrovik.zs.a_2 AcInformationParam request);
}
