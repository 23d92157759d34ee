/*
 * Manages third-party account bindings through the UCNetworkManager Retrofit client.
 * queryThirdBindInfo fetches the user's bound accounts, builds a local list of platforms (Google,
 * Facebook and LINE when DeviceUtil.isExp() is true, otherwise WeChat and QQ if the OAuth manager
 * supports them), then copies remote details into matching local entries and marks them bound. The
 * UI therefore always gets the local platform list in local order, with bound ones filled in. Bind
 * and unbind requests send the core provider's access token with the platform type, and every
 * network result is logged as JSON.
 */
package com.platform.account.userinfo.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import retrofit2.Call;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.jalrovik.thirdparty.ThirdPartyTypes;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.bean.ConvertErrorResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 第三方授权仓库
 */
public class AcThirdAuthBindRepository {

    private static final String TAG = "AcThirdAuthBindRepository";

    /**
     * All three fields are set once in the constructor and reused by every request and list build.
     */
    private final SettingUserInfoApi mUserInfoApi;
    private final ICoreProvider mCoreProvider;
    private final Context mContext;

    public AcThirdAuthBindRepository() {
        mUserInfoApi = UCNetworkManager.getInstance().getRetrofit().create(SettingUserInfoApi.class);
        mCoreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        mContext = BizAgent.getInstance().getAppContext();
    }

    /**
     * 获取本地列表数据
     */
    private List<ListBindedInfoBean.Response> getLocalThirdBindList() {
        List<ListBindedInfoBean.Response> data = new ArrayList<>();
        // Chooses which platform set appears; the two branches never mix.
        if (DeviceUtil.isExp()) {
            ListBindedInfoBean.Response google = new ListBindedInfoBean.Response();
            google.type = ThirdPartyTypes.GOOGLE;
            google.thirdPlatformName = mContext.getString(R.string.third_google_name_no_translation);
            google.icon = R.drawable.google_logo;
            data.add(google);

            ListBindedInfoBean.Response facebook = new ListBindedInfoBean.Response();
            facebook.type = ThirdPartyTypes.FACEBOOK;
            facebook.thirdPlatformName = mContext.getString(R.string.third_facebook_name_no_translation);
            facebook.icon = R.drawable.facebook_login;
            data.add(facebook);

            ListBindedInfoBean.Response line = new ListBindedInfoBean.Response();
            line.type = ThirdPartyTypes.LINE;
            line.thirdPlatformName = mContext.getString(R.string.third_line_name_no_translation);
            line.icon = R.drawable.line_login;
            data.add(line);
        } else {
            // Both entries are built, but each is added only when the OAuth manager reports its
            // type as supported.
            List<ThirdOauthType> thirdOauthTypes = ThirdOauthManager.getInstance(BizAgent.getInstance().getAppContext())
                    .supportType();
            ListBindedInfoBean.Response wx = new ListBindedInfoBean.Response();
            wx.type = ThirdPartyTypes.WECHAT;
            wx.thirdPlatformName = mContext.getString(R.string.ac_string_third_wechat_name);
            wx.icon = R.drawable.wechat_login;
            if (thirdOauthTypes.contains(ThirdOauthType.WEI_XIN)) {
                data.add(wx);
            }

            ListBindedInfoBean.Response qq = new ListBindedInfoBean.Response();
            qq.type = ThirdPartyTypes.QQ;
            qq.thirdPlatformName = mContext.getString(R.string.ac_string_third_qq_name);
            qq.icon = R.drawable.qq_login;
            if (thirdOauthTypes.contains(ThirdOauthType.KOU_KOU)) {
                data.add(qq);
            }

        }
        // A new list is built on each call, so marking entries bound never leaks into later calls.
        return data;
    }


