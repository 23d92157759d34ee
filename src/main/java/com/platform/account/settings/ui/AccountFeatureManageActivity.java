/*
 * Feature-management screen: a preference fragment lists account features as switches, with remote
 * entries first and local ones after. Switches never toggle on their own, because
 * onPreferenceChange refuses every change. onPreferenceClick either turns a feature on at once or
 * shows a confirmation dialog before switching it off. updateFeatureSupport stores the state under
 * a key tied to the current ssoId, then sets the switch and reports the click. The category is
 * created in onCreate, and both feature lists are observed from onViewCreated.
 */
package com.platform.account.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.ConfirmDialogListener;
import com.jalrovik.camera.ResultDispatcher;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.viewmodel.AccountFeatureManageViewModel;
import com.jalrovik.viewmodel.AccountFeatureTask;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.settings.entity.AccountFeatureEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountFeatureManageActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_account_setting_function);
        setFragment(AccountFeatureManageFragment.class.getName());
    }

    public static class AccountFeatureManageFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

        /**
         * Titles are appended with a trailing comma, so two features A and B in this group give
         * "A,B,".
         */
        public final StringBuilder enabledFeatureNames = new StringBuilder();
        public final StringBuilder disabledFeatureNames = new StringBuilder();
        public AccountFeatureManageViewModel viewModel;
        public COUIPreferenceCategory featureCategory;
        /**
         * Copy-on-write lists iterate over a snapshot, so a list replaced or changed while
         * addFeatures loops over it does not throw ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList<AccountFeatureEntity> remoteFeatures = new CopyOnWriteArrayList<>();
        public final CopyOnWriteArrayList<AccountFeatureEntity> localFeatures = new CopyOnWriteArrayList<>();

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // In the shown code, only addFeatures registers this listener, and always on switch
            // preferences, so the cast holds.
            COUISwitchPreference switchPref = (COUISwitchPreference) preference;
            // isChecked still gives the state before the tap, because onPreferenceChange rejected
            // the switch's own toggle.
            if (!switchPref.isChecked()) {//即将打开功能
                updateFeatureSupport(switchPref, true);

            } else { // 即将关闭功能，需要弹窗
                COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(requireContext());
                dialogBuilder.setTitle(R.string.ac_string_settings_feature_close_alert_dialog_title);
                dialogBuilder.setMessage(R.string.ac_string_settings_feature_close_alert_dialog_message);
                // The positive-button listener receives this fragment and the tapped switch. The
                // negative button has no listener of its own.
                dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_dialog_scan_close,
                    new ConfirmDialogListener(3, this, switchPref));
                dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                dialogBuilder.show();
            }
            return true;
        }

        /** A switch changes only through onPreferenceClick (closing asks first), never by itself. */
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            return false;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(this).get(AccountFeatureManageViewModel.class);
            // The category is created here, before onViewCreated registers the observers, so
            // addFeatures always has a category to add to.
            featureCategory = new COUIPreferenceCategory(requireContext(), null);
            featureCategory.setTopMarginType(1);
            getPreferenceScreen().addPreference(featureCategory);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Local features come from the view model; remote ones come from a separate task
            // below. Both observers are bound to the view lifecycle.
            viewModel.getLocalFeatures().observe(getViewLifecycleOwner(), new ResultDispatcher(5, this));
            AcSourceInfo sourceInfo = getSourceInfo();
            Logger2.info("AccountFeatureManageViewModel", "getRemoteFeatures");
            new AccountFeatureTask(viewModel, sourceInfo, 0).getLiveData()
                    .observe(getViewLifecycleOwner(), new com.jalrovik.callback4.ResultDispatcher(6, this));
        }

        public final void addFeatures(List<AccountFeatureEntity> list) {
            // An empty list returns before touching the category or the name builders.
            if (list.isEmpty()) {
                return;
            }
            for (AccountFeatureEntity data : list) {
                COUISwitchPreference entryPreference = new COUISwitchPreference(requireContext(), null);
                // Not persistent, so the switch never saves its own value. Its shown state comes
                // from the entity and from updateFeatureSupport.
                entryPreference.setPersistent(false);
                entryPreference.setTitle(data.getTitle());
                entryPreference.setKey(data.getKey());
                entryPreference.setChecked(data.isChecked());
                entryPreference.setOnPreferenceClickListener(this);
                entryPreference.setOnPreferenceChangeListener(this);
                featureCategory.addPreference(entryPreference);

                if (data.isChecked()) {
                    enabledFeatureNames.append(data.getTitle()).append(",");
                } else {
                    disabledFeatureNames.append(data.getTitle()).append(",");
                }
            }
        }

        /**
         * Rebuilds the whole list from the current copies, always with remote features above local
         * ones.
         */
        public final void reloadFeatures() {
            featureCategory.removeAll();
            addFeatures(remoteFeatures);
            addFeatures(localFeatures);
        }

        public final void updateFeatureSupport(COUISwitchPreference preference, boolean isSupport) {
            String key = preference.getKey();
            FeatureSupportManager repository = viewModel.repository;
            // With a non-empty ssoId, the key is combined with it so each account keeps its own
            // value. With an empty ssoId, the bare preference key is used.
            String keySuffix = repository.ssoId;
            if (!TextUtils.isEmpty(keySuffix)) {
                key = CallbackAdapter.concatStrings(key, keySuffix);
            }
            Logger2.info("AccountFeatureManageRepository", "updateFeatureSupport key=" + key + ",isSupport=" + isSupport);
            Boolean support = isSupport;
            // The state is written to account preferences before the switch is updated, so the
            // stored value leads the UI.
            AccountPrefs.putValue(repository.context, key, support);
            // 手动更改状态
            preference.setChecked(isSupport);
            // 埋点
            String featureName = preference.getTitle().toString();
            // The logged action is "1" when the feature is being turned off and "0" when it is
            // being turned on.
            String actionKey = !isSupport ? "1" : "0";
            HashMap map = TraceMaps.newMap("method_id", "on_off_btn_click", 7, "log_tag", "self_setup_page");
            map.put("event_id", "on_off_btn");
            map.put("type", "click");
            map.put("event_result", "empty");
            map.put("ability_name", featureName);
            map.put("action", actionKey);
            BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
        }
    }
}
