package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * Opens feedback as the page's feedback config says (code, customerServiceCode, faqId, url,
 * sdkEnable; "useCsr" picks the customer-service code): the feedback SDK, else its web page.
 */
@JsApiExecutorInfo(product = "account", method = "openFeedback")
@Keep
public class CallFeedbackExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        AcFeedbackResponse feedback = new Gson().fromJson(request.toString(), AcFeedbackResponse.class);
        FeedbackHelper.openFeedback(host.getActivity(), request.getBoolean("useCsr", false), feedback);
        invokeSuccess(callback);
    }
}
