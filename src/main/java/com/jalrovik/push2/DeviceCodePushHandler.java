/*
 * Handles "VALIDATE_DEVICE" push messages by requesting a trusted device code from the server. The
 * core provider is looked up through the router. Without it, or without an access token, the
 * message is rejected with false. Otherwise the request runs with the app's source info. A
 * successful response with data is posted to the main executor through SwitchRunnable, and a
 * failure is only logged. The push body's contents are not read.
 */
package com.jalrovik.push2;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.security.api.AcLoginSecurityApiService;
import com.jalrovik.common.SwitchRunnable;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.net.AcNetClient;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class DeviceCodePushHandler implements IAcPushHandler {
    public final Context appContext;

    public DeviceCodePushHandler(Context context) {
        // Only the application context is kept, so the handler does not hold on to the context it
        // was created with.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final String getPushType() {
        return "VALIDATE_DEVICE";
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i("AcLoginDeviceCodePushHandler", "handleMessage");
        ICoreProvider iCoreProvider = (ICoreProvider) Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (iCoreProvider == null) {
            AccountLogUtil.e("AcLoginDeviceCodePushHandler", "IAccountCoreProvider is null");
            return false;
        } else if (TextUtils.isEmpty(iCoreProvider.getAccessToken())) {
            AccountLogUtil.e("AcLoginDeviceCodePushHandler", "handleMessage error: accessToken is empty");
            return false;
        } else {
            AcNetClient client = AcNetClient.Holder.INSTANCE;
            AcLoginSecurityApiService api = client.create(AcLoginSecurityApiService.class);
            AcSourceInfo sourceInfo = AppInfoUtil.getSourceInfo();
            // The response is returned directly to this method, so handleMessage waits for the
            // request on the calling thread.
            AcNetResponse response = client.execute(api.getTrustedDeviceCode(new java.util.HashMap<>()), sourceInfo);
            if (response.isSuccess() && response.getData() != null) {
                // The response is handed to the main thread here, rather than handled on the
                // thread that ran the request.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new SwitchRunnable(25, this, response));
            } else {
                AccountLogUtil.e("AcLoginDeviceCodePushHandler", "handleMessage error: code " + response.getCode());
            }
            // true means the message was taken in once the preconditions passed, even when the
            // request failed.
            return true;
        }
    }
}
