/*
 * Looks up SystemProperties.get through reflection and returns defaultValue whenever the lookup
 * fails or returns null.
 */
package com.platform.account.base.log;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties, a hidden API, by reflection).
 */
public final class AccountSysPropertiesUtil {
    private AccountSysPropertiesUtil() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception | LinkageError e) {
            return defaultValue;
        }
    }
}
