package com.platform.account.acwebview.callback;

import org.json.JSONObject;

/** A verification page's result: the verified result, or the failure code and message to report. */
public abstract class BaseVerifyCallback extends BizProcessWebCallback {

    public abstract void onResult(JSONObject jsonObject);

    public abstract void onFailure(String errorCode, String errorMsg);

    @Override
    protected void onBizProcessSuccess(JSONObject jsonObject) {
        onResult(jsonObject);
    }

    @Override
    protected void chainEventUpload(String eea, String eem) {
        onFailure(eea, eem);
    }
}
