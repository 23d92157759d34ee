/*
 * Receives the result of a QQ login in a fragment that KouKouThirdOauth adds without a container.
 * onCreate fetches the KOU_KOU api from ThirdOauthManager and borrows its Tencent instance.
 * onStart starts the login once when isActiveOauth is set, and onActivityResult forwards the SDK's
 * request codes to Tencent.handleResultData with mLoginListener. Every listener outcome goes
 * through setResult, which calls the stored callback and then removes this fragment.
 */
package com.platform.account.third.koukou.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.koukou.KouKouThirdOauth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于接收QQ授权回调的空页面
 */
public class QQFragment extends Fragment {
    public static final String TAG = "QQFragment";

    /**
     * Copied from KouKouThirdOauth in onCreate; it stays null if that api is not registered, and
     * then onStart starts no login.
     */
    private Tencent mTencent;

    /**
     * Set by KouKouThirdOauth before the commit, and replaceable through resetCallback.
     */
    private Callback<AuthorizedBean> mThirdLoginCallback;


    private KouKouThirdOauth mKouKouThirdOauth;

    private void remove() {
        // Uses the parent manager, the one this fragment was added to, and allows state loss so
        // removal can still be committed after state is saved.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only request codes 11101 and 10100 go to the SDK; any other code takes the normal
        // Fragment path.
        final boolean needReceive = 11101 == requestCode || 10100 == requestCode;
        if (needReceive) {
            Tencent.handleResultData(data, mLoginListener);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKouKouThirdOauth = (KouKouThirdOauth) ThirdOauthManager.getInstance(getContext()).getOauthApi(ThirdOauthType.KOU_KOU);
        if (mKouKouThirdOauth != null) {
            mTencent = mKouKouThirdOauth.mTencent;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mKouKouThirdOauth != null) {
            // The flag is cleared before login so the start is not repeated when onStart runs
            // again, for example when the activity returns to the foreground.
            if (mKouKouThirdOauth.isActiveOauth) {
                mKouKouThirdOauth.isActiveOauth = false;
                if (mTencent != null) {
                    // Passes "all" as the second argument, and mLoginListener receives the
                    // outcome.
                    mTencent.login(getActivity(), "all", mLoginListener);
                }
            }
        }
    }

    public void setThirdLoginCallback(Callback<AuthorizedBean> thirdLoginCallback) {
        mThirdLoginCallback = thirdLoginCallback;
    }

    /**
     * Without a callback, the result is dropped and the fragment stays attached, because removal
     * happens only after the callback runs.
     */
    private void setResult(ThirdOauthResponse<AuthorizedBean> thirdOauthResponse) {
        if (mThirdLoginCallback != null) {
            mThirdLoginCallback.onCallback(thirdOauthResponse);
            remove();
        }
    }

    private final IUiListener mLoginListener = new IUiListener() {
        @Override
        public void onWarning(int cod) {
            LogUtils.d("qq auth onWarning:" + cod);
        }

        @Override
        public void onComplete(Object arg0) {
            // Every error from this listener uses -2050001, the same fallback code
            // WbCloudFaceOauth uses.
            if (arg0 == null) {
                LogUtils.e("qq auth failed:  data is null");
                setResult(ThirdOauthResponse.error(-2050001,
                        "qq auth failed: data is null"));
                return;
            }
            JSONObject jsonObject = null;
            // A payload that is not a JSONObject, such as a String, is handled the same way as an
            // empty object.
            if (arg0 instanceof JSONObject) {
                jsonObject = (JSONObject) arg0;
            }
            if (jsonObject == null || jsonObject.length() == 0) {
                LogUtils.e("qq auth failed: jsonObject is null");
                setResult(ThirdOauthResponse.error(-2050001,
                        "qq auth failed: jsonObject is null"));
                return;
            }
            try {
                AuthorizedBean authorizedBean = new AuthorizedBean();
                // getString throws JSONException when either key is missing, and the catch below
                // turns that into an error, so success needs both values.
                String token = jsonObject.getString("access_token");
                String openId = jsonObject.getString("openid");

                authorizedBean.setAccessToken(token);
                authorizedBean.setId(openId);
                setResult(ThirdOauthResponse.success(authorizedBean));
            } catch (JSONException e) {
                LogUtils.e("qq auth failed: " + e.getMessage());
                setResult(ThirdOauthResponse.error(-2050001,
                        "qq auth failed:" + e.getMessage()));
            }
        }

        @Override
        public void onCancel() {
            setResult(ThirdOauthResponse.cancel());
        }

        @Override
        public void onError(UiError arg0) {
            // A null errorMessage simply puts the text "null" into the logged and returned
            // message.
            LogUtils.e("qq auth failed:" + arg0.errorMessage);
            setResult(ThirdOauthResponse.error(-2050001,
                    "qq auth failed: " + arg0.errorMessage));
        }
    };
}
