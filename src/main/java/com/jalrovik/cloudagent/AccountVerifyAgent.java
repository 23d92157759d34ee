package com.jalrovik.cloudagent;

import android.app.Activity;

import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;

/** Runs the account's second verification for the cloud SDK; the host app hands it in. */
public interface AccountVerifyAgent {
    void startVerify(Activity activity, CloudVerifyBusinessParam param, VerifyResultCallBack callBack);

    /** Gets the verification result, or null when there is none. */
    interface VerifyResultCallBack {
        void onResult(CloudVerifyResult result);
    }
}
