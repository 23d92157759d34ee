package com.jalrovik.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.jalrovik.verify.VerificationUrlHelper;
import com.jalrovik.configimpl.AppKeyConfigIm;
import com.jalrovik.configimpl.AppSourceConfigIm;
import com.jalrovik.configimpl.DomainUrlListConfigIm;
import com.platform.account.configcenter.UcConfigManager;

import java.util.HashSet;

/**
 * The cloud configuration as the sign-in glue names it: values by key and the business URLs the
 * server hands out, both read through UcConfigManager.
 */
public final class ConfigCenter {

    public static final class Holder {
        public static final ConfigCenter INSTANCE = new ConfigCenter();
    }

    public static final class InstanceHolder {
        public static final ConfigCenter INSTANCE = Holder.INSTANCE;
    }

    private final AppKeyConfigIm appKeyConfig = new AppKeyConfigIm();
    private final DomainUrlListConfigIm domainUrlListConfig = new DomainUrlListConfigIm();
    private final AppSourceConfigIm sourceConfig = new AppSourceConfigIm();

    /** The app key (business) config, which one task updates from the server with the two below (RunnableTask kind 13). */
    public AppKeyConfigIm getAppKeyConfig() {
        return appKeyConfig;
    }

    public DomainUrlListConfigIm getDomainUrlListConfig() {
        return domainUrlListConfig;
    }

    public AppSourceConfigIm getSourceConfig() {
        return sourceConfig;
    }

    /** The values of the stored business config by key. */
    public static final class ConfigStore {
        public static final ConfigStore INSTANCE = new ConfigStore();

        public <T> T get(Class<T> clazz, T defaultValue, String key) {
            return Holder.INSTANCE.getValue(clazz, defaultValue, key);
        }
    }

    private final VerificationUrlHelper verificationHelper = new VerificationUrlHelper();

    /** The verification pages of the logout scenes. */
    public VerificationUrlHelper getVerificationHelper() {
        return verificationHelper;
    }

    /** The configured value of key as clazz, or defaultValue when none is stored. */
    public <T> T getValue(Class<T> clazz, T defaultValue, String key) {
        return UcConfigManager.getInstance().getKeyValue(key, defaultValue, clazz);
    }

    public <T> T getConfig(Class<T> clazz, T defaultValue, String key) {
        return getValue(clazz, defaultValue, key);
    }

    /** The configured JSON string array of key as a set; empty when none is stored or it does not parse. */
    public HashSet<String> getStringSet(String key) {
        try {
            HashSet<String> set = new Gson().fromJson(getValue(String.class, "", key), new TypeToken<HashSet<String>>() {
            }.getType());
            return set == null ? new HashSet<>() : set;
        } catch (RuntimeException e) {
            return new HashSet<>();
        }
    }

    /** The business URL of key: the server's answer only. */
    public LiveData<Resource<String>> getConfig(AcSourceInfo sourceInfo, String key) {
        return UcConfigManager.getInstance().getUrl(key, sourceInfo);
    }

    // The observers of these four read the URL itself (null when the server failed).
    public LiveData<String> getLiveData(AcSourceInfo sourceInfo, String key) {
        return getFunction(sourceInfo, key);
    }

    public LiveData<String> getConfigLiveData(AcSourceInfo sourceInfo, String key) {
        return getFunction(sourceInfo, key);
    }

    public LiveData<String> getConfigUrl(AcSourceInfo sourceInfo, String key) {
        return getFunction(sourceInfo, key);
    }

    public LiveData<String> getBindResult(AcSourceInfo sourceInfo, String key) {
        return getFunction(sourceInfo, key);
    }

    /** The business URL of key once the server has answered (null when it failed); no loading state. */
    public LiveData<String> getFunction(AcSourceInfo sourceInfo, String key) {
        MediatorLiveData<String> url = new MediatorLiveData<>();
        LiveData<Resource<String>> source = getConfig(sourceInfo, key);
        url.addSource(source, resource -> {
            if (resource != null && !Resource.isLoading(resource.status)) {
                url.removeSource(source);
                url.setValue(Resource.isSuccessed(resource.status) ? resource.data : null);
            }
        });
        return url;
    }
}
