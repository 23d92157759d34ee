/*
 * Reports whether the device's region code appears in the "disableArea" list from the config
 * center. That value is read as a JSON array of strings.
 */
package com.jalrovik.regioncfg;

import com.jalrovik.config.ConfigCenter;
import com.jalrovik.identity.DeviceInfoUtil;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;

import java.util.List;

public final class DisableAreaChecker {

    public static boolean isInDisableArea() {
        String regionCode = DeviceInfoUtil.getRegionCode();
        try {
            // An empty string is the default. Any failure while reading or parsing the value, or
            // while walking the list, lands in the catch below.
            String disableAreaCfg = ConfigCenter.Holder.INSTANCE.getConfig(String.class, "", "disableArea");
            for (String area : (List<String>) (List) new Gson()
                    .fromJson(disableAreaCfg, new TypeToken<List<String>>() {}.getType())) {
                // Matching is exact and case-sensitive. Calling equals on regionCode means a null
                // region throws, is caught, and gives false.
                if (regionCode.equals(area)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }
}
