/*
 * Handles "USER_INFO_CHANGE_NOTIFY" pushes by refreshing the user's info from the server and
 * notifying listeners when it succeeds. The core provider from the router must exist and hold an
 * access token, otherwise the method returns false. A start trace is uploaded, and the stored
 * account token is read from the token database. A missing token, or one whose login status is
 * "-1", yields a locally built error response with an error trace. Otherwise UserInfoRefresher
 * runs with source "push" and an end trace follows. A successful response with data triggers
 * UserInfoChangeNotifier with the application context; any other outcome is only logged.
 */
package com.jalrovik.push2;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.broadcast.UserInfoChangeNotifier;
import com.jalrovik.common.TraceMaps;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.jalrovik.source.SourceInfoHelper;
import com.jalrovik.trace.AcTraceManager;
import com.jalrovik.userinfo.UserInfoRefresher;
import com.jalrovik.usertrace.UserInfoTraceHelper;
import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

public final class UserInfoChangePushHandler implements IAcPushHandler {
    public final Context appContext;

    public UserInfoChangePushHandler(Context context) {
        // The application context is kept because it is later passed to UserInfoChangeNotifier
        // after the refresh.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final String getPushType() {
        return "USER_INFO_CHANGE_NOTIFY";
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i("AcUserInfoChangePushHandler", "handleMessage");
        ICoreProvider iCoreProvider = (ICoreProvider) Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (iCoreProvider == null) {
            AccountLogUtil.e("AcUserInfoChangePushHandler", "IAccountCoreProvider is null");
            return false;
        } else if (TextUtils.isEmpty(iCoreProvider.getAccessToken())) {
            AccountLogUtil.e("AcUserInfoChangePushHandler", "Userinfo refresh, but accessToken is empty");
            return false;
        } else {
            AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo();
            AccountLogUtil.i("AcUserInfoManager", "start refresh");
            AcTraceManager traceManager = AcTraceManager.Holder.INSTANCE;
            HashMap startMap = TraceMaps.newMap("method_id", "refresh_start", 5, "log_tag", "ac_userinfo_manager");
            startMap.put("event_id", "refresh");
            startMap.put("type", "background");
            startMap.put("method", "start");
            // The trace map is wrapped read-only before upload, so the upload call cannot change
            // it.
            traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(startMap));
            AcAccountToken token = AcTokenDbManager.queryAccountToken();
            AcNetResponse response;
            if (token == null) {
                AccountLogUtil.w("AcUserInfoManager", "refresh acAccountToken is null");
                traceManager.upload(sourceInfo, null, UserInfoTraceHelper.buildError("-319005", "acAccountToken is null"));
                // The local error response reuses the code and message from the trace just
                // uploaded, so the final log line below reports the same -319005 code.
                response = AcNetResponse.createError(-319005, "acAccountToken is null", "");
            } else if ("-1".equals(token.getLoginStatus())) {
                AccountLogUtil.w("AcUserInfoManager", "refresh AcAccountToken is invalid");
                traceManager.upload(sourceInfo, null, UserInfoTraceHelper.buildError("4043", "AcAccountToken is invalid"));
                response = AcNetResponse.createError(4043, "AcAccountToken is invalid", "");
            } else {
                // The end trace is uploaded only on this path. The two token error paths upload
                // their error trace in its place.
                response = UserInfoRefresher.refresh(SourceInfoHelper.getSourceInfo(), "push");
                HashMap endMap = TraceMaps.newMap("method_id", "refresh_end", 5, "log_tag", "ac_userinfo_manager");
                endMap.put("event_id", "refresh");
                endMap.put("type", "background");
                endMap.put("method", "end");
                traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(endMap));
                AccountLogUtil.i("AcUserInfoManager", "end refresh");
            }
            // Failure here covers the locally built errors above and also a server response that
            // succeeded but carried no data.
            if (response.isSuccess() && response.getData() != null) {
                AccountLogUtil.i("AcUserInfoChangePushHandler", "Userinfo refresh success!");
                UserInfoChangeNotifier.notifyChanged(this.appContext);
            } else {
                AccountLogUtil.e("AcUserInfoChangePushHandler", "Userinfo refresh fail, code = " + response.getCode() + " msg = " + response.getError().getMessage());
            }
            // As with the preconditions above, false is kept for a missing provider or token. A
            // refresh that fails still counts as handled.
            return true;
        }
    }
}
