package com.platform.account.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.transfer2.CommonUtils;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.base.log.AccountLogUtil;

/**
 * The push message service: the push platform starts it with its message intent (type 4103, the
 * message in data_extra). The push SDK's parse hands each data message back here, and its
 * dataExtra goes to the account init's check and dispatch (isAccountEnabled).
 */
public class AcPushMessageService extends Service implements IDataMessageCallBackService {
    private static final String TAG = "AcPushMessageService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonUtils.parseIntent(getApplicationContext(), intent, this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
        IAccountInitProvider init = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (init == null) {
            AccountLogUtil.e(TAG, "processMessage: no account init");
            return;
        }
        AccountLogUtil.i(TAG, "processMessage, taken: " + init.isAccountEnabled(message.getDataExtra()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
