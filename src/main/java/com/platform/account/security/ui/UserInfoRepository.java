package com.platform.account.security.ui;

import android.app.Activity;

import com.jalrovik.router.PageRouter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;

/**
 * Opens the user info pages that the security pages lead to.
 */
public final class UserInfoRepository {
    private UserInfoRepository() {
    }

    /** Opens the modify-password page for the caller package and trace id given. */
    public static void gotoResetPassword(Activity activity, String traceId, String packageName) {
        AcSourceInfo sourceInfo = new AcSourceInfo(packageName, "", "", "", "");
        sourceInfo.setAppTraceId(traceId);
        PageRouter.build("/user_info/modify/password")
                .withString(AcSourceInfo.EXTRA_SOURCE_INFO, JsonUtil.toJson(sourceInfo))
                .navigation(activity);
    }
}
