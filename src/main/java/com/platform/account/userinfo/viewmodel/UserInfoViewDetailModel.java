/*
 * Backs the user-info detail page. It runs the teenage verification flow, opens web pages whose
 * base URLs come from the config center, and loads user data through LiveData. Teenage
 * verification runs in two steps: openTeenageVerify resolves the verification URL and then hands
 * it to launch. launch parses the result message that the verification SDK sends back. The
 * network-backed queries wrap one blocking manager or repository call each in a
 * ComputableLiveData. The only state shared across calls is the user-center provider and the
 * real-name repository, both set up in the constructor.
 */
package com.platform.account.userinfo.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.repository.AcMyInfoRepository;
import com.platform.account.userinfo.repository.LoginSecurityRepository;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.verify.teenage.opensdk.impl.TeenageAuthImpl;

import org.json.JSONObject;

public class UserInfoViewDetailModel extends ViewModel {
    private static final String TAG = "UserInfoViewDetailModel";
    /**
     * Looked up once in the constructor and left null if the lookup throws. queryUserInfoData
     * passes its presence to the repository as a boolean.
     */
    private IUserCenterProvider mProvider;
    /**
     * Used only by requestRealName; each view model owns its own instance.
     */
    private AcMyInfoRepository mAcMyInfoRepository;

