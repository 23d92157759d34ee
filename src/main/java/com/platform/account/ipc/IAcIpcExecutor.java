package com.platform.account.ipc;

import android.content.Context;
import android.os.ResultReceiver;

import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * Carries out one IPC request of a calling app and answers through its ResultReceiver.
 */
public interface IAcIpcExecutor {
    void execute(Context context, BasicInfoBean basicInfo, String bizTraceId, String params, ResultReceiver resultReceiver);
}
