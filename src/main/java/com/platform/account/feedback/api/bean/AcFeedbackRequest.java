/*
 * Request body with a single business type, set once through the constructor.
 */
package com.platform.account.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackRequest {
    public String businessType;

    public AcFeedbackRequest(String businessType) {
        this.businessType = businessType;
    }
}
