/*
 * Account settings screen. The activity hosts a preference fragment that builds rows for feature
 * management, account logoff and app version, plus a filing-number row in the homeland publish
 * area. Each tap goes to a screen, web page, upgrade flow or config lookup. Every tap is first
 * gated on network availability, and most branches report the click through
 * BaseHelper.reportAccountLog. Taps on any row other than these fixed ones are matched by key
 * against settingInfoEntities. The remote setting config is requested in onViewCreated, after the
 * fixed rows already exist.
 */
package com.platform.account.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.account.task.AccountDataTask;
import com.jalrovik.account.task.AgreementUrlTask;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.feedbackmenu.FeedbackMenuClickListener;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.log.Logger2;
import com.jalrovik.upgrade.UpgradeHandler;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.session.AccountSession;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.upgradeimpl.FeedbackNavigatorHolder;
import com.jalrovik.upgradenav.UpgradeNavigator;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.viewmodel.AccountListViewModel;
import com.oplus.account.R;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The router can open this activity by its path instead of by class.
 */
@Route(name = "", path = "/diff_account/account_setting")
public class AccountAppSettingActivity extends AcBaseBizActivity {

    public static final int isTablet = 0;
    public MenuItem helpMenuItem;
    public AcFeedbackResponse feedbackResponse;

