package com.platform.account.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.core.AcPushMsgQueue;
import com.platform.account.push.interfaces.IAcPushHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the account's push messages: checks that a message suits this app version, OS, brand,
 * country and sign-in state, then queues it for the handler of its type.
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

    /** Reads the brand of this device; the start calls it once. */
    public void init(Context context) {
        isRed = DeviceUtil.isRedBrand(context);
        isOrange = DeviceUtil.isOrangeBrand();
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

    /**
     * Queues the message for its handler when it suits this device and account.
     *
     * @return true when the message parsed and a handler takes its type
     */
    public boolean post(String msg) {
        Map<String, String> stat = new HashMap<>();
        AcAccountPushBody body = TextUtils.isEmpty(msg) ? null : parseMsg(msg, stat);
        if (body == null || TextUtils.isEmpty(body.pushType)) {
            AccountLogUtil.e(TAG, "post msg failed! parseMsg failed");
            return false;
        }
        if (!msgQueue.hasHandler(body.pushType)) {
            return false;
        }
        String reason = checkMsgValid(body);
        if (reason == null) {
            msgQueue.enqueue(body);
        } else {
            AccountLogUtil.e(TAG, "checkMsgValid false, " + reason);
            stat.put("STAT_PUSH_RETURN", reason);
        }
        reportStat(stat);
        return true;
    }

    public void reportStat(Map<String, String> stat) {
        AccountLogUtil.i(TAG, "push stat: " + stat);
    }

    /** Null when the message suits this device and account, else why not. */
    private String checkMsgValid(AcAccountPushBody body) {
        Context context = BizAgent.getInstance().getAppContext();
        if (body.minAppVersion > AppInfoUtil.getVersionCode(context)) {
            return "MinAppVersionUnsupport";
        }
        if (body.minOsRomVersion > OSVersionUtil.getOSVersionCode()) {
            return "OsVersionUnsupport";
        }
        if (!TextUtils.isEmpty(body.brand) && !"public".equals(body.brand)
                && (!BRAND_RED.equals(body.brand) || !isRed)
                && (!BRAND_ORANGE.equals(body.brand) || !isOrange)
                && (!BRAND_MAIN.equals(body.brand) || isRed || isOrange)) {
            return "BrandUnsupport";
        }
        if (!CollectionUtils.isEmpty(body.countries) && !body.countries.contains(DeviceUtil.getCountry())) {
            return "CountriesUnSupport";
        }
        if (TextUtils.isEmpty(body.loginStatus) || "ALL".equals(body.loginStatus)) {
            return null;
        }
        ICoreProvider coreProvider = (ICoreProvider) ArouterRouter.getInstance()
                .build("/acDataCenter/DataCenterProvider").navigation();
        String ssoid = coreProvider == null || coreProvider.getDbUserInfo() == null ? null : coreProvider.getDbUserInfo().ssoid;
        boolean loggedIn = !TextUtils.isEmpty(ssoid) && !"0".equals(ssoid);
        if ("LOGIN".equals(body.loginStatus)) {
            if (loggedIn && (TextUtils.isEmpty(body.relatedSsoid) || ssoid.equals(body.relatedSsoid))) {
                return null;
            }
        } else if ("NOLOGIN".equals(body.loginStatus) && !loggedIn) {
            return null;
        }
        return "LoginStatusNotMatch";
    }
}
