/*
 * Answers account questions from the stored primary and secondary tokens: profile fields, token
 * strings, whether the login is marked invalid, the device id, and a refresh that AcTokenManager
 * performs. init stores the Context that getDeviceId later passes on, so init has to come first.
 * getAccessToken also pushes the token into the LiveData that getLiveDataAccessToken hands out, so
 * every read updates its observers.
 */
package com.platform.account.datacenter;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

/**
 * The data center provider (route "/acDataCenter/DataCenterProvider"), over the token database.
 */
public class DataCenterProvider implements ICoreProvider {
    private final MutableLiveData<String> mAccessToken = new MutableLiveData<>();
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean isLogin() {
        return AcTokenManager.getInstance().isLogin();
    }

    @Override
    public AcDbUserInfo getDbUserInfo() {
        // With no primary token row the result still comes back, with all fields null, instead of
        // being null itself.
        AcDbUserInfo info = new AcDbUserInfo();
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        if (token != null) {
            info.ssoid = token.getSsoid();
            info.accountName = token.getAccountName();
            info.userName = token.getUserName();
            info.avatar = token.getAvatar();
            info.country = token.getCountry();
        }
        return info;
    }

    @Override
    public String getAccessToken() {
        String token = getPrimaryToken();
        // postValue delivers on the main thread later, so observers see the token only after this
        // method has returned.
        mAccessToken.postValue(token);
        return token;
    }

    @Override
    public String getPrimaryToken() {
        AcPrimaryTokenInfo info = AcTokenManager.getInstance().getPrimaryToken();
        // A missing row and a row with a null token both give "", never null.
        return info == null || info.getPrimaryToken() == null ? "" : info.getPrimaryToken();
    }

    @Override
    public LiveData<String> getLiveDataAccessToken() {
        // Re-reads the token first so the returned LiveData gets the current value posted.
        getAccessToken();
        return mAccessToken;
    }

    @Override
    public AcInvalidInfo getInValidInfo() {
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        // Only a stored alive value of "0" marks the token invalid; no row, a null alive or any
        // other value gives false.
        boolean invalid = token != null && "0".equals(token.getAlive());
        return new AcInvalidInfo(invalid, token == null ? null : token.getExpiredCauseCode());
    }

    @Override
    public String getOldSecondaryToken(Context context) {
        AcSecondaryTokenInfo info = AcTokenDbManager.querySecondaryToken(context.getPackageName());
        // The row is keyed by this context's own package name, and "" stands for no row or no
        // token.
        return info == null || info.getSecondaryToken() == null ? "" : info.getSecondaryToken();
    }

    @Override
    public String getDeviceId() {
        return AccountStdIdUtil.getDUID(mContext);
    }

    @Override
    public AcNetResponse<?, ?> refresh(String reason, AcSourceInfo sourceInfo) {
        return AcTokenManager.getInstance().refresh(sourceInfo.getPackageName(), sourceInfo);
    }
}