    /**
     * 绑定第三方账号
     */
    public AcApiResponse<BindBean.Response> bindThirdAccount(String authorizeCode, String deviceId,
                                                                 String type, boolean isForce, String logTag) {
        // The token is read from the core provider on each call, so the current session's token is
        // sent.
        String accessToken = mCoreProvider.getAccessToken();
        BindBean.Request request = new BindBean.Request(accessToken, type, authorizeCode, deviceId,
                String.valueOf(isForce));
        final Call<AcApiResponseAndError<BindBean.Response, BindBean.ErrorData>> call = mUserInfoApi.bind(request);
        final AcApiResponseAndError<BindBean.Response, BindBean.ErrorData> cc = UCNetworkManager.getInstance()
                .retrofitAndErrorCallSync(call, logTag);
        // Converter given to parseErrorResponse: on an error it wraps the server's error payload
        // in a new BindBean.Response, so callers can read it through getErrorData on an error
        // result.
        ConvertErrorResponse convertErrorResponse = new ConvertErrorResponse<BindBean.Response, BindBean.ErrorData>() {
            @Override
            public AcApiResponse<BindBean.Response> convert(int errorCode,
                                                                String errorMessage, BindBean.ErrorData errorData) {
                BindBean.Response response = new BindBean.Response();
                response.setErrorData(errorData);
                return AcApiResponse.createError(errorCode, errorMessage, response);
            }
        };
        // The combined result-and-error object is turned into a single AcApiResponse, which is
        // logged and returned.
        AcApiResponse response = convertErrorResponse.parseErrorResponse(cc);
        AccountLogUtil.i(TAG, "bindThirdAccount " + JsonUtil.toJson(response));
        return response;
    }

    /**
     * 远端的列表数据
     */
    @WorkerThread
    public AcApiResponse<List<ListBindedInfoBean.Response>> getRemoteThirdBindList(String logTag) {
        // The request carries only the current access token; the server decides which bindings to
        // return.
        ListBindedInfoBean.Request request = new ListBindedInfoBean.Request(mCoreProvider.getAccessToken());
        final Call<AcApiResponse<List<ListBindedInfoBean.Response>>> call = mUserInfoApi.queryThirdBindInfo(request);
        final AcApiResponse<List<ListBindedInfoBean.Response>> response = UCNetworkManager.getInstance()
                .retrofitCallSync(call, logTag);
        AccountLogUtil.i(TAG, "queryThirdBindInfo " + JsonUtil.toJson(response));
        return response;
    }

    /**
     * 最终给UI层用的数据
     */
    @WorkerThread
    public List<ListBindedInfoBean.Response> queryThirdBindInfo(String logTag) {
        AcApiResponse<List<ListBindedInfoBean.Response>> remoteData = getRemoteThirdBindList(logTag);
        List<ListBindedInfoBean.Response> data = remoteData.data;
        // The local list is the base of the result; remote data only fills it in.
        List<ListBindedInfoBean.Response> localData = getLocalThirdBindList();
        // When the remote list is null or empty, for example after a failed request, the local
        // list is returned with no entry marked bound.
        if (!CollectionUtils.isNullOrEmpty(data)) {
            for (ListBindedInfoBean.Response remoteResponse : data) {
                for (ListBindedInfoBean.Response theLocalResponse : localData) {
                    // Matches on type with a null-safe compare; a remote binding whose type is not
                    // in the local list is dropped, e.g. a remote QQ binding is not shown on a
                    // build where QQ is not supported.
                    if (TextUtils.equals(remoteResponse.type, theLocalResponse.type)) {
                        theLocalResponse.avatarUrl = remoteResponse.avatarUrl;
                        theLocalResponse.id = remoteResponse.id;
                        theLocalResponse.nickname = remoteResponse.nickname;
                        // Only matched entries are marked bound and get the remote avatar, id and
                        // nickname; the rest keep their local defaults.
                        theLocalResponse.bind = true;
                    }
                }
            }
        }
        return localData;
    }

    /**
     * 解绑
     */
    public AcApiResponseAndError<String, String> unbindThirdAccount(String type, String logTag) {
        String accessToken = mCoreProvider.getAccessToken();
        // Unbinding sends the current token and the platform type; the raw result is logged and
        // returned without conversion.
        AccountListUnBindParam param = new AccountListUnBindParam(accessToken, type);
        final Call<AcApiResponseAndError<String, String>> call = mUserInfoApi.unbind(param);
        final AcApiResponseAndError<String, String> response = UCNetworkManager.getInstance()
                .retrofitAndErrorCallSync(call, logTag);
        AccountLogUtil.i(TAG, "unbindThirdAccount " + JsonUtil.toJson(response));
        return response;
    }

}
