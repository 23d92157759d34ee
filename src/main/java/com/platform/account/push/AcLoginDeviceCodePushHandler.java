/*
 * Reacts to a device-verification push by fetching a trusted-device code and showing it in a
 * verification dialog. It resolves the core data provider through the router and requires a
 * non-empty access token, then makes a blocking request tagged with the DUID header. On success
 * the launch of UserVerificationDialogActivity is posted to the main thread, with the code, device
 * name and business type as extras. The boolean result tells the push queue whether the message
 * counts as consumed.
 */
package com.platform.account.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import java.util.HashMap;

/**
 * 账号专用 PUSH 处理类
 */
public class AcLoginDeviceCodePushHandler implements IAcPushHandler {
    private static final String TAG = "AcLoginDeviceCodePushHandler";

    private final Context mContext;

    public AcLoginDeviceCodePushHandler(Context context) {
        // The application context keeps the handler from holding an Activity; since it has no
        // task, the launch below needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushMsg) {

        AccountLogUtil.i(TAG, "handleMessage");

        ICoreProvider dataProvider = (ICoreProvider) ArouterRouter.getInstance()
                .build("/acDataCenter/DataCenterProvider").navigation();
        if (dataProvider == null) {
            AccountLogUtil.e(TAG, "IAccountCoreProvider is null");
            return false;
        }
        // Returning false leaves the message cached in AcPushMsgQueue, so another handler or a
        // later subscription can still take it.
        if (TextUtils.isEmpty(dataProvider.getAccessToken())) {
            AccountLogUtil.e(TAG, "handleMessage error: accessToken is empty");
            return false;
        }

        HashMap<String, String> addHeadMap = new HashMap<>();
        addHeadMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        // The repository returns its response directly, so this blocks the dispatching thread,
        // which under AcPushMsgQueue is its single worker, hence the hop to the main thread for
        // UI.
        AcNetResponse deviceCode = LoginSecurityRepository.getInstance().getTrustedDeviceCode(addHeadMap,AppInfoUtil.getDefaultSourceInfo());
        if (deviceCode.isSuccess() && deviceCode.getData() != null) {
            AccountAppExecutors.get().mainThread().execute(() -> {
                        Intent intent = new Intent(mContext, UserVerificationDialogActivity.class);
                        intent.putExtra("EXTRA_VALIDATECODE", ((TrustedDeviceCode) deviceCode.getData()).getValidateCode());
                        intent.putExtra("EXTRA_DEVICENAME", ((TrustedDeviceCode) deviceCode.getData()).getDeviceName());
                        intent.putExtra("EXTRA_VALEDATE_TYPE", ((TrustedDeviceCode) deviceCode.getData()).getValidateBusinessType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        AccountLogUtil.i(TAG, "handleMessage success! open dialog");
                    }
            );
        } else {
            AccountLogUtil.e(TAG, "handleMessage error: code " + deviceCode.getCode());
        }

        // True is returned even when the fetch failed, so the queue drops the message and no later
        // handler retries it.
        return true;
    }

    @Override
    public String getPushType() {
        return "VALIDATE_DEVICE";
    }
}
