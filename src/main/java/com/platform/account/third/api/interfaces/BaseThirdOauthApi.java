package com.platform.account.third.api.interfaces;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalrovik.api.ThirdOauthApi;
import com.jalrovik.common.LifecycleOwner;
import com.jalrovik.oauth.OauthResponseCallback;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.transfer2.CommonUtils;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.EnumMap;

public abstract class BaseThirdOauthApi implements ThirdOauthApi, LifecycleEventObserver {
    protected Context mContext;

    public BaseThirdOauthApi(Context context) {
        mContext = context;
    }

    @Override
    public void reqOauth(FragmentActivity fragmentActivity, OauthResponseCallback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().a(this);
        }
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, OauthResponseCallback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().a(this);
        }
    }

    @Override
    public <T> void reqOauth(FragmentActivity fragmentActivity, T a2, OauthResponseCallback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().a(this);
        }
    }

    public void onCallback(OauthResponseCallback<AuthorizedBean> callback, ThirdOauthResponse<AuthorizedBean> response) {
        if (callback == null) {
            CommonUtils.logOauthError("third login callback is null");
        } else {
            callback.onResult(response);
        }
    }

    public abstract ThirdOauthType getThirdType();

    public void release() {
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            CommonUtils.logOauthInfo("event = " + event);
            release();
            // Drop the cached instance for this third-party type
            ThirdOauthManager oauthManager = ThirdOauthManager.getInstance(mContext);
            ((EnumMap<?, ?>) oauthManager.oauthApiMap).remove(getThirdType());
        }
    }
}
