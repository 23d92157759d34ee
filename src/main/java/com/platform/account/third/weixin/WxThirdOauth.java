/*
 * The WeChat implementation of BaseThirdOauthApi, holding the state that the other classes in this
 * package share through it. At construction it reads the app id and secret from manifest
 * meta-data. reqOauth records whether only the code is wanted, arms isActiveOauth and adds a new
 * WXFragment, replacing any earlier one under the same tag. It also holds the pixel callback and
 * the pending auth state, through which WXPixelActivity and WXEntryActivity communicate after each
 * fetches it from ThirdOauthManager.
 */
package com.platform.account.third.weixin;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.api.utils.Utils;

public class WxThirdOauth extends BaseThirdOauthApi {
    /**
     * Intent extra keys and the cancel code shared by WXPixelActivity and WXFragment.
     */
    public static final String RESULT_CODE = "resultCode";
    public static final String AUTHORIZED_BEAN = "authorizedBean";
    public static final String RESULT_MSG = "resultMsg";
    public static final int RESULT_CANCEL = -2;
    private static final String WEI_XIN_AK = "wx_app_id";
    private static final String WEI_XIN_AT = "wx_app_secret";
    /**
     * Set by reqOauth and WXPixelActivity.onNewIntent, and cleared by WXPixelActivity.sendReq, so
     * each arming sends at most one request.
     */
    public boolean isActiveOauth = false;
    public Callback<AuthorizedBean> mWXPixelCallBack;
    private final String mAppKey;
    private final String mAppSecret;
    /**
     * True returns the authorization code itself; false makes WXPixelActivity exchange it for an
     * openid and access token.
     */
    private boolean isCode = true;
    /**
     * The random state of the request in flight; null before any request and after a matching
     * response has consumed it.
     */
    private String mAuthState;

    public WxThirdOauth(Context context) {
        super(context);
        mAppKey = Utils.getMetaDataByKey(context, WEI_XIN_AK);
        mAppSecret = Utils.getMetaDataByKey(context, WEI_XIN_AT);
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public String getAuthState() {
        return mAuthState;
    }

    public void setAuthState(String authState) {
        mAuthState = authState;
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.WEI_XIN;
    }


    public boolean isCode() {
        return isCode;
    }


    public void onWXPixelCallback(ThirdOauthResponse<AuthorizedBean> response) {
        // Read into a local, so the null check and the call use the same reference even if
        // setWXPixelCallback(null) runs in between.
        Callback<AuthorizedBean> callback = mWXPixelCallBack;
        if (callback != null) {
            callback.onCallback(response);
        }
    }

    @Override
    public <T> void reqOauth(FragmentActivity activity, T param, Callback<AuthorizedBean> thirdLoginCallback) {
        super.reqOauth(activity, param, thirdLoginCallback);
        // param must be a Boolean; any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        isCode = (Boolean) param;
        isActiveOauth = true;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag(WXFragment.TAG);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing and adding in one transaction leaves at most one fragment under the tag; the
        // removed fragment unregisters its launcher in onDestroy.
        if (prev != null) {
            ft.remove(prev);
        }
        WXFragment thirdOauthFragment = new WXFragment();
        thirdOauthFragment.setThirdLoginCallback(thirdLoginCallback);
        ft.add(thirdOauthFragment, WXFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> thirdLoginCallback) {
        super.reqOauth(activity, thirdLoginCallback);
        // The two-argument form defaults to code-only mode.
        reqOauth(activity, Boolean.TRUE, thirdLoginCallback);
    }

    @Override
    public void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> thirdLoginCallback) {
        super.resetCallback(activity, thirdLoginCallback);
        // Re-attaches a callback to a running flow; it does nothing if no fragment is found under
        // the tag.
        Fragment findFragment = activity.getSupportFragmentManager().findFragmentByTag(WXFragment.TAG);
        if (findFragment != null) {
            ((WXFragment) findFragment).setThirdLoginCallback(thirdLoginCallback);
        }
    }

    public void setWXPixelCallback(Callback<AuthorizedBean> wxPixelCallBack) {
        mWXPixelCallBack = wxPixelCallBack;
    }
}
