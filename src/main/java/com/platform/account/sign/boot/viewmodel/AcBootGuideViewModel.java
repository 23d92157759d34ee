/*
 * A view model that sets up the cloud SDK with this package's logger, device info, statistics,
 * verification and web-jump agents when it is constructed. Callers observe getBootNotifyResult,
 * and startBootGuidePage reads the account name and the secondary token on a background thread. It
 * then posts whether the cloud boot guide should show, based on device support and
 * CloudBootConfig. queryBootGuideConfig asks the SDK to fetch the guide configuration. Every SDK
 * call is skipped on unsupported devices.
 */
package com.platform.account.sign.boot.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.cloudboot.CloudBootConfig;
import com.jalrovik.cloudboot.CloudConfig;
import com.jalrovik.sdk.CloudSdk;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.boot.cloud.IAccountVerifyAgentImpl;
import com.platform.account.sign.boot.cloud.IDeviceInfoProviderImpl;
import com.platform.account.sign.boot.cloud.ILoggerImpl;
import com.platform.account.sign.boot.cloud.IStatisticsAgentImpl;
import com.platform.account.sign.boot.cloud.IWebPageJumpAgentImpl;
import com.platform.account.token.manager.AcTokenManager;

public class AcBootGuideViewModel extends AndroidViewModel {
    /**
     * Holds the latest response. It is written with postValue from the background executor, so
     * observers receive it on the main thread.
     */
    private final MutableLiveData<AccountDataResponse> mBootNotifyResult = new MutableLiveData<AccountDataResponse>();

    private static final String TAG = "AcBootGuideViewModel";

    public AcBootGuideViewModel(@NonNull Application application) {
        super(application);
        // Runs in the constructor, so CloudSdk is set up before queryBootGuideConfig calls
        // CloudSdk.getInstance().
        initCloud(application);
    }
    private void initCloud(Context context) {
        if(isNotSupportCloud()) return ;
        CloudConfig config = new CloudConfig.Builder(AccountLogUtil.enableDebug())
                .setLogger(new ILoggerImpl())
                .setDeviceInfoProvider(new IDeviceInfoProviderImpl(context))
                .setStatisticsAgent(new IStatisticsAgentImpl())
                .setAccountVerifyAgent(new IAccountVerifyAgentImpl())
                .setWebPageJumpAgent(new IWebPageJumpAgentImpl())
                .build();
        CloudSdk.init(context, config);
    }


    /**
     * True for export builds or OS version code 30 and above. For example, a non-export device
     * with code 29 is supported, while code 30 is not.
     */
    private boolean isNotSupportCloud() {
        return DeviceUtil.isExp() || OSVersionUtil.getOSVersionCode() >= 30;
    }

    /**
     * 获取云同步开机引导通知，查询引导配置
     */
    public LiveData<AccountDataResponse> getBootNotifyResult(){
        return mBootNotifyResult;
    }

    public void queryBootGuideConfig(){
        // Needs the same guard as initCloud, because CloudSdk is never initialised on unsupported
        // devices.
        if(isNotSupportCloud()) return ;
        CloudSdk.getInstance().queryBootGuideConfig();
    }

    /**
     * 获取开机引导页面的信息：是否需要显示云引导页、account res
     */
    public void startBootGuidePage(String packageName){

        AccountAppExecutors.get().backgroundThread().execute(() -> {
            ICoreProvider iCoreProvider = (ICoreProvider) ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            // A missing provider leaves accountName null, and the flow carries on with only the
            // token.
            String accountName = null == iCoreProvider ? null : iCoreProvider.getDbUserInfo().accountName;
            AcPrimaryAndSecondaryToken tokenTable = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(packageName);
            // Without a token row for the package, the response carries null account data and
            // false.
            if(null == tokenTable){
                AccountLogUtil.e(TAG,"startBootGuidePage but AcPrimaryAndSecondaryToken is null");
                mBootNotifyResult.postValue(new AccountDataResponse(null,false));
                return;
            }
            BootNotifyResult.AccountData accountdata = new BootNotifyResult.AccountData(accountName,tokenTable.getSecondaryTokenInfo().getSecondaryToken());

            // Unsupported devices still get their account data, but never the cloud boot flag.
            if (isNotSupportCloud()) {
                mBootNotifyResult.postValue(new AccountDataResponse(accountdata,false));
                return;
            }

            if (!CloudBootConfig.getInstance().isNeedCloudBoot()) {
                mBootNotifyResult.postValue(new AccountDataResponse(accountdata,false));
                return;
            }
            // The flag is true only when the device is supported and CloudBootConfig reports that
            // the cloud boot is needed.
            mBootNotifyResult.postValue(new AccountDataResponse(accountdata,true));
        });
    }


    /**
     * accountdata is null only when no token row was found. isNeedCloudBoot is true only on the
     * last path of startBootGuidePage.
     */
    public static final class AccountDataResponse {
        public BootNotifyResult.AccountData accountdata;
        public boolean isNeedCloudBoot;
        public AccountDataResponse(BootNotifyResult.AccountData accountdata, boolean isNeedCloudBoot) {
            this.accountdata = accountdata;
            this.isNeedCloudBoot = isNeedCloudBoot;
        }
    }
}
