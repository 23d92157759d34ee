package com.jalrovik.feedbackapi;

import com.platform.account.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The feedback entry of a business type: its codes, FAQ, web page and whether the SDK screen is used. */
public interface FeedbackApi {
    @POST("/uc/v1/feedback/config")
    Call<AcNetResponse<AcFeedbackResponse, Object>> getFeedbackConfig(@Body AcFeedbackRequest request);
}
