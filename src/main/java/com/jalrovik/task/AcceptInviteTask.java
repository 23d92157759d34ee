/*
 * Fetches the captcha page through a new VerifySysBasicRepository when the live data computes, and
 * maps the repository's AcApiResponse into the AcNetResponse the view model observes. There are
 * three outcomes: a null response becomes a network error, a failed or empty one carries the
 * server's code and message, and a filled one is copied into an AcCaptchaHtmlResponse.
 */
package com.jalrovik.task;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlResponse;
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml;
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel;

/**
 * Computes one verify-system request off the main thread; kind picks which. Kind 2 asks the
 * server for the captcha page of processToken and answers with its html and the next process
 * token, or with the server's code and message.
 */
public final class AcceptInviteTask extends ComputableLiveData<AcNetResponse<AcCaptchaHtmlResponse, Object>> {
    public final VerifySysBasicViewModel viewModel;
    public final String processToken;
    public final AcSourceInfo sourceInfo;
    public final int kind;

    public AcceptInviteTask(VerifySysBasicViewModel viewModel, String processToken, AcSourceInfo sourceInfo, int kind) {
        this.viewModel = viewModel;
        this.processToken = processToken;
        this.sourceInfo = sourceInfo;
        this.kind = kind;
    }

    @Override
    protected AcNetResponse<AcCaptchaHtmlResponse, Object> compute() {
        // A missing sourceInfo sends an empty package name rather than failing.
        String reqPkg = sourceInfo == null ? "" : sourceInfo.getPackageName();
        AcApiResponse<GetCaptchaHtml.Result> response = new VerifySysBasicRepository().getCaptchaHtml(processToken, reqPkg);
        if (response == null) {
            return AcNetResponse.createError(AcNetResponse.NETWORK_ERROR_CODE, "response is null", "response is null");
        }
        if (!response.isSuccess() || response.getData() == null) {
            // The error body's message wins over the top-level one, so an error whose message is
            // "expired" is shown as "expired" whatever getMessage() holds; the same text fills
            // both message slots.
            String message = response.getError() != null ? response.getError().message : response.getMessage();
            return AcNetResponse.createError(response.getCode(), message, message);
        }
        AcCaptchaHtmlResponse captcha = new AcCaptchaHtmlResponse();
        captcha.captchaHtml = response.getData().getCaptchaHtml();
        // The page's processToken field gets the next token from the server, not the one that was
        // sent.
        captcha.processToken = response.getData().getNextProcessToken();
        return AcNetResponse.createSuccess(captcha);
    }
}
