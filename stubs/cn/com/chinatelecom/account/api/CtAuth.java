package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the China Telecom one-key sign-in SDK (a carrier sign-in service, not rebuilt):
 * the pre-login reads the SIM's own number from the phone and answers with an access code for it,
 * which the account server stand-in then knows; without a SIM number it answers result -1.
 */
public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private TraceLogger logger;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, TraceLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String json;
        try {
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            String reqId = UUID.randomUUID().toString();
            if (number == null || number.isEmpty()) {
                json = new JSONObject().put("result", -1).put("msg", "no SIM number").put("reqId", reqId).toString();
            } else {
                String accessCode = UUID.randomUUID().toString();
                localserver.AccountServer.start().state.put("traffic:" + accessCode, number);
                String masked = number.length() > 7
                        ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
                json = new JSONObject().put("result", 0).put("msg", "success").put("reqId", reqId)
                        .put("data", new JSONObject().put("accessCode", accessCode).put("operatorType", "CT")
                                .put("number", masked).put("gwAuth", accessCode).put("expiredTime", 600))
                        .toString();
            }
        } catch (Exception e) {
            json = "{\"result\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        if (logger != null) {
            logger.info("CtAuth", "requestPreLogin " + json);
        }
        listener.onResult(json);
    }
}
