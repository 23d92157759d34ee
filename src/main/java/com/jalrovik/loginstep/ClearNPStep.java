package com.jalrovik.loginstep;

import com.jalrovik.accountstrategy.ClearNPStrategy;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * A step that first runs the no-password strategy (an account without a password sets one on a web
 * page): it ends with a result when the strategy fails, and goes on when it passes or doesn't apply.
 */
public interface ClearNPStep {
    void notifyResult(AcBroadcastResult result, String reason, AcSourceInfo sourceInfo);

    void proceed(AcSourceInfo sourceInfo);

    /** Hands the strategy's outcome back to its step, for the source the step runs for. */
    final class StrategyCallback implements ClearNPStrategy.Callback2 {
        public final ClearNPStep step;
        public final AcSourceInfo sourceInfo;

        public StrategyCallback(ClearNPStep step, AcSourceInfo sourceInfo) {
            this.step = step;
            this.sourceInfo = sourceInfo;
        }

        public void proceed() {
            step.proceed(sourceInfo);
        }
    }
}
