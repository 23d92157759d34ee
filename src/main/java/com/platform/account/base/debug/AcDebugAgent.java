/*
 * Singleton that holds an optional IAcDebugAgent hook and fills a Bundle with debug client values
 * chosen by the current environment. setMetaValueByEnv reads the environment from
 * AccountUrlManager and looks values up in the AcDebugConstant maps by package name.
 */
package com.platform.account.base.debug;

import android.content.Context;
import android.os.Bundle;

import com.platform.usercenter.ac.env.AccountUrlManager;

import okhttp3.OkHttpClient;

public class AcDebugAgent {

    private IAcDebugAgent mIAcDebugAgent;

    private AcDebugAgent() {

    }

    /**
     * Holder idiom: the instance is built when AcDebugAgentHolder is first loaded, which the JVM
     * does once, so no locking is needed.
     */
    public static AcDebugAgent getInstance() {
        return AcDebugAgentHolder.INSTANCE;
    }

    private static class AcDebugAgentHolder {
        private static final AcDebugAgent INSTANCE = new AcDebugAgent();
    }

    public IAcDebugAgent getIAcDebugAgent() {
        return mIAcDebugAgent;
    }

    public void setIAcDebugAgent(IAcDebugAgent mIAcDebugAgent) {
        this.mIAcDebugAgent = mIAcDebugAgent;
    }

    public Bundle setMetaValueByEnv(Context context, String packageName, Bundle bundle) {
        Bundle bundleTemp = bundle;
        // Writes only when packageName equals this app's package, ignoring case; otherwise the
        // same Bundle comes back untouched. A matching call needs a non-null bundle, which is
        // changed in place.
        if (context.getPackageName().equalsIgnoreCase(packageName)) {
            int env = AccountUrlManager.getEnv();
            // Env 1, 2, 3 and 5 get the four map values, and a package missing from a map stores
            // null under that key. Env 3 ends with five entries (four plus the ENV3 scene id), env
            // 5 with four, env 4 with none.
            if (env == 1 || env == 2 || env == 3 || env == 5) {
                // 设置钱包ky
                bundleTemp.putString("walletRealNameKey", AcDebugConstant.WALLET_REAL_NAME_KY_MAP.get(packageName));

                // set qrtoken appid appsck appky
                bundleTemp.putString("account.client.appid", AcDebugConstant.CLIENT_APP_ID_MAP.get(packageName));
                bundleTemp.putString("account.client.appkey", AcDebugConstant.CLIENT_APP_KY_MAP.get(packageName));
                bundleTemp.putString("account.client.secret", AcDebugConstant.CLIENT_APP_SCT_MAP.get(packageName));
            }

            if (env == 1 || env == 2) {
                // set login scene id
                bundleTemp.putString("account.client.login.register.sceneid", AcDebugConstant.CLIENT_LOGIN_REGISTER_SCENE_ID_ENV2);
            }

            if (env == 3) {
                // set login scene id
                bundleTemp.putString("account.client.login.register.sceneid", AcDebugConstant.CLIENT_LOGIN_REGISTER_SCENE_ID_ENV3);
            }
        }
        return bundleTemp;
    }

    public interface IAcDebugAgent {
        boolean disableEncrypt();

        boolean isH5White();

        String disableH5Encrypt();

        Object initHttpClient(Object client);

        Object getNetworkBuilder(String baseUrl, OkHttpClient okHttpClient, boolean addCert);
    }
}
