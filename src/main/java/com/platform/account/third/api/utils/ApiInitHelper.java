/*
 * Fills a caller's map from sign-in provider to implementing class by loading each class by its
 * name. Only classes present at runtime that implement IThirdOauthApi are registered. It also
 * builds the biometric API by reflection, and it hands out no Smart Lock API.
 */
package com.platform.account.third.api.utils;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

import java.util.EnumMap;

/**
 * Registers the third-party sign-in APIs this build carries, by class name, so that a provider
 * whose module is left out of a build is simply not offered.
 */
public final class ApiInitHelper {
    private static final String BIOMETRIC_API = "com.platform.account.third.biometric.BiometricVerify";

    private ApiInitHelper() {
    }

    /**
     * Only adds entries and never removes one. FB, W_AUTH and MOBILE_CM are not listed, so this
     * method never registers them.
     */
    public static void init(EnumMap<ThirdOauthType, Class<IThirdOauthApi>> apiClassMap) {
        put(apiClassMap, ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
        put(apiClassMap, ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
        put(apiClassMap, ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
        put(apiClassMap, ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
        put(apiClassMap, ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
        put(apiClassMap, ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
        put(apiClassMap, ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
    }

    @SuppressWarnings("unchecked")
    private static void put(EnumMap<ThirdOauthType, Class<IThirdOauthApi>> apiClassMap, ThirdOauthType type,
                            String className) {
        try {
            // A class that is missing from the build lands in the catch and is only logged at info
            // level; the other providers are still tried.
            Class<?> clazz = Class.forName(className);
            // A class that loads but does not implement IThirdOauthApi is skipped without a log.
            // This check is what keeps the unchecked cast below valid.
            if (IThirdOauthApi.class.isAssignableFrom(clazz)) {
                apiClassMap.put(type, (Class<IThirdOauthApi>) clazz);
            }
        } catch (ClassNotFoundException e) {
            LogUtils.i("third oauth api not in this build: " + className);
        }
    }

    /** The biometric API of this build, or null when it carries none. */
    public static IBiometricApi createBiometricApi(Context context, String account) {
        try {
            // Needs a public constructor that takes a Context; the account argument is not used.
            // Any reflective failure returns null, including a missing class, a missing
            // constructor or a constructor that throws (InvocationTargetException).
            Object api = Class.forName(BIOMETRIC_API).getConstructor(Context.class).newInstance(context);
            return api instanceof IBiometricApi ? (IBiometricApi) api : null;
        } catch (ReflectiveOperationException e) {
            LogUtils.e("createBiometricApi " + e);
            return null;
        }
    }

    /** The Google Smart Lock API: this build carries none. */
    public static IGgSmartLockApi createGgSmartLockApi(Context context) {
        // Callers always get null here and must handle it.
        return null;
    }
}
