package com.jalrovik.refresh;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalrovik.accountstrategy.ClearNPStrategy;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * The page that signs the account in again without a password when a token refresh asks for it:
 * the strategy that decides it, and the end of the page with its result.
 */
public class AcRefreshTipsFragment extends Fragment {
    public static final String EXTRA_RESULT = "refresh_result";
    public static final String EXTRA_REASON = "refresh_reason";

    /** Told whether the password-free sign-in went through. */
    public interface TicketCallback extends ClearNPStrategy.Callback2 {
    }

    public ClearNPStrategy dispatcherStrategy = new ClearNPStrategy();

    /** Ends the page's activity with the result and why it ended. */
    public void finishWithResult(AcBroadcastResult result, String reason, AcSourceInfo sourceInfo) {
        Logger2.info("AcRefreshTipsFragment", "finish " + reason);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED,
                    new Intent().putExtra(EXTRA_RESULT, JsonUtils.toJson(result)).putExtra(EXTRA_REASON, reason));
            activity.finish();
        }
    }
}
