/*
 * Picks the account type name from this app's own plugin service meta-data. It returns the second
 * value of PLUGIN_ID_PAIR when the service's uniqueID entry equals the pair's first value, and
 * "account" otherwise.
 */
package com.jalrovik.account.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.jalrovik.compat.CallbackAdapter;
import com.platform.account.move.home.AcAccountBRPluginService;

/**
 * 根据插件服务 meta-data 中的 uniqueID 决定账号类型名称
 */
public final class AccountTypeResolver {

    public static final Pair<String, String> PLUGIN_ID_PAIR = new Pair<>("1801", "opaccount");

    public static String resolveAccountType(Context context) {
        Pair<String, String> pluginIdPair = PLUGIN_ID_PAIR;
        String pluginId = pluginIdPair.first;
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, AcAccountBRPluginService.class);
        String uniqueId;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled.
            // String.valueOf lets an integer entry 1801 still equal "1801". A missing key yields
            // "null", and a failed lookup or null metaData reaches the catch with "". Both of
            // those end in "account".
            uniqueId = String.valueOf(packageManager.getServiceInfo(componentName, 128).metaData.get("uniqueID"));
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("getMetaDataInService: "), "PackageUtil");
            uniqueId = "";
        }
        if (pluginId.equals(uniqueId)) {
            return pluginIdPair.second;
        }
        return "account";
    }
}
