package com.sdk.mobile.manager.login.cucc;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sdk.base.api.CallBack;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the China Unicom one-key sign-in SDK (a carrier sign-in service, not rebuilt): the
 * pre-login reads the SIM's own number from the phone and answers with an access code for it,
 * which the account server stand-in then knows; without a SIM number it fails with -1.
 */
public final class UiOauthManager {
    private static UiOauthManager sInstance;
    private final Context mContext;

    private UiOauthManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized UiOauthManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UiOauthManager(context);
        }
        return sInstance;
    }

    public void login(int timeout, CallBack<Object> callBack) {
        String msgId = UUID.randomUUID().toString();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm == null ? null : tm.getLine1Number();
        if (number == null || number.isEmpty()) {
            callBack.onFailed(-1, 0, "no SIM number", msgId);
            return;
        }
        try {
            String accessCode = UUID.randomUUID().toString();
            localserver.AccountServer.start().state.put("traffic:" + accessCode, number);
            String masked = number.length() > 7
                    ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
            String data = new JSONObject().put("accessCode", accessCode).put("fakeMobile", masked)
                    .put("operatorType", "CU").put("msgId", msgId)
                    .put("exp", System.currentTimeMillis() + 600_000L).toString();
            callBack.onSuccess(0, "success", 0, data, msgId);
        } catch (Exception e) {
            callBack.onFailed(-1, 0, String.valueOf(e), msgId);
        }
    }
}