    /**
     * A caller that started this screen for a result always receives RESULT_OK, whichever way the
     * screen is closed.
     */
    @Override
    public final void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_mba_setting);
        setFragment(AccountAppSettingFragment.class.getName());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The help item is kept in a field so it stays reachable after the menu is built;
        // returning true lets the menu show.
        getMenuInflater().inflate(R.menu.ac_menu_help, menu);
        helpMenuItem = menu.findItem(R.id.help);
        helpMenuItem.setOnMenuItemClickListener(new FeedbackMenuClickListener(this));
        // The feedback config for the "other" key is observed with the activity as lifecycle
        // owner, so delivery stops once the activity is destroyed.
        FeedbackHelper.InstanceHolder.instance.getFeedbackConfig(this, "other").observe(this, new ResultDispatcher(7, this));
        return true;
    }

    public static class AccountAppSettingFragment extends SettingsPreferenceFragment implements Preference.OnPreferenceClickListener {

        public COUIJumpPreference functionPreference;
        public COUIJumpPreference logoffPreference;
        public COUIJumpPreference filingNumberPreference;
        public COUIPreference versionPreference;
        public AccountListViewModel viewModel;
        public UpgradeHandler upgradeImpl;
        /**
         * Decided once in onCreate; when true, the feature-management row is never built and
         * functionPreference stays null.
         */
        public boolean isCompactMode;
        /**
         * Final list consulted only by the fallback branch of onPreferenceClick; while it is
         * empty, taps on remote rows only log a warning.
         */
        public final ArrayList<AcSettingConfigResponse> settingInfoEntities = new ArrayList<>();

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // This check runs before any branch. When offline, the tap shows a toast and returns
            // true, so nothing opens and no click log is reported.
            if (!NetworkChecker.isNetworkAvailable(requireContext())) {
                ToastHelper.showToast(requireContext(), R.string.ac_string_network_status_tips_no_connect);
                return true;
            }

            // Branches compare by identity against the row fields. A field left null because its
            // row was not built (compact mode, or outside the homeland area) can never equal a
            // real preference.
            if (preference == functionPreference) {
                Intent accountSettingFeatureIntent = new Intent(getContext(), AccountFeatureManageActivity.class);
                startActivity(accountSettingFeatureIntent);
                BaseHelper.reportAccountLog(CommonUtils.buildSettingFunctionClickLog("1"));

            } else if (preference == logoffPreference) {
                // Any exception while building or opening the logoff URL is logged and swallowed,
                // so the tap cannot crash the screen.
                try {
                    String rawUrl = "";
                    // The URL is the H5 static base followed by the path that UrlPathUtils
                    // resolves.
                    String url = AccountUrlManager.getH5StaticUrl() + UrlPathUtils.resolve(rawUrl);
                    WebViewLauncher.openUrl(requireContext(), url, null);
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e, new StringBuilder("jump logoff error "), "AccountAppSettingActivity");
                }
                // The click is reported even when opening the page failed above.
                BaseHelper.reportAccountLog(CommonUtils.buildSettingFunctionClickLog("2"));

            } else if (preference == versionPreference) {
                // upgradeImpl is null when the init provider could not be found; the tap then only
                // records the log below.
                if (upgradeImpl != null) {
                    ((FeedbackNavigator.UpgradeImpl) upgradeImpl).startUpgrade(requireContext(), 0);
                }
                HashMap map = TraceMaps.newMap("method_id", "upgrade_btn_click", 5, "log_tag", "self_setup_page");
                map.put("event_id", "update_btn");
                map.put("type", "click");
                map.put("event_result", "empty");
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));

            } else if (preference == filingNumberPreference) {
                // The filing-number URL is fetched asynchronously from the config center and
                // observed with the fragment as owner; this branch reports no click log.
                ConfigCenter.Holder.INSTANCE.getConfigUrl(getSourceInfo(), "appFilingNumberUrl")
                        .observe(this, new com.jalrovik.callback2.ResultDispatcher(10, this));

            } else {
                // Fallback for remotely configured rows: the preference key is compared as a
                // string with each entry's settings id, so a key of "12" matches an entry whose
                // getSettingsId() is 12, and the first match wins.
                String settingsId = preference.getKey();
                AcSettingConfigResponse acSettingConfigResponse = null;
                if (!settingInfoEntities.isEmpty()) {
                    for (AcSettingConfigResponse entity : settingInfoEntities) {
                        if (TextUtils.equals(settingsId, String.valueOf(entity.getSettingsId()))) {
                            acSettingConfigResponse = entity;
                            break;
                        }
                    }
                    // No entry carries this id, so only a warning is logged and nothing opens.
                    if (acSettingConfigResponse == null) {
                        Logger2.warn("AccountAppSettingActivity", "jumpLinkInfo entity is null");

                    } else {
                        AcLinkInfoResponse linkInfoEntity = acSettingConfigResponse.getLinkInfo();
                        // LinkInfoHelp chooses the link detail to use from the entry's link info;
                        // a null result ends the tap with a warning.
                        AcLinkInfoResponse.LinkDetail linkDetail = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), linkInfoEntity);
                        if (linkDetail == null) {
                            Logger2.warn("AccountAppSettingActivity", "jumpLinkInfo linkInfo is null");
                        } else {
                            // An obsolete entry that names an agreement type is opened through an
                            // agreement URL request instead of its own link. The result is
                            // observed with the view lifecycle owner.
                            if (acSettingConfigResponse.isObsolete() && !TextUtils.isEmpty(acSettingConfigResponse.getAgreementType())) {
                                //走协议网址
                                AcAgreementUrlRequest request =
                                        new AcAgreementUrlRequest(acSettingConfigResponse.getAgreementType(), "1003");
                                ConfigCenter configCenter = ConfigCenter.Holder.INSTANCE;
                                AcSourceInfo sourceInfo = getSourceInfo();
                                new AgreementUrlTask(1, configCenter, request, sourceInfo).getLiveData()
                                        .observe(getViewLifecycleOwner(), new DispatchObserver(4, this));
                            } else {
                                if (linkDetail.linkUrl.contains("")) {
                                    // String.format fills a placeholder in the URL with the device
                                    // language tag; for example "help/%s" with "en-US" becomes
                                    // "help/en-US". The formatted URL is written back into
                                    // linkDetail before the jump.
                                    linkDetail.linkUrl = String.format(linkDetail.linkUrl, DeviceInfoUtil.getLanguageTag(getContext()));
                                }
                                LinkInfoHelp.jumpLinkInfo(requireContext(), linkDetail);
                            }
                        }
                    }
                } else {
                    Logger2.warn("AccountAppSettingActivity", "mSettingInfoEntities is empty");
                }
                // The click is reported with the row key whether or not a matching entry or link
                // was found.
                BaseHelper.reportAccountLog(CommonUtils.buildSettingFunctionClickLog(preference.getKey()));
            }
            return true;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read before any row is built, because it decides whether the feature-management row
            // is added.
            isCompactMode = AccountSession.isCompactDevice(requireContext());
            viewModel = new ViewModelProvider(this).get(AccountListViewModel.class);
            // The init provider is looked up by router path. Without it there is no upgrade
            // handler, and the version row can never show an upgrade.
            IAccountInitProvider provider = (IAccountInitProvider) Fido2Helper.navigate("/account_init/account_init");
            if (provider != null) {
                upgradeImpl = provider.getAccountConfig();
            } else {
                Logger2.debug("", "getUpgradeImpl is null");
                upgradeImpl = null;
            }

            // upgradeStatus is 1 only when an upgrade handler exists and AcUpgradeManager reports
            // an upgrade, and 0 otherwise. It drives both the version row highlight and the
            // version_status value logged below.
            int upgradeStatus;
            if (upgradeImpl != null) {
                Context appContext = getContext().getApplicationContext();
                UpgradeNavigator navigator = FeedbackNavigatorHolder.INSTANCE;
                if (AcUpgradeManager.getInstance().hasUpgrade(appContext)) {
                    upgradeStatus = 1;
                } else {
                    upgradeStatus = 0;
                }
            } else {
                upgradeStatus = 0;
            }

            // A single category holds all rows, in this order: feature management (non-compact
            // only), logoff, version, then filing number (homeland only).
            COUIPreferenceCategory functionCategory = new COUIPreferenceCategory(requireContext(), null);
            functionCategory.setTopMarginType(1);
            getPreferenceScreen().addPreference(functionCategory);
            if (!isCompactMode) {
                functionPreference = new COUIJumpPreference(requireContext(), null);
                functionPreference.setTitle(R.string.ac_string_account_setting_function);
                functionPreference.setOnPreferenceClickListener(this);
                functionCategory.addPreference(functionPreference);
            }
            logoffPreference = new COUIJumpPreference(requireContext(), null);
            logoffPreference.setTitle(R.string.ac_string_account_setting_logoff);
            logoffPreference.setOnPreferenceClickListener(this);
            functionCategory.addPreference(logoffPreference);
            versionPreference = new COUIPreference(requireContext(), null);
            versionPreference.setTitle(R.string.ac_string_account_setting_version);
            versionPreference.setOnPreferenceClickListener(this);

            // The version row summary shows the version string read for this app's own package
            // name.
            String versionName = AccountSession.getAppVersion(requireContext(), requireContext().getPackageName(), "0");
            versionPreference.setSummary(versionName);
            // When an upgrade exists, the version row shows an "upgrade now" assignment text in
            // the theme label color.
            if (upgradeStatus != 0) {
                versionPreference.setAssignment(getString(R.string.ac_string_account_setting_upgrade_now));
                int labelColor = AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorLabelTheme);
                // The color is written only when it differs from the current value, so k() runs
                // only on an actual change.
                if (versionPreference.S0 != labelColor) {
                    versionPreference.S0 = labelColor;
                    versionPreference.k();
                }
            }
            functionCategory.addPreference(versionPreference);

            // The filing-number row is added only when the publishArea value equals "homeland".
            if (ConfigUtils.getSecretValue(requireContext(), "publishArea").equals("homeland")) {
                filingNumberPreference = new COUIJumpPreference(requireContext(), null);
                filingNumberPreference.setTitle(R.string.ac_string_app_registraion_number);
                filingNumberPreference.setOnPreferenceClickListener(this);
                functionCategory.addPreference(filingNumberPreference);
            }

            // Reported as version_status: "2" when an upgrade is available, "1" otherwise.
            String isShow = upgradeStatus != 0 ? "2" : "1";
            HashMap map = TraceMaps.newMap("method_id", "setting_function_show", 7, "log_tag", "self_setup_page");
            map.put("event_id", "page");
            map.put("type", "view");
            map.put("event_result", "empty");
            map.put("page_mode", "native_page");
            map.put("version_status", isShow);
            // The page-view event is reported once per fragment creation, not on each view
            // recreation.
            BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            AcSourceInfo sourceInfo = getSourceInfo();
            Logger2.info("AccountAppSettingsViewModel", "getRemoteSettingConfig");
            // Remote setting config is requested only after the view exists. Its observer is bound
            // to the view lifecycle, so results that arrive after the view is destroyed are not
            // delivered.
            new AccountDataTask(viewModel, sourceInfo, 1).getLiveData()
                    .observe(getViewLifecycleOwner(), new com.jalrovik.callback4.ResultDispatcher(5, this));
        }
    }
}
