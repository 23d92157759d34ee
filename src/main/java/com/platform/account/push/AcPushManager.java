package com.platform.account.push;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.core.AcPushMsgQueue;
import com.platform.account.push.interfaces.IAcPushHandler;

import java.util.Map;

/**
 * The account's push handlers and message queue. A message that the push service delivers
 * (AcPushMessageService) is checked by the init's isAccountEnabled, then queued for the handler
 * of its type.
 */
public final class AcPushManager {
    private static final String TAG = "AcPushManager";
    public static final String BRAND_RED = PackageConstant.BRAND_RED;
    public static final String BRAND_ORANGE = PackageConstant.BRAND_ORANGE;
    public static final String BRAND_MAIN = PackageConstant.BRAND_GREEN;
    private static final AcPushManager INSTANCE = new AcPushManager();

    public final AcPushMsgQueue msgQueue = new AcPushMsgQueue();
    public boolean isRed;
    public boolean isOrange;
    /** Set by the init once push is wanted; messages are taken only while it is set. */
    public Object pushHelper;

    private AcPushManager() {
    }

    public static AcPushManager getInstance() {
        return INSTANCE;
    }

    public void subscribe(IAcPushHandler handler) {
        msgQueue.addHandler(handler.getPushType(), handler);
    }

    public void unsubscribe(IAcPushHandler handler) {
        msgQueue.removeHandler(handler.getPushType(), handler);
    }

    /**
     * The body of a push message (the JSON of an {@link AcPushEntity}), or null when it is none.
     * The push type or the failure is put into stat.
     */
    public static AcAccountPushBody parseMsg(String msg, Map<String, String> stat) {
        AcPushEntity entity = JsonUtil.stringToClass(msg, AcPushEntity.class);
        AcAccountPushBody body = entity == null ? null : JsonUtil.stringToClass(entity.getContent(), AcAccountPushBody.class);
        if (body == null) {
            stat.put("STAT_ERROR_KEY", "parseMsg failed");
            return null;
        }
        body.originPushEntity = entity;
        stat.put("STAT_PUSH_TYPE", body.pushType);
        return body;
    }

    public void reportStat(Map<String, String> stat) {
        AccountLogUtil.i(TAG, "push stat: " + stat);
    }
}
