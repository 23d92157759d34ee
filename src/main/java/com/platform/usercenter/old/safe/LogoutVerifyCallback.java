package com.platform.usercenter.old.safe;

import com.jalrovik.reflect.GsonTypeToken;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * Type token for the logout response.
 */
class LogoutVerifyCallback extends GsonTypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
}
