package com.jalrovik.feedbacksdk;

import android.app.Activity;
import android.content.Intent;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.jalrovik.provider.AcProvider;

/** The feedback SDK as the account screens use it: its feedback and FAQ screens, opened for a service code. */
public final class FeedbackSdk {
    public static final String EXTRA_CODE = "feedback_code";
    public static final String EXTRA_FAQ_ID = "feedback_faq_id";

    /** The feedback service a host hands to the init: opens the SDK's screen. */
    public static class FeedbackNavigatorImpl implements AcProvider {

        public void openFeedback(Activity activity, String code) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class).putExtra(EXTRA_CODE, code));
        }

        public void openFaq(Activity activity, String code, String faqId) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class).putExtra(EXTRA_CODE, code).putExtra(EXTRA_FAQ_ID, faqId));
        }
    }
}
