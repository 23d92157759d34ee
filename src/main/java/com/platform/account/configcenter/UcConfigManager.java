/*
 * Reads business configuration values from the JSON string stored in the ac_config_center
 * preferences, falling back to the caller's default on any gap or parse error. It also asks the
 * server for business URLs. getUrlSyc makes the blocking request, picks the user or the version
 * endpoint by login state, and maps the answer to a Resource. getUrl runs the same call on the
 * network executor and posts its result to a new LiveData.
 */
package com.platform.account.configcenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.configcenter.api.AcGetUrlApiService;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.configcenter.api.bean.AcGetUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The account's cloud configuration: values by key from the stored business configuration (the
 * caller's default where none is stored), and the business URLs that the server hands out.
 */
public final class UcConfigManager {
    private static final String TAG = "UcConfigManager";
    public static final String SP_NAME = "ac_config_center";
    /** The stored business configuration: a JSON object of values by key. */
    public static final String KEY_BIZ_CONFIG = "ac_app_config_biz_v1";
    /**
     * Error code for a successful response that carries no non-empty URL for the asked key.
     */
    public static final int ERROR_URL_NOT_FOUND = -319010;
    private static final UcConfigManager INSTANCE = new UcConfigManager();

    private UcConfigManager() {
    }

    public static UcConfigManager getInstance() {
        return INSTANCE;
    }

    /** The configured value of key as clazz, or defaultValue when none is stored or it does not parse. */
    public <T> T getKeyValue(String key, T defaultValue, Class<T> clazz) {
        Context context = BizAgent.getInstance().getAppContext();
        // Without an app context nothing can be read, and the default is returned.
        String config = context == null ? null
                : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_BIZ_CONFIG, null);
        if (TextUtils.isEmpty(config)) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(config);
            // An absent key and an explicit JSON null both give the default.
            if (!object.has(key) || object.isNull(key)) {
                return defaultValue;
            }
            Object value = object.get(key);
            if (clazz == String.class) {
                // A String request takes any JSON value as text, e.g. 5 gives "5" and an object
                // gives its JSON text.
                return clazz.cast(String.valueOf(value));
            }
            // Other types are parsed by Gson from the value's JSON text, e.g. {"limit": 3} with
            // Integer.class gives 3. A value that does not parse is caught below and gives the
            // default.
            return new Gson().fromJson(value.toString(), clazz);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "getKeyValue " + key + " error: " + e.getMessage());
            return defaultValue;
        }
    }

    /** The business URL of key from the server, asked on this thread. */
    public Resource<String> getUrlSyc(String key, AcSourceInfo sourceInfo) {
        AcAppNetManager netManager = AcAppNetManager.getInstance();
        AcGetUrlApiService service = netManager.getAcNetRequestService(AcGetUrlApiService.class);
        AcNetResponse<?, Object> response;
        Map<String, String> urls = null;
        // Logged-in users ask the per-user endpoint and others the version endpoint; both ask from
        // version 0 and read the same urls map.
        if (AcTokenManager.getInstance().isLogin()) {
            AcNetResponse<AcGetUrlResponse, Object> byUser =
                    netManager.retrofitCallSync(service.queryBusinessUrlByUser(new AcGetUrlRequest(0, key)), sourceInfo);
            response = byUser;
            urls = byUser.getData() == null ? null : byUser.getData().urls;
        } else {
            AcNetResponse<AcGetUrlByVersionResponse, Object> byVersion =
                    netManager.retrofitCallSync(service.queryBusinessUrl(new AcGetUrlByVersionRequest(0, key)), sourceInfo);
            response = byVersion;
            urls = byVersion.getData() == null ? null : byVersion.getData().urls;
        }
        String url = urls == null ? null : urls.get(key);
        if (response.isSuccess() && !TextUtils.isEmpty(url)) {
            return Resource.success(url);
        }
        AccountLogUtil.e(TAG, "getUrl " + key + " failed, code = " + response.getCode());
        // A successful call without the URL reports ERROR_URL_NOT_FOUND, and a failed call keeps
        // the server's code and message.
        return Resource.error(response.isSuccess() ? ERROR_URL_NOT_FOUND : response.getCode(), response.getErrorMessage(), null);
    }

    /** The business URL of key from the server: its observers get the server's answer only. */
    public LiveData<Resource<String>> getUrl(String key, AcSourceInfo sourceInfo) {
        MutableLiveData<Resource<String>> liveData = new MutableLiveData<>();
        // postValue is used, not setValue, because this runs on the network thread; each call
        // makes its own LiveData and its own request.
        AccountAppExecutors.get().networkThread().execute(() -> liveData.postValue(getUrlSyc(key, sourceInfo)));
        return liveData;
    }
}
