/*
 * Reports the outcome of a token refresh. It broadcasts the result to the requesting app's
 * package, records a callback-exit trace event with the result code and message, and then hands
 * the adapter to a task on the main executor. The two nested interfaces declare no members.
 */
package com.jalrovik.refresh;

import android.content.Context;

import com.jalrovik.callback4.RunnableTask;
import androidx.lifecycle.ViewModel;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.events.EventMaps;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public final class RefreshTokenHelper extends ViewModel {
    /**
     * The order is broadcast, then trace, then main-thread continuation. acBroadcastResult and
     * acSourceInfo must be non-null because their fields are read directly, and the code is
     * appended to an empty builder to become the event's text value.
     */
    public static void handleRefreshResult(SwitchingCallbackAdapter switchingCallbackAdapter, Context context, AcBroadcastResult acBroadcastResult, AcSourceInfo acSourceInfo, String broadcastKey, String eventTag) {
        Logger2.info("RefreshTokenViewModel", "RefreshTokenViewModel, send " + acBroadcastResult.msg);
        AcBroadcastUtils.sendTokenRefreshResult(context, acSourceInfo.getPackageName(), broadcastKey, acBroadcastResult);
        String appKeyName = TraceManager.bizAppKeyName;
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null, EventMaps.buildCallbackExitEvent(eventTag, CommonHelper.appendIntAndGet(new StringBuilder(), acBroadcastResult.code, ""), acBroadcastResult.msg));
        ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new RunnableTask(20, switchingCallbackAdapter));
    }

    public interface RefreshCallback {
    }

    public interface RefreshListener {
    }
}
