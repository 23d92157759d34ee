/*
 * Turns the web container's result into one of three outcomes for subclasses: a parsed JSON
 * success, a cancel or a failure. onResult checks in order for null data, code 2, an empty result
 * string and then a JSON parse. Each failing step records a chain event and then calls
 * onBizProcessFail with a BizProcessStatus code and a CodeConstant.WebOperateCode.
 */
package com.platform.account.acwebview.callback;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.log.AccountLogUtil;

import org.json.JSONObject;

/**
 * 业务流程回调
 */
public abstract class BizProcessWebCallback implements AccountWebViewManager.WebViewCallback {
    private static final String TAG = "BizProcessWebCallback";

    @Override
    public void onFailed(int errorCode) {
        // URL errors from openWebView arrive here. The raw error code is used both as the chain
        // event code and as the errorResId.
        AccountLogUtil.i(TAG, "onFailed code =" + errorCode);
        // 发送埋点
        chainEventUpload(String.valueOf(errorCode), "h5 onFailed errorCode:" + errorCode);
        onBizProcessFail(BizProcessStatus.FAIL.getCode(), errorCode, String.format("h5 result fail %s", errorCode));
    }

    @Override
    public void onResult(DefaultResultData<String> resultData) {
        if (resultData == null) {
            AccountLogUtil.i(TAG, "stringExtra data == null");
            chainEventUpload("-1", "h5  result == null");
            onBizProcessFail(BizProcessStatus.FAIL.getCode(), CodeConstant.WebOperateCode.H5_RESULT_FAIL, "h5 result data is null");
            return;
        }
        if (2 == resultData.getCode()) {
            AccountLogUtil.i(TAG, "cancel");
            chainEventUpload("-2", "h5  cancel");
            onBizProcessFail(BizProcessStatus.CANCEL.getCode(), CodeConstant.WebOperateCode.H5_RESULT_CANCEL, "h5 cancel");
            return;
        }

        // A RESULT_IS_NULL error arrives as code -1 with an empty string. It therefore lands here
        // as a failure with event "-3", not as a success.
        if (TextUtils.isEmpty(resultData.getResultData())) {
            AccountLogUtil.i(TAG, "resultData == null");
            chainEventUpload("-3", "h5  resultData == null");
            onBizProcessFail(BizProcessStatus.FAIL.getCode(), CodeConstant.WebOperateCode.H5_RESULT_FAIL, "h5 result data is null");
            return;
        }

        // onBizProcessSuccess runs inside the try, so any exception it throws is also caught and
        // reported as a JSON failure with event "-6".
        try {
            JSONObject jsonObject = new JSONObject(resultData.getResultData());
            AccountLogUtil.i(TAG, "Result Success");
            onBizProcessSuccess(jsonObject);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "JSONException =" + e.getMessage());
            chainEventUpload("-6", "h5 completion data json exception " + e.getMessage());
            onBizProcessFail(BizProcessStatus.FAIL.getCode(), CodeConstant.WebOperateCode.H5_RESULT_JSON_FAIL, "h5 result json fail");
        }
    }

    /**
     * 处理成功
     *
     * @param jsonObject 内容
     */
    protected abstract void onBizProcessSuccess(JSONObject jsonObject);

    /**
     * 处理失败
     *
     * @param errorCode  处理状态
     * @param errorResId 错误码
     * @param errorMsg   错误信息
     */
    protected abstract void onBizProcessFail(int errorCode, int errorResId, String errorMsg);

    /**
     * 链路埋点上传
     *
     * @param eea 错误码
     * @param eem 错误信息
     */
    protected abstract void chainEventUpload(String eea, String eem);
}
