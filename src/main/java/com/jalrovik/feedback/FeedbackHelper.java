/*
 * Opens the feedback UI from a feedback config and loads that config cache-first.
 * getFeedbackConfig reads a JSON copy from AccountPrefs under a key derived from the content and
 * publishes it at once. It then queues FeedbackFetchTask on the IO executor, whose response
 * reaches FeedbackResponseTask on the main thread with the same key and LiveData. openFeedback
 * chooses between the native feedback SDK and a web view, using the config's sdkEnable flag and
 * whether an init navigator and a feedback package exist.
 */
package com.jalrovik.feedback;

import android.app.Activity;
import android.content.Context;

import com.jalrovik.activity.ActivityHelper;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.feedbacksdk.FeedbackSdk;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class FeedbackHelper {

    /**
     * Returns after a log line on a null response. The native path needs sdkEnable, a non-null
     * navigator and a non-empty feedback package; anything else opens the config URL in a web
     * view. Example: sdkEnable true but no account_init provider gives isNotSupportFeedback true,
     * so the web view opens.
     */
    public static void openFeedback(Activity activity, boolean useCsr, AcFeedbackResponse feedback) {
        if (feedback == null) {
            Logger2.i("AcFeedbackHelper", "feedbackResponse is null");
            return;
        }
        IAccountInitProvider provider = (IAccountInitProvider) Fido2Helper.navigate("/account_init/account_init");
        FeedbackNavigator feedbackNavigator;
        if (provider != null) {
            feedbackNavigator = provider.getInitConfig();
        } else {
            Logger2.d("a", "getFeedBack is null");
            feedbackNavigator = null;
        }
        // Starts true so that a missing navigator or an empty package both fall through to the web
        // view.
        boolean isNotSupportFeedback = true;
        if (feedbackNavigator != null) {
            if (!StringUtil.isEmpty(ActivityHelper.InstanceHolder.instance.getFeedbackPackage(activity))) {
                isNotSupportFeedback = false;
            }
        }
        if (!feedback.isSdkEnable() || isNotSupportFeedback) {
            Logger2.i("AcFeedbackHelper", "openWebView：sdkEnable = " + feedback.isSdkEnable() + "--isNotSupportFeedback = " + isNotSupportFeedback);
            WebViewLauncher.open(activity, feedback.getUrl(), null);
            return;
        }
        Logger2.i("AcFeedbackHelper", "open feedback");

        String faqId = feedback.getFaqId();
        String customerServiceCode = feedback.getCode();
        // With useCsr the customer-service code replaces the plain code as the code passed to the
        // SDK.
        if (useCsr) {
            customerServiceCode = feedback.getCustomerServiceCode();
        }
        // feedbackNavigator is non-null here because the web-view branch returned otherwise. The
        // cast throws ClassCastException for any navigator that is not FeedbackSdk's
        // implementation. A null or empty faqId opens the general feedback page instead of a FAQ
        // entry.
        if (faqId == null || faqId.isEmpty()) {
            ((FeedbackSdk.FeedbackNavigatorImpl) feedbackNavigator).openFeedback(activity, customerServiceCode);
        } else {
            ((FeedbackSdk.FeedbackNavigatorImpl) feedbackNavigator).openFaq(activity, customerServiceCode, faqId);
        }
    }

    /**
     * Returns a new LiveData on each call. For content "help" the key is
     * "ac_feedback_config_help". A missing, empty or unparsable cached value leaves the LiveData
     * empty until the network result arrives, and a parse error is only logged.
     */
    public MutableLiveData<AcNetResponse<AcFeedbackResponse, Object>> getFeedbackConfig(Context context, String feedbackContent) {
        MutableLiveData<AcNetResponse<AcFeedbackResponse, Object>> result = new MutableLiveData<>();
        AcFeedbackResponse feedbackResponse = null;
        String cacheKey = "ac_feedback_config_".concat(feedbackContent);
        try {
            String json = AccountPrefs.getValue(context, cacheKey, "");
            if (json != null && !json.isEmpty()) {
                feedbackResponse = (AcFeedbackResponse) JsonUtils.stringToObject(AcFeedbackResponse.class, json);
            }
        } catch (Exception e) {
            Logger2.e("AcFeedbackHelper", "getLocalConfig error");
        }
        // Publish the cached config first, then refresh it from the network
        if (feedbackResponse != null) {
            // LiveData.setValue must run on the main thread, so callers must use this method there
            // whenever a cached value exists.
            result.setValue(AcNetResponse.createSuccess(feedbackResponse));
        }
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new FeedbackFetchTask(this, feedbackContent, context, cacheKey, result));

        return result;
    }

    /**
     * Holder that creates the shared instance on first access; FeedbackHelper keeps no fields, so
     * its state is the same everywhere.
     */
    public static final class InstanceHolder {

        public static final FeedbackHelper instance = new FeedbackHelper();
    }

}
