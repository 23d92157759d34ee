/*
 * Decides whether the clear-no-password flow applies to a calling package. checkVersionRange reads
 * remote config for a package list and an ssoid threshold, and records whether the caller's
 * version code falls in its package's range. isInCondition then combines those two fields with the
 * logged-in account's stored status. Because the fields are shared, checkVersionRange has to run
 * first; before it, the defaults 0 and false make isInCondition return false.
 */
package com.jalrovik.accountstrategy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.AccountSession;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.util.StringUtils;
import com.jalrovik.router.Router;
import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClearNPStrategy {
    /**
     * Largest two-digit ssoid suffix admitted; the config default of -1 admits none, since
     * suffixes run from 0 to 99.
     */
    public int ssoidThreshold;
    /**
     * Only ever set to true and never reset, so a match from an earlier checkVersionRange call
     * stays on this instance.
     */
    public boolean inVersionRange;

    public final void checkVersionRange(Context context, String packageName) {
        // The version code stays 0 unless privacy status is 1; each entry in the built-in default
        // list has the range [0,0], which only 0 satisfies.
        int versionCode = 0;
        if (AccountController.getInstance().getPrivacyStatus(context) == 1) {
            versionCode = AccountSession.getVersionCode(context, packageName);
        }
        ArrayList packages = null;
        String pkgConfig = ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "[{\"packageName\":\"com.heytap.themestore\",\"versionRegex\":\"[0,0]\"},{\"packageName\":\"com.oplus.themestore\",\"versionRegex\":\"[0,0]\"}]", "key_np_business_pkg");
        try {
            // Any parse error is swallowed and leaves packages null.
            packages = (ArrayList) new Gson().fromJson(pkgConfig, new PackageListType().getType());
        } catch (Throwable unused) {
        }
        // Read before the null check, so the threshold is set even when the package JSON fails to
        // parse; Integer.valueOf throws on a non-integer value.
        this.ssoidThreshold = Integer.valueOf(ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "-1", "key_np_ssoid_between")).intValue();
        if (packages == null) {
            Logger2.info("ClearNPAccountStrategy", "json syntax err");
            return;
        }
        Iterator it = packages.iterator();
        while (it.hasNext()) {
            ClearNPPackage clearNPPackage = (ClearNPPackage) it.next();
            // Every entry with a matching package name is checked, so any one of several duplicate
            // entries can set the flag.
            if (clearNPPackage != null && !TextUtils.isEmpty(clearNPPackage.packageName) && clearNPPackage.packageName.equals(packageName)) {
                double version = versionCode;
                String versionRegex = clearNPPackage.versionRegex;
                if (!TextUtils.isEmpty(versionRegex)) {
                    boolean upperMatched = false;
                    boolean lowerMatched = false;
                    // interval such as "[1,5)"; the upper bound may be open-ended with ∞
                    String[] bounds = versionRegex.split(",");
                    if (bounds.length >= 2) {
                        String lower = bounds[0];
                        String lowerBracket = lower.substring(0, 1);
                        // A leading "(" is exclusive and "[" inclusive, and any other first
                        // character leaves the lower bound unmatched. Tracing "[1,5)" with version
                        // 3: "[1" gives 3 >= 1, "5)" gives 3 < 5, so inVersionRange becomes true.
                        if ("(".equals(lowerBracket) ? version > Double.parseDouble(lower.substring(1)) : "[".equals(lowerBracket) && version >= Double.parseDouble(lower.substring(1))) {
                            lowerMatched = true;
                        }
                        String upper = bounds[1];
                        String upperBracket = upper.substring(upper.length() - 1);
                        String upperValue = upper.substring(0, upper.length() - 1);
                        // An upper bound containing ∞ matches without parsing, so "[10,∞)" admits
                        // any version from 10 up.
                        if (upper.contains("∞") || (")".equals(upperBracket) ? version < Double.parseDouble(upperValue) : "]".equals(upperBracket) && version <= Double.parseDouble(upperValue))) {
                            upperMatched = true;
                        }
                        if (lowerMatched && upperMatched) {
                            this.inVersionRange = true;
                        }
                    }
                }
            }
        }
    }

    public final boolean isInCondition() {
        AcUserInfo userInfo = null;
        String ssoid;
        try {
            Router.getInstance().getClass();
            // A missing core provider becomes a ComponentException, which is logged and treated
            // like a logged-out user.
            IProvider provider = Router.navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            ssoid = ((ICoreProvider) provider).getDbUserInfo().ssoid;
        } catch (ComponentException e10) {
            Logger2.error("ClearNPAccountStrategy", e10.getMessage());
            ssoid = null;
        }
        boolean inCondition = false;
        if (StringUtils.isEmptyOrNull(ssoid)) {
            Logger2.info("ClearNPAccountStrategy", "no login");
            return false;
        }
        // Status comes from the stored row for the primary token's ssoid; with no token or no row
        // the status is empty and the result is false.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        String status;
        if (userInfo == null) {
            status = "";
        } else {
            status = userInfo.getStatus();
        }
        if (status != null && "FREE_PWD".equals(status)) {
            // the last two digits of the ssoid are compared with the configured threshold
            String concatStrings = CallbackAdapter.concatStrings("00", ssoid);
            // The "00" prefix keeps substring valid for a one-character ssoid. Example: an ssoid
            // ending in 42 with threshold 50 and a matched version gives true; with threshold 40
            // it gives false.
            if (Integer.valueOf(concatStrings.substring(concatStrings.length() - 2)).intValue() <= this.ssoidThreshold && this.inVersionRange) {
                inCondition = true;
            }
        }
        return inCondition;
    }

    /**
     * Has no methods; callers cast it to ClearNPStep.StrategyCallback, which LoginWebCallback's
     * constructor shows is assignable to it.
     */
    public interface Callback2 {
    }
}
