/*
 * Declares the user-center queries: cloud backup status for a given token and user id, and the
 * security-center score driven by two flags and a log tag.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;

public interface IUserCenterRepository {

    AcApiResponse<BackUpBean> queryCloudStatusEntry(String accessToken, String ssoId);

    /**
     * 获取安全中心评分
     */
    AcApiResponse<SettingGetSafeCenterScoreBean.Response> querySecurityCenterScore(boolean isSupportRecovery,
                                                                                       boolean securityItem, String logTag);
}
