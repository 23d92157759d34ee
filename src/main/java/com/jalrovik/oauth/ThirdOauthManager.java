/*
 * Process-wide registry of third-party authorization implementations keyed by ThirdOauthType. The
 * Context constructor loads each implementation class by name and skips any that fail to load.
 * getThirdOauthApi then builds one instance per type with the application context and caches it.
 * getAvailableOauthTypes filters the loaded types by whether their app is installed. The untyped
 * fields are shared across roles: cachedApi holds either the account Function3 or the lazily
 * created biometric AcKeyStore, and classMap holds either the class map or a Function3, depending
 * on the constructor used.
 */
package com.jalrovik.oauth;

import android.content.Context;

import com.jalrovik.configsource.ConfigSource;
import kotlin.jvm.functions.Function3;
import com.jalrovik.thirdapi.AcKeyStore;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.jalrovik.provider.ApiProvider;
import com.jalrovik.transfer2.CommonUtils;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.biometric.BiometricVerify;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * 第三方认证管理 {@link ThirdOauthType}
 */
public final class ThirdOauthManager implements ApiProvider {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile ThirdOauthManager instance;

    public final Object appContext;
    public final Object classMap;
    public final Object instanceMap;
    /**
     * Holds either the account Function3 or the biometric AcKeyStore, and getBiometricApi
     * overwrites whatever else is here.
     */
    public Object cachedApi;

    /**
     * Stores every argument as given without type checks, and the getters below test types with
     * instanceof before casting.
     */
    public ThirdOauthManager(Object source, Object api, Object classes, Object instances) {
        this.appContext = source;
        cachedApi = api;
        classMap = classes;
        instanceMap = instances;
    }

    public ThirdOauthManager(Context context) {
        classMap = new EnumMap<>(ThirdOauthType.class);
        instanceMap = new EnumMap<>(ThirdOauthType.class);
        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's context.
        this.appContext = context.getApplicationContext();
        EnumMap<ThirdOauthType, String> classNames = new EnumMap<>(ThirdOauthType.class);
        classNames.put(ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
        classNames.put(ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
        classNames.put(ThirdOauthType.FB, "com.platform.account.third.lianshu.FBThirdOauth");
        classNames.put(ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
        classNames.put(ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
        classNames.put(ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
        // CT and CM share one implementation class, but each type still gets its own cached
        // instance in getThirdOauthApi.
        classNames.put(ThirdOauthType.MOBILE_CM, "com.platform.account.third.ct.CtTrafficThirdOauth");
        classNames.put(ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
        classNames.put(ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
        classNames.put(ThirdOauthType.W_AUTH, "com.platform.account.third.wauth.WauthThirdOauth");
        for (Map.Entry<ThirdOauthType, String> entry : classNames.entrySet()) {
            try {
                ((Map<ThirdOauthType, Class<?>>) classMap).put(entry.getKey(),
                        Class.forName(entry.getValue()));
            } catch (Exception e) {
                // A class missing from the build is logged and left out, so that type never
                // appears in getAvailableOauthTypes and getThirdOauthApi returns null for it.
                CommonUtils.logOauthError("init api error msg: " + e.getMessage());
            }
        }
    }

    /**
     * 获取单例对象 {@link ThirdOauthManager}
     *
     * @param context {@link Context}
     */
    public static ThirdOauthManager getInstance(Context context) {
        // Only the first caller's context is used, and contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (ThirdOauthManager.class) {
                if (instance == null) {
                    instance = new ThirdOauthManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Function3 getAccountApi() {
        // Returns null unless the field currently holds a Function3, for example after
        // getBiometricApi has replaced it.
        return cachedApi instanceof Function3 ? (Function3) cachedApi : null;
    }

    @Override
    public Function3 getSecondaryApi() {
        return classMap instanceof Function3 ? (Function3) classMap : null;
    }

    public AcKeyStore getBiometricApi() {
        // Creates the biometric API only when one is not already cached, so repeated calls reuse
        // it.
        if (!(cachedApi instanceof AcKeyStore)) {
            Object instance = null;
            Context context = (Context) this.appContext;
            try {
                Constructor<BiometricVerify> constructor =
                    BiometricVerify.class.getDeclaredConstructor(Context.class);
                // Reflective construction with the app context, and any failure, including a
                // failed cast, is caught and logged.
                instance = (AcKeyStore) constructor.newInstance(context);
            } catch (Exception e) {
                CommonUtils.logOauthError("createBiometricApi create error: " + e.getMessage());
            }
            // On failure this stores null, so the next call tries again and this call returns
            // null.
            cachedApi = instance;
        }
        return ((AcKeyStore) cachedApi);
    }

    /**
     * 根据类型获取 Api {@link IThirdOauthApi}
     *
     * @param type 认证类型
     * @return {@link IThirdOauthApi} 对应认证 Api
     */
    public IThirdOauthApi getThirdOauthApi(ThirdOauthType type) {
        // This method and getAvailableOauthTypes assume the Context constructor was used, since
        // only it fills both maps as EnumMaps.
        EnumMap<ThirdOauthType, IThirdOauthApi> map =
                (EnumMap<ThirdOauthType, IThirdOauthApi>) instanceMap;
        IThirdOauthApi api = map.get(type);
        // A cache miss builds the instance through its Context constructor and stores it, so later
        // calls for the same type return that object.
        if (api == null) {
            try {
                Class<IThirdOauthApi> clazz = ((EnumMap<ThirdOauthType,
                        Class<IThirdOauthApi>>) classMap).get(type);
                if (clazz != null) {
                    Constructor<IThirdOauthApi> constructor =
                            clazz.getDeclaredConstructor(Context.class);
                    api = constructor.newInstance((Context) appContext);
                    map.put(type, api);
                }
            } catch (Exception e) {
                CommonUtils.logOauthError("getThirdOauthApi error msg: " + e.getMessage());
            }
        }
        return api;
    }

    /**
     * 获取当前可用的第三方登录类型
     */
    public ArrayList<ThirdOauthType> getAvailableOauthTypes() {
        ArrayList<ThirdOauthType> typeList = new ArrayList<>();
        EnumMap<ThirdOauthType, Class<IThirdOauthApi>> map =
                ((EnumMap<ThirdOauthType, Class<IThirdOauthApi>>) classMap);
        for (ThirdOauthType type : map.keySet()) {
            // Keys come out in enum declaration order, so the list keeps that order, and only
            // types whose app is installed are added.
            if (type.isApkAvailable((Context) appContext)) {
                typeList.add(type);
            }
        }
        return typeList;
    }

    /**
     * Stores the config source in appContext and the two functions in cachedApi and classMap, and
     * leaves instanceMap null.
     */
    public ThirdOauthManager(ConfigSource config, Function3 accountApi, Function3 secondaryApi) {
        this.appContext = config;
        cachedApi = accountApi;
        classMap = secondaryApi;
        instanceMap = null;
    }
}
