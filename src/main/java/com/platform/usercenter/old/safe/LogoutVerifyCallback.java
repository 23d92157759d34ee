package com.platform.usercenter.old.safe;

import com.google.gson.reflect.TypeToken;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * Type token for the logout response.
 */
class LogoutVerifyCallback extends TypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
}
