package com.platform.account.userinfo.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.CloudStatusParam;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;

/**
 * Security score and cloud backup queries. CloudStatusParam signs itself when it is built, and the
 * backup reply carries only a code and a message.
 */
public interface UserGuideApi {

    /**
     * 安全评分
     */
    @o("api/security/center/v836/score")
    a_2<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(
            @com.jalrovik.zs.a_2 SettingGetSafeCenterScoreBean.Request body);


    /**
     * cloud 备份状态
     */
    @o("api/third-party/cloud/ua-backup")
    a_2<AcApiResponse<BackUpBean>> queryCloudStatus(@com.jalrovik.zs.a_2 CloudStatusParam body);


}
