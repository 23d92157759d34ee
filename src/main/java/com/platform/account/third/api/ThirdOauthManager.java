/*
 * Keeps one process-wide holder for the third-party login APIs, plus lazily created biometric and
 * smart-lock helpers. The constructor lets ApiInitHelper fill a map from each login type to an
 * implementation class. The first time getOauthApi is asked for a type, it builds an instance
 * reflectively through that class's Context constructor and caches it until remove drops it.
 * supportType reports only the registered types whose isApkAvailable check passes for the stored
 * context.
 */
package com.platform.account.third.api;

import android.content.Context;

import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.platform.account.third.api.utils.ApiInitHelper;
import com.platform.account.third.api.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class ThirdOauthManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile ThirdOauthManager instance;
    private final Context mContext;
    // 第三方登录api
    private final EnumMap<ThirdOauthType, Class<IThirdOauthApi>> mApiClassMap = new EnumMap<>(
            ThirdOauthType.class);
    private final EnumMap<ThirdOauthType, IThirdOauthApi> mApiCacheMap = new EnumMap<>(
            ThirdOauthType.class);

    private IBiometricApi mIBiometriceApi;
    private IGgSmartLockApi mSmartLockApi;

    private ThirdOauthManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity
        // passed to getInstance.
        mContext = context.getApplicationContext();
        ApiInitHelper.init(mApiClassMap);
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static ThirdOauthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThirdOauthManager.class) {
                if (instance == null) {
                    instance = new ThirdOauthManager(context);
                }
            }
        }
        return instance;
    }

    public IBiometricApi getBiometricApi(String account) {
        // The account argument only matters on the first call; after that the cached instance is
        // returned for any account.
        if (mIBiometriceApi == null) {
            mIBiometriceApi = ApiInitHelper.createBiometricApi(mContext, account);
        }
        return mIBiometriceApi;
    }

    public IGgSmartLockApi getGgSmartLock() {
        if (mSmartLockApi == null) {
            mSmartLockApi = ApiInitHelper.createGgSmartLockApi(mContext);
        }
        return mSmartLockApi;
    }

    /**
     * Returns null when the type has no registered class or construction throws. The failure is
     * logged and nothing is cached, so the next call tries again.
     */
    public IThirdOauthApi getOauthApi(ThirdOauthType type) {
        IThirdOauthApi iThirdOauthApi = mApiCacheMap.get(type);
        if (null == iThirdOauthApi) {
            try {
                Class<IThirdOauthApi> clazz = mApiClassMap.get(type);
                if (clazz != null) {
                    // Each implementation must declare a constructor taking exactly one Context;
                    // getDeclaredConstructor finds it whatever its visibility.
                    Constructor<?> constructor = clazz.getDeclaredConstructor(
                            new Class[] { Context.class });
                    iThirdOauthApi = (IThirdOauthApi) constructor.newInstance(
                            new Object[] { mContext });
                    mApiCacheMap.put(type, iThirdOauthApi);
                }
            } catch (Exception e) {
                LogUtils.e("getThirdOauthApi error msg: " + e.getMessage());

            }
        }
        return iThirdOauthApi;
    }

    /**
     * The next getOauthApi call for this type builds a fresh instance.
     */
    public void remove(ThirdOauthType type) {
        mApiCacheMap.remove(type);
    }

    public List<ThirdOauthType> supportType() {
        List<ThirdOauthType> types = new ArrayList<>();
        // EnumMap iterates keys in enum declaration order, so the returned list follows that
        // order.
        for (ThirdOauthType type : mApiClassMap.keySet()) {
            if (type.isApkAvailable(mContext)) {
                types.add(type);
            }
        }
        return types;
    }

}
