package com.platform.account.userinfo.repository;

import com.platform.account.support.net.bean.AcApiResponse;

/**
 * The user's settings that change through the server; each call blocks.
 */
public interface ISettingUserInfoRepository {

    /** Changes the login password, given the old one; via tells where the change came from. */
    AcApiResponse<String> updateUserLoginPasswordByOldPwd(String oldPwd, String newPwd, String via, String reqPkg);
}
