/*
 * Turns the web page's callback into an InnerVerifyResultData and passes it to the teenage result
 * handler. onSuccess pairs the page's result string with the success code and an empty message.
 * onError pairs the failed code with the message.
 */
package com.jalrovik.teenage;

import android.os.Messenger;

import com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.webview.api.IWebViewCallback;

/** The teenage link page's answer: a success carries the page's ticket, an error its message. */
public final class MessengerCallback implements IWebViewCallback {
    public final Messenger messenger;
    public final TeenageLinkInfoActivity.TeenageResultHandler handler;

    public MessengerCallback(Messenger messenger, TeenageLinkInfoActivity.TeenageResultHandler handler) {
        this.messenger = messenger;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String resultData) {
        // The result string becomes the data's first value; the flag is false in both outcomes.
        handler.handleResult(new InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_SUCCESS", "",
                new InnerVerifyResultData.Data(resultData, false)));
    }

    @Override
    public void onError(int errorCode, String message) {
        // errorCode is not passed on; the data carries null in place of a result.
        handler.handleResult(new InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", message,
                new InnerVerifyResultData.Data(null, false)));
    }
}
