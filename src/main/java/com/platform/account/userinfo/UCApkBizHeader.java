/*
 * Provides the business request header values for a given requesting package by implementing
 * IBizHeaderManager. Most getters hand this object to BizHeaderUtils, which reads the values it
 * needs back through the interface. The package-specific getters use the package given to the
 * constructor and the application context from BizAgent. The device id and push id come from a
 * router-looked-up provider and from AppAccountManager, and both fall back to "" when unavailable.
 */
package com.platform.account.userinfo;

import android.content.Context;

import com.jalrovik.header.BizHeaderUtils;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.net.config.IBizHeaderManager;

import java.util.Map;

/**
 * Marked deprecated, yet every header field remains implemented here.
 */
@Deprecated
public class UCApkBizHeader implements IBizHeaderManager {
    private static final String TAG = "UCApkBizHeader";
    /**
     * The requesting package, fixed at construction. It drives fromPkg, fromPkgVersion and extApp.
     */
    private final String mReqPkg;

    public UCApkBizHeader(String pkg) {
        mReqPkg = pkg;
    }

    @Override
    public String getSerialNumberForUser() {
        // Passing this lets the helper call back into the overrides in this class, such as fromPkg
        // or getUcPackage.
        return BizHeaderUtils.getSerialNumberForUser(this);
    }

    @Override
    public String userDeviceID() {
        // The provider is resolved by its route path on every call. If resolution yields null, the
        // method returns "" instead of throwing.
        ICoreProvider provider = (ICoreProvider) ArouterRouter.getInstance().build(
                "/acDataCenter/DataCenterProvider").navigation();
        return provider != null ? provider.getDeviceId() : "";
    }

    @Override
    public String getGuid() {
        return BizHeaderUtils.getGuid(this);
    }

    @Override
    public String getImei() {
        return BizHeaderUtils.getImei(this);

    }

    @Override
    public String getImei1() {
        return BizHeaderUtils.getImei1(this);
    }

    @Override
    public String getSerial() {
        return BizHeaderUtils.getSerial(this);
    }

    @Override
    public String getSerialNum() {
        return BizHeaderUtils.getSerialNum(this);
    }

    @Override
    public String getMac() {
        return BizHeaderUtils.getMac(this);
    }

    @Override
    public String getDuid() {
        return BizHeaderUtils.getDuid(this);
    }

    @Override
    public String getAuid() {
        return BizHeaderUtils.getAuid(this);
    }

    @Override
    public String getOuid() {
        return BizHeaderUtils.getOuid(this);
    }

    @Override
    public String fromPkg(Context context) {
        // The context argument is ignored; the value is always the package given to the
        // constructor.
        return mReqPkg;
    }

    @Override
    public int fromPkgVersion(Context context, String s) {
        // Both arguments are ignored. The version is read for mReqPkg through the application
        // context.
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), mReqPkg);
    }

    @Override
    public String getUcPackage() {
        return AppInfoUtil.getUcPackage(BizAgent.getInstance().getAppContext());
    }

    @Override
    public int getUcVersion() {
        // Resolves the package name first and then reads that package's version code, both through
        // the application context.
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(),
                AppInfoUtil.getUcPackage(BizAgent.getInstance().getAppContext()));
    }

    @Override
    public int getAcVersion() {
        // The version of the app this code runs in, read by its own package name.
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext()
                , BizAgent.getInstance().getAppContext().getPackageName());
    }

    @Override
    public String getAcPackage() {
        return BizAgent.getInstance().getAppContext().getPackageName();
    }

    @Override
    public String getWifiSsid() {
        return BizHeaderUtils.getWifiSsid(this);
    }

    @Override
    public String getSlot0PhoneNum() {
        return BizHeaderUtils.getSlot0PhoneNum(this);
    }

    @Override
    public String getSlot0Imsi() {
        return BizHeaderUtils.getSlot0Imsi(this);
    }

    @Override
    public String getSlot0Iccid() {
        return BizHeaderUtils.getSlot0Iccid(this);
    }

    @Override
    public String getSlot1PhoneNum() {
        return BizHeaderUtils.getSlot1PhoneNum(this);
    }

    @Override
    public String getSlot1Imsi() {
        return BizHeaderUtils.getSlot1Imsi(this);
    }

    @Override
    public String getSlot1Iccid() {
        return BizHeaderUtils.getSlot1Iccid(this);
    }

    @Override
    public int getPayVersion() {
        return BizHeaderUtils.getPayVersion(this);

    }

    @Override
    public Map getAppMap() {
        return BizHeaderUtils.getAppMap(this);
    }

    @Override
    public String getApid() {
        return BizHeaderUtils.getApid(this);
    }

    @Override
    public Map getCommonHeader() {
        return BizHeaderUtils.getCommonHeader(this);
    }

    @Override
    public String instantVerson() {
        // A constant "0" on every call.
        return "0";
    }

    @Override
    public String extApp() {
        // The result is a literal "null" followed by the version code and the package. For
        // example, package "a.b" with version code 12 gives "null/12/a.b".
        String appVersion = "null/" + AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), mReqPkg) + "/" + mReqPkg;
        return appVersion;
    }

    @Override
    public String pushId() {
        // When no push implementation is registered, the push id is "".
        IAcPush push = AppAccountManager.getPushImpl();
        if (push != null) {
            return push.getPushId();
        }
        return "";
    }


}
