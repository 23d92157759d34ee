/*
 * Contract through which callers get app build details, client and device identity, the current
 * token, region and extra key-value parameters; two of the getters need a Context.
 */
package com.jalrovik.account.provider;

import android.content.Context;

import java.util.Map;

public interface AccountInfoProvider {

    String getAppName();

    String getChannel();

    int getSdkType();

    String getVersionName(Context context);

    int getVersionCode();

    int getMetaInt(Context context, String key);

    String getClientId();

    String getToken();

    String getDeviceId();

    String getKeyPrefix();

    String getRegion();

    Map<String, String> getExtraParams();

}
