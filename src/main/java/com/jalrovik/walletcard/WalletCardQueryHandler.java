/*
 * Serves two unrelated roles, chosen by the constructor. With a HubbleDao, it decides when cached
 * request statistics are pushed and then clears them. With a WalletCardHelper, it stores a
 * successful card query on the helper and reports how long the query took. timestamp is the shared
 * state: the last push time in the first role, the query start time in the second. Each method
 * casts target to the type its role needs, so calling the other role's method throws
 * ClassCastException.
 */
package com.jalrovik.walletcard;

import com.jalrovik.common.TraceMaps;
import com.jalrovik.httpdns.HttpDnsLogger;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.trace2.TraceManager;
import com.oplus.nearx.database.TapDatabase;
import com.heytap.okhttp.extension.hubble.HubbleDao;
import com.heytap.okhttp.extension.hubble.HubbleEntity;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class WalletCardQueryHandler {

    // Either a HubbleDao or a WalletCardHelper, depending on the constructor used
    public final Object target;

    /**
     * Zero means no push check has run yet in the dao role.
     */
    public long timestamp;

    public WalletCardQueryHandler(HubbleDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.target = dao;
    }

    public void checkAndPushData(HttpDnsLogger httpDnsLogger) {
        Intrinsics.checkNotNullParameter(httpDnsLogger, "logger");
        long currentTimeMillis = System.currentTimeMillis();
        httpDnsLogger.debug("HubbleLog",
                new StringBuilder("HubbleDaoCheckStrategy: checkIfNeedPushData: realIntervalTime = ").append(10L)
                .append("\uff0c realHubbleCacheMinSize = ").append(100).toString());
        long lastTime = this.timestamp;
        HubbleDao hubbleDao = (HubbleDao) this.target;
        boolean needPush;
        // On the first call the time is recorded and the push depends only on volume. The call_cnt
        // values of all entities are summed: 60 + 45 = 105 pushes, while a total of 99 does not.
        if (lastTime == 0L) {
            this.timestamp = currentTimeMillis;
            int callCount = 0;
            for (HubbleEntity entity : hubbleDao.getAllHubbleList()) {
                callCount += entity.getCall_cnt();
            }
            if (callCount < 100) {
                httpDnsLogger.debug("HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is less than the cache threshold ");
                needPush = false;
            } else {
                httpDnsLogger.debug("HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is more than the cache threshold ");
                needPush = true;
            }
        } else if (currentTimeMillis - lastTime <= 10L * 60 * 1000) {
            httpDnsLogger.debug("HubbleLog",
                    "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is less than the threshold  ");
            needPush = false;
        } else {
            httpDnsLogger.debug("HubbleLog",
                    "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is more than the threshold  ");
            // The clock restarts only when a push is due by time; a first call records it whether
            // or not it pushes.
            this.timestamp = currentTimeMillis;
            needPush = true;
        }
        httpDnsLogger.debug("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: needPush = " + needPush);
        if (needPush) {
            httpDnsLogger.debug("HubbleLog", "HubbleDaoCheckStrategy: pushData");
            for (HubbleEntity entity : hubbleDao.getAllHubbleList()) {}
            try {
                // A push deletes every HubbleEntity row. A null database skips the delete, and any
                // exception is logged rather than thrown.
                TapDatabase tapDatabase = hubbleDao.getDatabase();
                if (tapDatabase != null) {
                    tapDatabase.delete(HubbleEntity.class, null);
                }
            } catch (Exception e) {
                httpDnsLogger.debug("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error");
            }
        }
    }

    public void onQueryResult(WltQueryResult wltQueryResult) {
        Logger2.i("AcWalletCardHelper", "queryCards onQueryResult, is pre query");
        // The outcome is marked successful with code -322070, and the same code goes into the
        // trace.
        QueryOutcome queryResult = new QueryOutcome(true, wltQueryResult, -322070, "query card success");
        WalletCardHelper walletCardHelper = (WalletCardHelper) this.target;
        walletCardHelper.queryOutcome = queryResult;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo sourceInfo = walletCardHelper.sourceInfo;
        String code = String.valueOf(-322070);
        // msg carries the milliseconds elapsed since the constructor's timestamp; started at 1000
        // and finished at 3500 gives 2500.
        String elapsed = String.valueOf(System.currentTimeMillis() - this.timestamp);
        HashMap map = TraceMaps.newMap("method_id", "step_nfcTime_result", 8, "log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "nfcTime");
        map.put("result", "query");
        map.put("code", code);
        map.put("msg", elapsed);
        traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    public WalletCardQueryHandler(WalletCardHelper walletCardHelper, long timestamp) {
        this.target = walletCardHelper;
        this.timestamp = timestamp;
    }
}
