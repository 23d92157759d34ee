/*
 * Answers the cloud agent's device and account queries by passing each one to the account module's
 * device, standard-id and OS-version utilities. The identifier getters and isRed use the context
 * given at construction. getToken reads the secondary token stored for the "com.heytap.cloud"
 * package from the token manager and falls back to an empty string, so a caller never receives
 * null from it.
 */
package com.platform.account.sign.boot.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.cloudagent.DeviceInfoProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.token.manager.AcTokenManager;

public class IDeviceInfoProviderImpl implements DeviceInfoProvider {
    /**
     * Kept for the DUID, GUID and OUID lookups and for isRed.
     */
    private final Context mContext;

    private static final String TAG = "IDeviceInfoProviderImpl";

    public IDeviceInfoProviderImpl(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public String getCurRegion() {
        return DeviceUtil.getCurRegion();
    }

    @NonNull
    @Override
    public String getDuid() {
        return AccountStdIdUtil.getDUID(mContext);
    }

    @NonNull
    @Override
    public String getGuid() {
        return AccountStdIdUtil.getGUID(mContext);
    }

    @NonNull
    @Override
    public String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    @NonNull
    @Override
    public String getOuid() {
        return AccountStdIdUtil.getOUID(mContext);
    }

    @NonNull
    @Override
    public String getRegionMark() {
        return DeviceUtil.getRegionMark();
    }

    @NonNull
    @Override
    public String getRomBuildOtaVersion() {
        return DeviceUtil.getRomBuildOtaVersion();
    }

    @NonNull
    @Override
    public String getToken() {
        // token stays null when there is no token row for the package or the stored secondary
        // token is null.
        String token = null;
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken("com.heytap.cloud");
        if (acPrimaryAndSecondaryToken != null) {
            token = acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        }
        if(null != token) {
            return token;
        }
        // Logs and returns "" instead of null to match the @NonNull contract.
        AccountLogUtil.i(TAG,"token is null");
        return "";
    }

    @Override
    public boolean isColorOs() {
        // True only when the OS version code is exactly 0.
        return OSVersionUtil.getOSVersionCode() == 0;
    }

    @Override
    public boolean isExp() {
        return DeviceUtil.isExp();
    }

    @Override
    public boolean isPad() {
        return DeviceUtil.isPad();
    }

    @Override
    public boolean isRed() {
        return DeviceUtil.isRed(mContext);
    }
}
