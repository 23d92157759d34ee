/*
 * Implements password-free login through the operator's traffic gateway using the CtAuth SDK. The
 * constructor initialises the shared CtAuth with the values Utils.getMetaDataByKey returns for the
 * two key constants. reqOauth reads the SIM operator type and starts a pre-login, whose callback
 * parses the SDK's JSON reply into a TrafficCtBean. On success the fields are copied into a
 * TrafficParseCtBean, which is serialised as the access token of an AuthorizedBean. Each failure
 * is reported through onCallback as an error response.
 */
package com.platform.account.third.ct;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.google.gson.Gson;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.api.utils.SimUtils;
import com.platform.account.third.api.utils.Utils;
import com.platform.account.third.ct.data.TrafficCtBean;
import com.platform.account.third.ct.data.TrafficParseCtBean;

/**
 * 流量网关实现三方免密登录
 */
public class CtTrafficThirdOauth extends BaseThirdOauthApi {
    private static final int CONN_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;
    private static final int TOTAL_TIMEOUT = 10000;
    private static final String CT_APP_KEY = "ct_app_key";
    private static final String CT_APP_SECRET = "ct_app_secret";
    /**
     * One CtSetting, built from the three timeout constants, is shared by every pre-login from
     * this object.
     */
    private final CtSetting mCtSetting = new CtSetting(CONN_TIMEOUT, READ_TIMEOUT, TOTAL_TIMEOUT);
    // 运营商协议地址（异或编码）
    private static final String PROTOCOL = "`||x{2''m&901&kf'{lc'iozmmemf|'lm|iad&lg7a{_ix5|z}m" +
            ".`alm|gx5|z}m.ixxCmq5";
    private final CtAuth mCtAuth;

    public CtTrafficThirdOauth(Context context) {
        super(context);
        mCtAuth = CtAuth.getInstance();
        // An Activity is swapped for its application context so the shared CtAuth instance does
        // not keep it; any other Context is passed unchanged.
        mCtAuth.init(context instanceof Activity ? context.getApplicationContext() : context,
                Utils.getMetaDataByKey(context, CT_APP_KEY),
                Utils.getMetaDataByKey(context, CT_APP_SECRET),
                new CtLog());
    }


    private void requestPreLogin(String opType,
            Callback<AuthorizedBean> listener) {
        // The reply string is handled inside the SDK callback, and each path through it ends in
        // exactly one onCallback.
        mCtAuth.requestPreLogin(mCtSetting, s -> {
            Gson gson = new Gson();
            try {
                TrafficCtBean bean = gson.fromJson(s, TrafficCtBean.class);
                // A null bean, or a zero result without data, fails with the fixed code -2050001.
                // A nonzero result with null data falls through to the next check instead.
                if (bean == null || (bean.getData() == null && bean.getResult() == 0)) {
                    LogUtils.e("ct login failed: ctBean or data is null");
                    onCallback(listener, ThirdOauthResponse.error(
                            -2050001, "ct auth failed: " +
                            "ctBean or data is null"));
                    return;
                }
                // Any nonzero result is forwarded as the error code together with the message and
                // request id, so the caller sees the SDK's own code.
                if (bean.getResult() != 0) {
                    LogUtils.e("ct login failed: msg = " + bean.getMsg() +
                            "--reqId = " + bean.getReqId() + "opType =" + opType);
                    onCallback(listener, ThirdOauthResponse.error(
                            bean.getResult(),
                            "ct login failed: msg = " + bean.getMsg() + "--reqId = " +
                                    bean.getReqId() + "opType =" + opType));
                    return;
                }
                TrafficCtBean.Data data = bean.getData();
                TrafficParseCtBean parseBean = new TrafficParseCtBean();
                parseBean.setAccessCode(data.getAccessCode());
                parseBean.setOperatorType(data.getOperatorType());
                parseBean.setNumber(data.getNumber());
                // The stored constant goes through Utils.getNormalStrByXor8 on every success
                // before it becomes the policy URL.
                parseBean.setOperatorPolicyUrl(Utils.getNormalStrByXor8(PROTOCOL));
                parseBean.setAuthCode(data.getGwAuth());
                // expiredTime is treated as seconds and turned into an absolute millisecond
                // timestamp; for example, 600 becomes 600000 added to the current time.
                parseBean.setExpired((data.getExpiredTime() * 1000L) +
                        System.currentTimeMillis());
                // Without an operator type the operator is -1; otherwise SimUtils.operator maps
                // it.
                parseBean.setOperator(data.getOperatorType() == null ? -1 : SimUtils.operator(data.getOperatorType()));
                AuthorizedBean authorizedBean = new AuthorizedBean();
                // The whole parsed bean travels as JSON in the access-token field, so the consumer
                // must parse it back.
                authorizedBean.setAccessToken(gson.toJson(parseBean));
                onCallback(listener, ThirdOauthResponse.success(authorizedBean));
            } catch (Exception e) {
                LogUtils.e("ct login failed: " + e.getMessage());
                onCallback(listener, ThirdOauthResponse.error(
                        -2050001, "ct auth failed"));
            }
        });
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.MOBILE_CT;
    }

    @Override
    public void reqOauth(FragmentActivity act, Callback<AuthorizedBean> listener) {
        // opType is used only in the log and error text of a failed pre-login.
        final String opType = SimUtils.getOperatorType(mContext);
        requestPreLogin(opType, listener);
    }
}
