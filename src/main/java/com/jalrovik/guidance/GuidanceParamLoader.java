/*
 * Builds the guidance flow parameter from the signed-in account as computable live data. compute
 * reads the user info, access token and primary token from the data center provider, and reads the
 * secondary token stored for the requesting package. If the stored token pair is missing, or any
 * of the three tokens is empty, it logs why and yields null. Otherwise it picks one of three
 * parameter kinds from the source info and the loginProcess flag, then stamps that flag on the
 * result.
 */
package com.jalrovik.guidance;

import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.misc.AppHelper;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;
import com.platform.account.token.manager.AcTokenManager;

/**
 * 根据当前账号及令牌信息生成引导流程参数
 */
public final class GuidanceParamLoader extends ComputableLiveData {
    /**
     * Supplies the requesting package name used for the token lookup, and decides which parameter
     * kind is built.
     */
    public final LoginRegisterSourceInfo sourceInfo;
    public final String sourceTag;
    /**
     * True when guidance follows a login; it rules out the register branch and is copied onto the
     * result.
     */
    public final boolean loginProcess;

    public GuidanceParamLoader(boolean loginProcess, LoginRegisterSourceInfo sourceInfo, String sourceTag) {
        this.sourceInfo = sourceInfo;
        this.sourceTag = sourceTag;
        this.loginProcess = loginProcess;
    }

    @Override
    public Object compute() {
        // All account data below comes from the provider found at this route; the result is cast
        // without a check.
        ICoreProvider dataCenterProvider = (ICoreProvider) Fido2Helper.navigate("/acDataCenter/DataCenterProvider");
        AcDbUserInfo acDbUserInfo = dataCenterProvider.getDbUserInfo();
        String accessToken = dataCenterProvider.getAccessToken();
        String ssoid = acDbUserInfo.ssoid;
        String accountName = acDbUserInfo.accountName;
        // Tokens are kept per calling package, so the lookup is keyed by the requester's package
        // name; no entry means no guidance can be built.
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(sourceInfo.getPackageName());
        if (acPrimaryAndSecondaryToken == null) {
            AppHelper.logLoginDebugWithSource(
                    "AcGuidanceChainHelper",
                    sourceInfo,
                    "getGuidanceParam acPrimaryAndSecondaryToken == null，" + " reqPkgName = " + sourceInfo.getPackageName()
            );
            return null;
        }
        String secondaryLiveData = acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        String primaryToken = dataCenterProvider.getPrimaryToken();
        // All three tokens must be present, and TextUtils.isEmpty treats null and empty alike. The
        // log shows which failed: with only the secondary token empty it reads false, true, false.
        if (TextUtils.isEmpty(accessToken) ||
                TextUtils.isEmpty(secondaryLiveData) ||
                TextUtils.isEmpty(primaryToken)) {
            AppHelper.logLoginDebugWithSource(
                    "AcGuidanceChainHelper",
                    sourceInfo,
                    "accessToken is empty = " + TextUtils.isEmpty(accessToken) +
                            " secondaryLiveData is empty = " + TextUtils.isEmpty(secondaryLiveData) +
                            " primaryToken is empty = " + TextUtils.isEmpty(primaryToken));
            return null;
        }
        AcGuidanceParam guidanceParam;
        // Order matters: a boot source wins even when quick-register extras exist, and the
        // register kind is chosen only outside a login process with those extras set.
        if (sourceInfo.isFromBoot()) {
            guidanceParam = AcGuidanceParam.getBootParam(
                    ssoid,
                    accessToken,
                    secondaryLiveData,
                    primaryToken,
                    sourceInfo.getPackageName(),
                    accountName,
                    sourceInfo,
                    sourceTag
            );
        } else if (!loginProcess && sourceInfo.getLoginExtra().getQuickRegisterExtra() != null) {
            // The messenger from the quick-register extra is wrapped so the register guidance
            // parameter carries it.
            Messenger messenger = sourceInfo.getLoginExtra().getQuickRegisterExtra().getMessenger();
            guidanceParam = AcGuidanceParam.getRegisterParam(
                    ssoid,
                    accessToken,
                    secondaryLiveData,
                    primaryToken,
                    sourceInfo.getPackageName(),
                    accountName,
                    new AcRegisterGuidanceParam(messenger),
                    sourceInfo,
                    sourceTag
            );
        } else {
            guidanceParam = AcGuidanceParam.getNormalParam(
                    ssoid,
                    accessToken,
                    secondaryLiveData,
                    primaryToken,
                    sourceInfo.getPackageName(),
                    accountName,
                    sourceInfo,
                    sourceTag
            );
        }
        // Applied after creation, to whichever of the three kinds was built.
        guidanceParam.setLoginProcess(loginProcess);
        return guidanceParam;
    }
}
