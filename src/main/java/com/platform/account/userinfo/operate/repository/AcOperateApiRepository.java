/*
 * Wraps the account operations service, which serves the user-center dialog, red-point,
 * resale-mobile and security-center settings data. Each public method builds a Retrofit call from
 * the shared service proxy, runs it through AcAppNetManager.retrofitCallSync with the caller's
 * source info, and returns the wrapped response. The dialog path adds local logic: getDialogConfig
 * records the current user id, fetches the remote dialog, and sets it visible only when its toast
 * content has buttons and either no cached copy exists, the content changed, or the cached show
 * interval has passed. saveDialogConfig stores the dialog as JSON under a per-user preference key,
 * using the id that getDialogConfig last set.
 */
package com.platform.account.userinfo.operate.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import retrofit2.Call;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.IAcOperateApiService;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcOperateApiRepository {

    private static final String TAG = "AcOperateApiRepository";



    /**
     * Service proxy created once in the constructor and shared by every network method below.
     */
    private final IAcOperateApiService mApiService;
    /**
     * key前缀
     */
    private static final String KEY_USER_CENTER_DIALOG_CONFIG = "user_center_dialog_config_";

    /**
     * Suffix of the per-user cache key, set from the core provider's ssoid on each getDialogConfig
     * call; while it is still empty, reads and writes use the bare prefix as the key.
     */
    private String mUserId = "";

    public AcOperateApiRepository() {
        AcAppNetManager mAppNetManager = AcAppNetManager.getInstance();
        mApiService = mAppNetManager.getAcNetRequestService(IAcOperateApiService.class);
    }

    /**
     * 获取本地缓存弹框内容
     */
    @Nullable
    private AcUserCenterDialogResponse getLocalDialogConfig() {
        // Reads the cached dialog JSON for the current user, defaulting to an empty string when
        // nothing is stored.
        String dialogInfo = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(),
                KEY_USER_CENTER_DIALOG_CONFIG + mUserId, "");
        // An empty string means no cache, so null is returned instead of parsing.
        if (!TextUtils.isEmpty(dialogInfo)) {
            return JsonUtil.stringToClass(dialogInfo,
                    AcUserCenterDialogResponse.class);
        }
        return null;
    }

    /**
     * 获取远端弹框内容适配规则内属性是否可可见
     */
    private boolean isDialogAdapterRuleVisible(AcUserCenterDialogResponse mResponseRemote) {
        AcUserCenterDialogResponse response = getLocalDialogConfig();
        // With no cached dialog, the remote one is always eligible to show.
        if (response == null) {//没有本地缓存
            return true;
        } else {
            // A dialog whose content differs from the cached one shows at once, whatever the
            // interval.
            if (!response.areTheSameContent(mResponseRemote)) {//不是相同的内容
                return true;
            } else {
                // The interval is compared with a currentTimeMillis difference, so it acts in
                // milliseconds; e.g. interval 86400000 and last shown 1000 ms ago gives 1000 <=
                // 86400000, so the result is false and the dialog stays hidden; the dialog shows
                // again only once the gap is strictly greater than the interval.
                long lastModifiedTimestamp = response.getLastVisibleTimestamp();
                long mToastInterval = response.getToastInterval();
                return !(System.currentTimeMillis() - lastModifiedTimestamp <= mToastInterval);
            }
        }
    }

    /**
     * A dialog is usable only if it has toast content with at least one button; null toast content
     * or a null or empty button list returns false.
     */
    private boolean isDialogConfigValid(AcUserCenterDialogResponse dialogConfig) {
        AcUserCenterDialogResponse.ToastContent toastContent = dialogConfig.getToastContent();
        if (toastContent == null) {
            return false;
        }
        return !CollectionUtils.isNullOrEmpty(toastContent.getBtnContent());
    }

    /**
     * 获取弹框信息
     */
    public AcNetResponse<AcUserCenterDialogResponse, Object> getDialogConfig(AcSourceInfo sourceInfo) {
        ICoreProvider coreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        // Stores the signed-in user's id so the cache lookup below and a later saveDialogConfig
        // use this user's key.
        mUserId = coreProvider.getDbUserInfo().ssoid;
        Map<String, String> headMap = new HashMap<>();
        // Device id header sent with the dialog request; getRedPointConfig sends the same header.
        headMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        final Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call
                = mApiService.getUserCenterDialogConfig(headMap);
        AcNetResponse<AcUserCenterDialogResponse, Object> dialogApiResponse
                = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        // Visibility is computed only for a successful response with data; failures are returned
        // untouched, with no visible flag set.
        if (dialogApiResponse.isSuccess() && dialogApiResponse.getData() != null) {
            boolean isAdapterVisibleRule = isDialogAdapterRuleVisible(dialogApiResponse.getData());
            boolean isVisibleConfig = isDialogConfigValid(dialogApiResponse.getData());
            AccountLogUtil.i(TAG, "isDialogAdapterRuleVisible=" + isAdapterVisibleRule
                    + ",isDialogConfigValid=" + isVisibleConfig);
            // Both the cache/interval rule and the button check must pass for the dialog to be
            // visible.
            dialogApiResponse.getData().setVisible(isAdapterVisibleRule && isVisibleConfig);
        }
        return dialogApiResponse;
    }

    /**
     * 更新弹框信息
     */
    public void saveDialogConfig(AcUserCenterDialogResponse data) {
        Context context = BizAgent.getInstance().getAppContext();
        // Stamps the passed object before serializing, so the cached copy holds the save time that
        // isDialogAdapterRuleVisible later measures the show interval from.
        data.setLastVisibleTimestamp(System.currentTimeMillis());
        SPreferenceCommonHelper.put(context, KEY_USER_CENTER_DIALOG_CONFIG + mUserId,
                JsonUtil.toJson(data));
    }

    /**
     * 获取小红点配置
     */
    public AcNetResponse<AcRedPointResponse, Object> getRedPointConfig(AcSourceInfo sourceInfo) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        final Call<AcNetResponse<AcRedPointResponse, Object>> call
                = mApiService.getRedPointConfig(headMap);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

    /**
     * Reuses the dialog response type but sends no headers and applies none of the visibility or
     * cache logic.
     */
    public AcNetResponse<AcUserCenterDialogResponse, Object> getResaleMobileConfig(AcSourceInfo sourceInfo) {
        final Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call
                = mApiService.getResaleMobileConfig();
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

    /**
     * Confirmation call with no payload type; the caller reads only success or error from the
     * wrapped response.
     */
    public AcNetResponse<Object, Object> resaleMobileConfirm(AcSourceInfo sourceInfo) {
        final Call<AcNetResponse<Object, Object>> call
                = mApiService.resaleMobileConfirm();
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }


    /**
     * 设置安全中心bootstrap
     */
    public AcNetResponse<AcUserSettingSafeBootStrapResponse, Object> requestSettingSafeBootstrap(
            Map<String, String> headers, BootStrapParam param, AcSourceInfo sourceInfo) {

        // Caller-supplied headers and bootstrap parameters are passed to the service unchanged.
        final Call<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> call
                = mApiService.requestSettingBootstrap(headers, param);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

    /**
     * 设置安全中心列表数据
     */
    public AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> requestSettingSafeList(
            Map<String, String> headers, AcSourceInfo sourceInfo) {
        // The response body is a list of setting items, passed through as received.
        final Call<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> call
                = mApiService.requestSettingSafeList(headers);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }
}
