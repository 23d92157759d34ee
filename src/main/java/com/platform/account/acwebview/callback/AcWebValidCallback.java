package com.platform.account.acwebview.callback;

import org.json.JSONObject;

/** A validation page's result: success with its data, or the failure code and message. */
public abstract class AcWebValidCallback extends BizProcessWebCallback {

    @Override
    public abstract void onBizProcessSuccess(JSONObject jsonObject);

    public abstract void onValidFail(String errorCode, String errorMsg);

    @Override
    protected void chainEventUpload(String eea, String eem) {
        onValidFail(eea, eem);
    }
}
