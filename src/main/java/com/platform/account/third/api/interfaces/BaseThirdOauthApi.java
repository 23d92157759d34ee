/*
 * Base for third-party OAuth providers. It ties each provider instance to the lifetime of the
 * activity that starts or resumes a sign-in. Each reqOauth and resetCallback variant adds this
 * object as an observer on the given activity's lifecycle. When that activity is destroyed,
 * onStateChanged calls release and removes the manager's cached instance for the subclass's
 * getThirdType. Subclasses override reqOauth and call super first to get this registration.
 * onCallback hands a response to the caller's callback, or logs an error when the callback is
 * null.
 */
package com.platform.account.third.api.interfaces;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

public abstract class BaseThirdOauthApi implements IThirdOauthApi, LifecycleEventObserver {
    protected Context mContext;

    public BaseThirdOauthApi(Context context) {
        mContext = context;
    }

    @Override
    public void reqOauth(FragmentActivity fragmentActivity, Callback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            // A null activity skips registration, so nothing removes this instance from the
            // manager's cache when a screen goes away.
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, Callback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public <T> void reqOauth(FragmentActivity fragmentActivity, T param, Callback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    public void onCallback(Callback<AuthorizedBean> callback, ThirdOauthResponse<AuthorizedBean> response) {
        if (callback == null) {
            LogUtils.e("third login callback is null");
        } else {
            callback.onCallback(response);
        }
    }

    protected abstract ThirdOauthType getThirdType();

    public void release() {
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only ON_DESTROY is handled; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            LogUtils.i("event = " + event);
            // The base release does nothing; subclasses override it to free their own resources
            // before the cached instance is dropped.
            release();
            // Drop the cached instance for this third-party type
            ThirdOauthManager.getInstance(mContext).remove(getThirdType());
        }
    }
}
