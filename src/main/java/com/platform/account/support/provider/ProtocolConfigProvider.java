/*
 * Builds localized web addresses for the user terms, privacy policy and family-sharing pages, and
 * is registered with the router at /support/protocolHelper. init is expected to run first: it
 * stores the context used for the language tag and decides whether the oversea-op variant applies.
 * Most getters take a URL template from the config center, falling back to a default built with
 * UCXor8Util.encrypt. They then fill its format slots with a region path from getRealCountryPath
 * and the device language tag. The region path comes from the urlCountryPath config value, parsed
 * as JSON, or else from defaults based on the device region.
 */
package com.platform.account.support.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.api.IProtocol;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/support/protocolHelper")
public class ProtocolConfigProvider implements IProtocol, IProvider {

    public static final String EUROPE_STR = "europe/";
    private static final String DEFAULT_FAMILY_SHARE_URL = "";
    private static final String DEFAULT_USER_TERM_URL = "";
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "";
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL_CN = "";
    private static final String DEFAULT_OP_USER_TERM_URL = "";
    private static final String DEFAULT_OP_PRIVACY_POLICY_TERM_URL = "";
    private static final String TAG = "ProtocolConfigProvider";
    private boolean mIsOpVersion = false;
    private Context mContext;

    /**
     * If the config value is missing or cannot be parsed, the exception is logged and a built-in
     * map with an OTHER entry of oversea/ is used instead, so the result is null only if building
     * that map fails.
     */
    private JSONObject getUrlCountryPathObject() {
        UcConfigManager ucConfigManager = UcConfigManager.getInstance();
        String urlPathStr = ucConfigManager.getKeyValue("urlCountryPath", null, String.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(urlPathStr);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("", "mainland/");
                jsonObject.put("", EUROPE_STR);
                jsonObject.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Used when no mapping applies: when DeviceUtil.isExp is false the path is empty, otherwise EU
     * devices get europe/ and all other devices get oversea/.
     */
    private String getDefaultCountryPath() {
        String countryPath = "";
        if (DeviceUtil.isExp()) {
            if (DeviceUtil.isEU()) {
                countryPath = EUROPE_STR;
            } else {
                countryPath = "oversea/";
            }
        }
        return countryPath;
    }

    /**
     * The lookup order is: on EU devices the special entry checked first, then the current
     * region's entry, then OTHER, then getDefaultCountryPath. For example, region IN with no IN
     * entry but OTHER set to oversea/ yields oversea/.
     */
    public String getRealCountryPath() {
        JSONObject urlPathObj = getUrlCountryPathObject();
        String curRegion = DeviceUtil.getCurRegion();
        if (urlPathObj == null) {
            return getDefaultCountryPath();
        }
        if (DeviceUtil.isEU() && urlPathObj.has("")) {
            return urlPathObj.optString("", EUROPE_STR);
        }
        String countryPath = urlPathObj.optString(curRegion, null);
        if (countryPath == null) {
            countryPath = urlPathObj.optString("OTHER", null);
            if (countryPath == null) {
                countryPath = getDefaultCountryPath();
            }
        }
        return countryPath;
    }

    /**
     * The template's first %s receives the country path and the second the language tag, e.g.
     * "%sterms_%s.html" with oversea/ and en-US gives "oversea/terms_en-US.html"; extra arguments
     * are ignored, so a template with no slots comes back unchanged.
     */
    private String handleUrlPath(String path) {
        String countryPath = getRealCountryPath();
        String languageCountryTag = DeviceUtil.getLanguageTag(mContext);
        return String.format(Locale.US, path, countryPath, languageCountryTag);
    }

    @Override
    public String getUserTerm() {
        String configUrl = null;
        // The op variant reads its own config key, and its default has no H5 static host prefix.
        if (mIsOpVersion) {
            configUrl = UcConfigManager.getInstance().getKeyValue("userTermUrlOp", UCXor8Util.encrypt(DEFAULT_OP_USER_TERM_URL), String.class);
        } else {
            configUrl = UcConfigManager.getInstance().getKeyValue("userTermUrl", AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt(DEFAULT_USER_TERM_URL), String.class);
        }
        return handleUrlPath(configUrl);
    }

    @Override
    public String getPrivacyPolicyTerm() {
        return getPrivacyPolicyTerm(DeviceUtil.isExp());
    }

    @Override
    public void init(Context ctx) {
        this.mContext = ctx;
        IDiffOverseaOpProvider provider = null;
        try {
            provider = (IDiffOverseaOpProvider) ArouterRouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        // The op variant needs both the oversea-op module found through the router and
        // AppInfoUtil.isOverseaOp returning true; otherwise the flag stays false.
        mIsOpVersion = provider != null && AppInfoUtil.isOverseaOp(ctx);
    }

    @Override
    public String getPrivacyPolicyTerm(boolean isExp) {
        // When isExp is false the config center and the country path are bypassed, and the
        // built-in template receives only the language tag.
        if (!isExp) {
            return String.format(Locale.US, AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt(DEFAULT_PRIVACY_POLICY_TERM_URL_CN), DeviceUtil.getLanguageTag(mContext));
        }
        String configUrl = null;
        if (mIsOpVersion) {
            configUrl = UcConfigManager.getInstance().getKeyValue("privacyPolicyTermUrlOp", UCXor8Util.encrypt(DEFAULT_OP_PRIVACY_POLICY_TERM_URL), String.class);
            return handleUrlPath(configUrl);
        } else {
            configUrl = UcConfigManager.getInstance().getKeyValue("privacyPolicyTermUrl", AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt(DEFAULT_PRIVACY_POLICY_TERM_URL), String.class);
            // Unlike the op branch, this branch inserts no country path, so the template's first
            // slot gets the language tag.
            return String.format(Locale.US, configUrl, DeviceUtil.getLanguageTag(mContext));
        }
    }

    @Override
    public String getMoreAboutFamilyShare(String title) {
        String configUrl = null;
        // A non-empty title is used as the URL template itself; an empty or null title falls back
        // to the server URL plus the default path.
        if (StringUtil.isEmptyOrNull(title)) {
            configUrl = AccountUrlManager.getServerUrl() + UCXor8Util.encrypt(DEFAULT_FAMILY_SHARE_URL);
        } else {
            configUrl = title;
        }
        return handleUrlPath(configUrl);
    }

}
