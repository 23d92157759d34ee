package com.platform.account.api;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The account data center: the signed-in account, its tokens and their state.
 */
public interface ICoreProvider extends IProvider {
    boolean isLogin();

    /** The signed-in account, or an empty one when signed out. */
    AcDbUserInfo getDbUserInfo();

    String getAccessToken();

    String getPrimaryToken();

    LiveData<String> getLiveDataAccessToken();

    AcInvalidInfo getInValidInfo();

    /** The secondary token this app holds, or "". */
    String getOldSecondaryToken(Context context);

    String getDeviceId();

    AcNetResponse<?, ?> refresh(String reason, AcSourceInfo sourceInfo);
}
