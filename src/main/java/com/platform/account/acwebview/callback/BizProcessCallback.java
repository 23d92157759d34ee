package com.platform.account.acwebview.callback;

import org.json.JSONObject;

/** A business flow's web page result, under the names its flows use: result, event and failure. */
public abstract class BizProcessCallback extends BizProcessWebCallback {

    public abstract void onBizProcessResult(JSONObject jsonObject);

    public abstract void onBizEvent(String eea, String eem);

    @Override
    protected void onBizProcessSuccess(JSONObject jsonObject) {
        onBizProcessResult(jsonObject);
    }

    @Override
    protected void chainEventUpload(String eea, String eem) {
        onBizEvent(eea, eem);
    }
}
