package com.platform.account.security.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.j;
import com.jalrovik.zs.o;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public interface AcLoginSecurityApiService {

    /**
     * 查询设备在线信息
     */
    @o("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    a_2<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    /**
     * 获取可信设备码
     */
    @o("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AcNeedAccessToken
    a_2<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(@j Map<String, String> headers);

}
