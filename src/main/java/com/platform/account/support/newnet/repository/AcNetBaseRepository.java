/*
 * Queries the server for the current user's token status in one blocking call, then fills in the
 * reply from the locally stored user record before returning it. The record comes from the
 * router's core provider: its ssoid goes into the request, and its avatar and account name are
 * later written into the response data.
 */
package com.platform.account.support.newnet.repository;

import android.text.TextUtils;

import retrofit2.Call;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.service.AcNetBaseService;

import java.util.Map;

public class AcNetBaseRepository {
    private final static String TAG = "AcIntercept.Repository";

    /**
     * Runs synchronously on the calling thread through retrofitCallSync; it requires the core
     * provider to return a stored user record, since dbUserInfo is read without a null check.
     */
    public static AcNetResponse<TokenStatusBean.Response, Object> queryTokenStatus(Map<String, String> headers, AcSourceInfo sourceInfo) {
        AcDbUserInfo dbUserInfo = ArouterRouter.getInstance().navigation(ICoreProvider.class).getDbUserInfo();
        TokenStatusBean.Request request = new TokenStatusBean.Request(dbUserInfo.ssoid);
        Call<AcNetResponse<TokenStatusBean.Response, Object>> call = AcAppNetManager.getInstance().getAcNetRequestService(AcNetBaseService.class)
                .queryTokenStatus(headers, request);
        AcNetResponse<TokenStatusBean.Response, Object> netresponse = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);

        // When the reply carries no data, nothing is patched and the response is only logged and
        // returned.
        if (netresponse.getData() != null) {
            netresponse.getData().avatarUrl = dbUserInfo.avatar;
            String content = netresponse.getData().expiredCauseTitle;
            // replace swaps every occurrence of the placeholder, e.g. "{0} expired" with account
            // name "demo" becomes "demo expired"; a title without {0} is left as sent.
            if (!TextUtils.isEmpty(content) && content.contains("{0}")) {
                content = content.replace("{0}", dbUserInfo.accountName);
                netresponse.getData().expiredCauseTitle = content;
            }
        }
        AccountLogUtil.i(TAG, "queryTokenStatus=" + JsonUtil.toJson(netresponse));
        return netresponse;
    }

}
