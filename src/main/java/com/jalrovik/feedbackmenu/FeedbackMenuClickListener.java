/*
 * Handles a tap on the settings screen's feedback menu item: it reports a help-icon click event
 * with the activity's source info, then opens feedback with the activity's stored feedback
 * response and the current login state.
 */
package com.jalrovik.feedbackmenu;

import android.view.MenuItem;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.token.manager.AcTokenManager;

/**
 * 反馈按钮
 */
public final class FeedbackMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final AccountAppSettingActivity activity;

    public FeedbackMenuClickListener(AccountAppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AcFeedbackResponse feedbackResponse = activity.feedbackResponse;
        String appKeyName = TraceManager.bizAppKeyName;
        TraceManager.Holder.INSTANCE.reportEvent(activity.getSourceInfo(), null, CloudUtil.logHelpIconClick("4"));
        FeedbackHelper.openFeedback(activity, AcTokenManager.getInstance().isLogin(), feedbackResponse);
        // Returning true marks the click as consumed, so the menu does no further handling of it.
        return true;
    }
}