    public UserInfoViewDetailModel() {
        try {
            mProvider = BizAgent.getInstance().getProvider(IUserCenterProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        mAcMyInfoRepository = new AcMyInfoRepository();
    }

    /**
     * Returns a fresh LiveData on every call. The handler fills it once the verification SDK
     * reports back, whether the result parses or not.
     */
    public LiveData<TeenageAuthResultData> launch(FragmentActivity mActivity, String url) {
        MutableLiveData<TeenageAuthResultData> mResult = new MutableLiveData<>();
        TeenageAuthImpl.INSTANCE.startTeenageVerifyForResult(mActivity, url, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    Bundle bundle = msg.getData();
                    // The result is a JSON string with ticket, msg, code and originalCode fields,
                    // each read as a string.
                    String result = bundle.getString("KEY_REQUEST_INTENT_EXTRA_RESULT");
                    JSONObject jsonObject = new JSONObject(result);
                    String ticket = JsonUtil.getjsonString(jsonObject, "ticket");
                    String msgTip = JsonUtil.getjsonString(jsonObject, "msg");
                    String code = JsonUtil.getjsonString(jsonObject, "code");
                    String originalCode = JsonUtil.getjsonString(jsonObject, "originalCode");

                    // A missing ticket is only logged. The result is still built and posted with
                    // an empty ticket, so observers must check the code and ticket themselves.
                    if (TextUtils.isEmpty(ticket)) {
                        AccountLogUtil.i(TAG, "has no ticket invokeFail");
                    }
                    TeenageAuthResultData teenageAuthResultData = new TeenageAuthResultData(code, originalCode, msgTip, ticket);
                    // postValue is used because it can be called from any thread, whichever thread
                    // the handler runs on.
                    mResult.postValue(teenageAuthResultData);

                } catch (Exception e) {
                    // Any parsing error, such as a result that is not valid JSON, posts the fixed
                    // failure code in both code fields, with an empty message and an empty ticket.
                    AccountLogUtil.e(TAG, "has no ticket ex invokeFail");
                    TeenageAuthResultData teenageAuthResultData = new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", "");
                    mResult.postValue(teenageAuthResultData);
                }
            }
        });
        return mResult;
    }


    /**
     * Needs an access token and a configured URL for the key child.account.url. If either is
     * missing, observers receive the same failure result.
     */
    public LiveData<TeenageAuthResultData> openTeenageVerify(FragmentActivity mActivity, String processToken, AcSourceInfo acSourceInfo) {
        String token = null;
        SingleLiveData<TeenageAuthResultData> result = new SingleLiveData<>();
        try {
            token = BizAgent.getInstance().getProvider(ICoreProvider.class).getAccessToken();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e);
        }
        // Built once and reused for both early failure paths: no token, and no usable URL.
        TeenageAuthResultData teenageAuthResultData = new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", "");
        // Without an access token, no URL is fetched and the failure is set before this method
        // returns.
        if (TextUtils.isEmpty(token)) {
            result.setValue(teenageAuthResultData);
            return result;
        }

        // The observer is tied to the activity's lifecycle and runs for every emission of the URL
        // resource.
        UcConfigManager.getInstance().getUrl("child.account.url", acSourceInfo).observe(mActivity, stringResource -> {
            if (Resource.isSuccessed(stringResource.status) && !TextUtils.isEmpty(stringResource.data)) {
                String url = stringResource.data;
                // For example, a base URL with no query gets
                // "?appPkg=<package>&appScene=editbirthday". A base URL that already has a query
                // gets the same pair joined with "&".
                if (url.contains("?")) {
                    url += "&appPkg=" + mActivity.getPackageName() + "&appScene=editbirthday";
                } else {
                    url += "?appPkg=" + mActivity.getPackageName() + "&appScene=editbirthday";
                }
                // A "?" is always present by this point, so the token is joined with "&".
                if (!TextUtils.isEmpty(processToken)) {
                    url += "&processToken=" + processToken;
                }
                // Relays launch's result into the LiveData the caller already holds.
                launch(mActivity, url).observe(mActivity, result::setValue);
            } else {
                // Any emission that is not a success with non-empty data sends the failure result.
                result.setValue(teenageAuthResultData);
            }
        });
        return result;
    }


    /**
     * Opens the web page configured for the bean's URL type, tagged with a source parameter built
     * from the bean's node ID and label status. A bean without a URL type only logs and returns.
     */
    public void openWebView(ComponentActivity mActivity, ServiceGroup.ServiceListBean bean, AcSourceInfo acSourceInfo) {
        if (TextUtils.isEmpty(bean.getUrlType())) {
            AccountLogUtil.e(TAG, bean.serviceName + " bean.getUrlType is null");
            return;
        }
        try {
            UcConfigManager.getInstance().getUrl(bean.getUrlType(), acSourceInfo).observe(mActivity, stringResource -> {
                // Emissions that are not successful are ignored; nothing is opened or reported.
                if (Resource.isSuccessed(stringResource.status)) {
                    String baseUrl = stringResource.data;
                    if (TextUtils.isEmpty(baseUrl)) {
                        AccountLogUtil.e(TAG, "getUrl is null");
                        return;
                    }
                    StringBuilder url = new StringBuilder(baseUrl);
                    //处理上报字段
                    if (baseUrl.contains("?")) {
                        url.append("&");
                    } else {
                        url.append("?");
                    }
                    // For example, node ID 3 with label status 1 gives "source=3_1", joined with
                    // "?" or "&" depending on whether the base URL already has a query.
                    url.append("source=").append(bean.nodeId).append("_").append(bean.labelStatus);
                    AccountLogUtil.i(TAG, "openWebView url=" + url);
                    AccountWebViewManager.openWebView(mActivity, url.toString(), null, null);
                }
            });

        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    /**
     * 功能描述 ：读取用户信息，needNet 为 true 时先从网络获取，失败时读取本地
     *
     * @return AcUserInfo
     */
    public LiveData<AcUserInfo> queryUserInfo(boolean needNet, AcSourceInfo acSourceInfo) {
        // With needNet true, the network result is used when it succeeds with non-null data.
        // Otherwise, including when needNet is false, the locally stored user info is returned.
        return new ComputableLiveData<AcUserInfo>() {
            @Override
            protected AcUserInfo compute() {
                if (needNet) {
                    AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().requestUserInfo("usercenter", acSourceInfo);
                    boolean success = response.isSuccess() && response.getData() != null;
                    AccountLogUtil.i(TAG, "net queryUserInfo ，success is " + success);
                    if (success) {
                        return response.getData();
                    }
                }
                AccountLogUtil.i(TAG, "queryUserInfo is net:" + needNet);
                return AcUserInfoManager.getInstance().queryUserInfo();
            }
        }.getLiveData();
    }

    /**
     * Delegates to the shared LoginSecurityRepository and passes whether a user-center provider
     * was found.
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull AcUserInfo acUserInfo, boolean needRefresh) {
        LoginSecurityRepository instance = LoginSecurityRepository.getInstance();
        return instance.queryUserInfoData(acUserInfo, mProvider != null, needRefresh);
    }

    /**
     * Delivers the repository's response as is; callers must check success and data themselves.
     */
    public LiveData<AcNetResponse<AcRealNameResponse, Object>> requestRealName(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcRealNameResponse, Object>>() {
            @Override
            protected AcNetResponse<AcRealNameResponse, Object> compute() {
                AcNetResponse<AcRealNameResponse, Object> acRealNameResponse = mAcMyInfoRepository.requestRealName(acSourceInfo);
                return acRealNameResponse;
            }
        }.getLiveData();
    }

    /**
     * The birthday string is passed to the manager unchanged. The full response, including its
     * typed error data, goes to observers.
     */
    public LiveData<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthdayFromServer(
            String birthday, AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>>() {
            @Override
            protected AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> compute() {
                return AcUserInfoManager.getInstance().updateUserBirthday(birthday, acSourceInfo);
            }
        }.getLiveData();
    }
}
