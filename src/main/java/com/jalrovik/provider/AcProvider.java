package com.jalrovik.provider;

import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.platform.account.interfaces.IAcFeedBack;

/** What the host hands to the account init as the feedback service (InitParams); may be absent. */
public interface AcProvider extends IAcFeedBack, FeedbackNavigator {
}
