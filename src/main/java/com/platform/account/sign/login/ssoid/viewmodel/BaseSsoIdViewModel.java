package com.platform.account.sign.login.ssoid.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * The account that a password sign-in by ssoid logs into; each page finds it its own way.
 */
public abstract class BaseSsoIdViewModel extends AndroidViewModel {
    protected final MutableLiveData<LoginSsoIdBean> mLoginSsoIdBeanLiveData = new MutableLiveData<>();

    public BaseSsoIdViewModel(@NonNull Application application) {
        super(application);
    }

    /** Finds the account's ssoid and name, and hands them on through getLoginSsoIdBeanLiveData. */
    public abstract void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfoResponse, AcSourceInfo sourceInfo);

    public LiveData<LoginSsoIdBean> getLoginSsoIdBeanLiveData() {
        return mLoginSsoIdBeanLiveData;
    }

    /** The ssoid found, "" before one is. */
    public String getSsoId() {
        LoginSsoIdBean bean = mLoginSsoIdBeanLiveData.getValue();
        return bean == null || bean.getSsoId() == null ? "" : bean.getSsoId();
    }
}
