package com.jalrovik.userinfoapi;

import com.jalrovik.httpannotation.Body;
import com.jalrovik.httpannotation.Endpoint;
import com.jalrovik.httpcall.Call;
import com.jalrovik.netannotation.RequestMarker;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

public interface CloudStatusApi {
    /**
     * The path has no leading slash, unlike SettingConfigApi. The response holds a single cloud
     * status object.
     */
    @RequestMarker
    @Endpoint("uc/v1/ocloud/ua-backup")
    @AcNeedEncrypt
    Call<AcNetResponse<AcCloudStatusResponse, Object>> queryCloudStatus(@Body AcCloudStatusRequest acCloudStatusRequest);
}
