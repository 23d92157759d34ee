/*
 * Decides whether a signed-in password-free ("FREE_PWD") account should be sent to set a password,
 * and runs that flow. setPackageName must be called first: it reads from config a list of package
 * and version intervals and an ssoid-suffix limit, and stores them in fields. launch then checks
 * eligibility on the network thread. If the account is eligible, it requests user info from the
 * server, and if the account is still password-free it opens the complete-password web page.
 * Outcomes go to ClearNPAccountResult. onNext means the flow does not apply or the lookup failed.
 * onSuccess means the page reported completion. onEnd covers a missing URL, a page failure or any
 * other page outcome.
 */
package com.platform.account.sign.refresh.ui.clearnp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.router.ArouterRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClearNPAccountHelp {


    /**
     * Fallback config value: a JSON array of ClearNPPackage entries, each with a packageName and a
     * versionRegex interval.
     */
    private static final String DEFAULT_BUSINESS_PKG_NAME = "[{\"packageName\":" + "\"com.heytap.themestore\"," + "\"versionRegex\":" + "\"[0,0]\"},{\"packageName\":\"com.oplus.themestore\",\"versionRegex\":\"[0,0]\"}]";
    /**
     * Upper bound for the last two digits of the ssoid. It stays 0 until setPackageName reads it,
     * and the config default of -1 rejects any two-digit suffix.
     */
    int maxLimit;
    /**
     * Becomes true when the caller's package and version match a config entry. It is never reset,
     * so on a reused instance it stays true.
     */
    private boolean checkPackage;
    private static final String TAG = "ClearNPAccountStrategy";

    /**
     * Unlike the eligibility check, which reads stored user info, this asks the server for user
     * info under the "nopwd" tag before deciding.
     */
    private void getUserStatus(FragmentActivity activity, ClearNPAccountResult result, AcSourceInfo sourceInfo) {
        new ComputableLiveData<AcNetResponse<AcUserInfo, Object>>() {
            @Override
            protected AcNetResponse<AcUserInfo, Object> compute() {
                return AcUserInfoManager.getInstance().requestUserInfo("nopwd", sourceInfo);
            }
        }.getLiveData().observe(activity, userInfoResponse -> {
            if (userInfoResponse.isSuccess()) {
                AcUserInfo acUserInfo = userInfoResponse.getData();
                // Null user data counts as not password-free.
                boolean isFreePwd = acUserInfo != null && "FREE_PWD".equals(acUserInfo.getStatus());

                AccountLogUtil.e(TAG, "UserStatus::" + isFreePwd);

                if (isFreePwd) {
                    jumpCompletePassword(activity, sourceInfo, result);
                } else {
                    result.onNext();
                }
            } else {
                // A failed request falls through to onNext, the same as an account that is not
                // password-free.
                String message = userInfoResponse.getError() == null ? "" : userInfoResponse.getError().getMessage();
                AccountLogUtil.e(TAG, "result code =" + userInfoResponse.getCode() + ",result message=" + message);
                result.onNext();
            }
        });
    }


    private void jumpCompletePassword(FragmentActivity activity, AcSourceInfo sourceInfo, ClearNPAccountResult result) {
        try {
            UcConfigManager.getInstance().getUrl("completePasswordUrl", sourceInfo)
                    .observe(activity, stringResource -> {
                         // Needs both a success status and a non-empty URL; anything else ends the
                         // flow with onEnd.
                         if (Resource.isSuccessed(stringResource.status)
                                    && !TextUtils.isEmpty(stringResource.data)) {
                                AccountWebViewManager.openWebView(activity, stringResource.data, null, new BizProcessWebCallback() {
                                    @Override
                                    protected void chainEventUpload(String eventName, String eventCode) {
                                    }

                                    @Override
                                    protected void onBizProcessSuccess(JSONObject data) {
                                        final String operateType = data.optString("operateType");
                                        // Only the operateType "completeSuccess" counts as
                                        // success; a missing or different value ends the flow.
                                        if ("completeSuccess".equals(operateType)) {
                                            AccountLogUtil.i(TAG, "refreshUserinfo");
                                            IUserInfoProvider iUserInfoProvider = ArouterRouter.getInstance().navigation(IUserInfoProvider.class);
                                            // User info is re-requested on the network thread, and
                                            // onSuccess is called right away without waiting for
                                            // it.
                                            AccountAppExecutors.get().networkThread().execute(() -> iUserInfoProvider.requestUserInfo(sourceInfo, "webChange"));
                                            result.onSuccess();
                                        }else{
                                            result.onEnd();
                                        }

                                    }

                                    @Override
                                    protected void onBizProcessFail(int code, int innerErrorCode, String msg) {
                                        AccountLogUtil.i(TAG, "onBizProcessFail innerErrorCode:" + innerErrorCode + ",errorMsg" + msg);
                                        result.onEnd();
                                    }
                                });
                        } else {
                            result.onEnd();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while getting the URL LiveData or attaching its observer end
            // up here; exceptions inside the later callbacks are not caught.
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
            result.onEnd();
        }

    }


    public void launch(FragmentActivity activity, ClearNPAccountResult result, AcSourceInfo sourceInfo) {
        // The check runs on the network thread, and its result is delivered to the activity-scoped
        // observer.
        checkConvertNPAccountCondition(activity).observe(activity, value -> {
            AccountLogUtil.i(TAG, "checkResult::" + value);
                    if (value) {
                        getUserStatus(activity, result, sourceInfo);
                    } else {
                        result.onNext();
                    }
                }
        );
    }

    /**
     * 是否符合条件
     *
     * @return true 满足条件
     */
    private LiveData<Boolean> checkConvertNPAccountCondition(Context context) {
        return new ComputableLiveData<Boolean>(AccountAppExecutors.get().networkThread()) {

            @Override
            protected Boolean compute() {
                return syncCheckConvertNPAccountCondition(context);
            }
        }.getLiveData();
    }


    public void setPackageName(Context context, String packageName) {
        // The caller's version code is what each entry's versionRegex interval is tested against.
        final int pvCode = AppInfoUtil.getVersionCode(context, packageName);
        String json = UcConfigManager.getInstance().getKeyValue("key_np_business_pkg", DEFAULT_BUSINESS_PKG_NAME, String.class);
        ArrayList<ClearNPPackage> clearNPPackages = null;
        try {
            // Malformed JSON is swallowed and leaves the list null, so the method logs and
            // returns.
            clearNPPackages = new Gson().fromJson(json, new TypeToken<ArrayList<ClearNPPackage>>() {
            }.getType());
        } catch (Throwable ignored) {
        }
        // maxLimit is read before the null check, so it is updated even when the package list
        // cannot be parsed.
        maxLimit = Integer.valueOf(UcConfigManager.getInstance().getKeyValue("key_np_ssoid_between", "-1", String.class));
        if (clearNPPackages == null) {
            AccountLogUtil.i(TAG, "json syntax err");
            return;
        }
        for (ClearNPPackage cnpp : clearNPPackages) {
            if (cnpp == null || TextUtils.isEmpty(cnpp.packageName)) {
                continue;
            }
            // Any matching entry sets the flag; duplicate or non-matching entries do not clear it.
            if (cnpp.packageName.equals(packageName) && OSVersionUtil.isInTheInterval(pvCode, cnpp.versionRegex)) {
                checkPackage = true;
            }
        }
    }

    @WorkerThread
    public boolean syncCheckConvertNPAccountCondition(Context context) {
        boolean convertAccountTag = false;

        String ssoid = null;
        try {
            // If the provider lookup fails, ssoid stays null and the check returns false as "no
            // login".
            ssoid = BizAgent.getInstance().getProvider(ICoreProvider.class).getDbUserInfo().ssoid;
        } catch (ComponentException ex) {
            AccountLogUtil.e(ex.getMessage());
        }
        if (StringUtil.isEmptyOrNull(ssoid)) {
            AccountLogUtil.i(TAG, "no login");
            return false;
        }

        // 2. 判断帐号状态
        AcUserInfo acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
        // A missing user record gives an empty status, which is not password-free.
        final String status = acUserInfo == null ? "" : acUserInfo.getStatus();
        boolean isFreePwd = status != null && "FREE_PWD".equals(status);


        if (isFreePwd) {
            // The "00" prefix guarantees at least two characters. For example, ssoid "12345"
            // becomes "0012345", giving suffix "45" and the number 45. Ssoid "7" becomes "007",
            // giving "07" and the number 7.
            final String unSignalssoid = "00" + ssoid;
            int intssoid = Integer.valueOf(unSignalssoid.substring(unSignalssoid.length() - 2));
            //3. 判断号段
            convertAccountTag = intssoid <= maxLimit && checkPackage;
            AccountLogUtil.i(TAG, "np account::" + convertAccountTag);
        }
        return convertAccountTag;
    }


    public interface ClearNPAccountResult {

        void onNext();

        void onSuccess();

        void onEnd();
    }

}
