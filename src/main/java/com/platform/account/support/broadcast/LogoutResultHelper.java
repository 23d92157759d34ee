package com.platform.account.support.broadcast;

import android.content.Context;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * What the app resets once an account has signed out: the oversea op state of oversea builds and
 * the date of the last secondary token refresh.
 */
public final class LogoutResultHelper {
    private static final String TAG = "LogoutResultHelper";
    static final String KEY_LAST_REFRESH_SECONDARY_TOKEN_DATE = "key_last_refresh_secondarytoken_date";

    private LogoutResultHelper() {
    }

    public static void dealLogoutSuccess(Context context, boolean statisticsTime) {
        try {
            IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) ArouterRouter.getInstance()
                    .build("/diff_account_oversea/oversea_op").navigation();
            if (provider != null && AppInfoUtil.isOverseaOp(context)) {
                provider.resetOversea();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        AccountLogUtil.i(TAG, "dealLogoutSuccess, statisticsTime=" + statisticsTime);
        SPreferenceCommonHelper.put(context, KEY_LAST_REFRESH_SECONDARY_TOKEN_DATE, 0L);
    }
}
