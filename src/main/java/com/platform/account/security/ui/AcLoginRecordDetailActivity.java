/*
 * Shows the details of one login record and offers a button that opens the password reset flow.
 * The activity watches the local login status from LoginStateStore and hides the button when that
 * status is NONE. Its nested fragment builds a preference screen for one LoginRecordEntity. The
 * record comes either from the KEY_LOGIN_RECORD parcelable that the list page puts in the intent
 * extras, or is loaded from a deviceInfo JSON string through AccountRepoHolder. The activity and
 * the fragment read the same activity intent, and the activity leaves at once when that intent has
 * no extras.
 */
package com.platform.account.security.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.aboutpage.COUIAppInfoPreference;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.au.AppInfoResolver;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.date.DateFormatHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginStateStore;
import com.jalrovik.account.task.AccountRepoHolder;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.security.entity.LoginRecordEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 登入登出记录详情
 */
@Route(path = "/login_security/login_record_detail")
public class AcLoginRecordDetailActivity extends AcBaseBizActivity {
    /**
     * The initial flag handed to ButtonStateHelper.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Activity-scoped store whose LiveData, keyed by the caller's source info, controls whether
     * the reset-password button is visible.
     */
    public LoginStateStore loginStatusViewModel;
    /**
     * Created in onCreate only after the extras check passes, so it stays null if the activity
     * returned early.
     */
    public ButtonStateHelper modifyButtonHelper;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the helper that wraps the reset-password button.
        modifyButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_login_status_detail_label);
        // Without extras there is neither a record nor a deviceInfo string to show, so the page
        // closes before any layout or observer is set up.
        if (getIntent().getExtras() == null) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.ac_layout_activity_userinfo_login_record_detail);
        loginStatusViewModel = new ViewModelProvider(this).get(LoginStateStore.class);
        COUIButton btnSetPwd = findViewById(R.id.btn_modify_password);
        // The helper is given the button and the initial flag 0, the same value as DEFAULT_VALUE.
        modifyButtonHelper = new ButtonStateHelper(btnSetPwd, 0);
        // The observer is bound to this activity's lifecycle, so status updates stop once the
        // activity is destroyed; each emission runs handleLoginStatus.
        loginStatusViewModel.getLiveData(getSourceInfo())
                .observe(this, deviceInfoResult -> handleLoginStatus(btnSetPwd, deviceInfoResult));
        // The click opens password reset with the caller's trace id and package name, both read
        // from the source info when the click happens.
        btnSetPwd.setOnClickListener(v -> UserInfoRepository.gotoResetPassword(AcLoginRecordDetailActivity.this,
                getSourceInfo().getAppTraceId(), getSourceInfo().getPackageName()));
    }

    /**
     * Ignores null, in-flight and failed results and leaves the button as it is. For a valid
     * device, a local login status of NONE hides the button (GONE) and any other status shows it.
     * A missing or invalid device also shows it.
     */
    private void handleLoginStatus(COUIButton button, Result<DeviceInfoEntity> deviceInfoResult) {
        if (deviceInfoResult == null || deviceInfoResult.isRequesting() || !deviceInfoResult.isSuccess()) {
            return;
        }
        DeviceInfoEntity deviceInfo = deviceInfoResult.getData();
        int btnEnable;
        if (null != deviceInfo && deviceInfo.isValid()) {
            btnEnable = deviceInfo.getLocalLoginStatus() == DetailLoginType.NONE
                    ? View.GONE : View.VISIBLE;
            button.setVisibility(btnEnable);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Covers the early return in onCreate, where the helper was never created.
        if (modifyButtonHelper != null) {
            modifyButtonHelper.release();
        }
    }

    /**
     * 登陆记录详情
     */
    public static class AcLoginRecordDetailFragment extends SettingsPreferenceFragment {
        /**
         * Taken from the activity's ViewModelProvider, so it lives as long as the hosting activity
         * rather than this fragment.
         */
        public AccountRepoHolder deviceInfoViewModel;

        /**
         * Builds the whole screen from one record: an app-info header, a category with time, area,
         * mode and device rows, and a footer tip. A null record is logged and still produces every
         * row, with empty summaries and no icon or label, so the page keeps the same layout after
         * a failed load.
         */
        public final void bindLoginRecord(LoginRecordEntity loginRecord) {
            if (loginRecord == null) {
                Logger2.w("AcLoginRecordDetailActivity", "loginRecord is null");
            }

            COUIAppInfoPreference appInfoPreference = new COUIAppInfoPreference(requireContext(), null);
            if (loginRecord != null) {
                // The icon and label are resolved from the record's package, device type and login
                // source.
                AppInfoResolver.AppInfo appInfo = AppInfoResolver.resolve(loginRecord.loginPackage,
                        loginRecord.deviceType, loginRecord.loginSource);
                appInfoPreference.h1 = appInfo.icon;
                appInfoPreference.i1 = appInfo.label;
            }
            getPreferenceScreen().addPreference(appInfoPreference);

            COUIPreferenceCategory preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(preferenceCategory);

            COUIPreference loginTimePreference = new COUIPreference(requireContext(), null);
            loginTimePreference.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_time_title);
            if (loginRecord != null) {
                Context context = requireContext();
                DateFormatHelper dateFormatHelper = new DateFormatHelper();
                dateFormatHelper.context = context;
                // loginTime is passed to Date as epoch milliseconds.
                Date loginDate = new Date(loginRecord.loginTime);
                String ymdPattern = getString(R.string.ac_string_common_ymd);
                new SimpleDateFormat("dd MMMM, yyyy");
                DateFormat dateFormat;
                // With the localized pattern, the string resource decides the date order.
                // Otherwise a fixed day-month-year pattern is used, with a reversed variant only
                // for the ug_CN locale.
                if (dateFormatHelper.useLocalizedPattern()) {
                    dateFormat = new SimpleDateFormat(ymdPattern);
                } else {
                    String locale = context.getResources().getConfiguration().locale.toString();
                    dateFormat = locale != null && locale.equalsIgnoreCase("ug_CN")
                            ? new SimpleDateFormat("yyyy ,dd-MMMM")
                            : new SimpleDateFormat("dd MMMM, yyyy");
                }
                String dateText = dateFormat.format(loginDate);
                new SimpleDateFormat("HH:mm:ss");
                // 跟随系统的 12/24 小时制设置
                String timeText = ("24".equals(Settings.System.getString(context.getContentResolver(), "time_12_24"))
                        ? new SimpleDateFormat("HH:mm:ss")
                        : !dateFormatHelper.useLocalizedPattern() ? new SimpleDateFormat("h:mm:ss a")
                        : new SimpleDateFormat("ah:mm:ss ")).format(loginDate);
                // Joins date and time with a space. For example, a login at 14:05:09 gives the
                // time text 14:05:09 when the system setting is 24-hour. It gives 2:05:09 followed
                // by the locale's PM marker with 12-hour and no localized pattern. The localized
                // 12-hour pattern puts the marker first.
                loginTimePreference.setSummary(String.format(Locale.getDefault(), "%s %s", dateText, timeText));
            }
            // The rows only show information, so they are made non-selectable.
            loginTimePreference.setSelectable(false);
            preferenceCategory.addPreference(loginTimePreference);
            COUIPreference loginAreaPreference = new COUIPreference(requireContext(), null);
            loginAreaPreference.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_area_title);
            if (loginRecord != null) {
                // The summary is the area followed by the IP in parentheses; area A and ip B give
                // A(B).
                loginAreaPreference.setSummary(String.format(Locale.getDefault(), "%s(%s)", loginRecord.area, loginRecord.ip));
            }
            loginAreaPreference.setSelectable(false);
            preferenceCategory.addPreference(loginAreaPreference);
            COUIPreference loginModePreference = new COUIPreference(requireContext(), null);
            loginModePreference.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_mode_title);
            loginModePreference.setSummary(loginRecord != null ? loginRecord.loginMode : null);
            loginModePreference.setSelectable(false);
            preferenceCategory.addPreference(loginModePreference);
            COUIPreference loginDevicePreference = new COUIPreference(requireContext(), null);
            loginDevicePreference.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_device_title);
            loginDevicePreference.setSummary(loginRecord != null ? loginRecord.deviceName : null);
            loginDevicePreference.setSelectable(false);
            preferenceCategory.addPreference(loginDevicePreference);
            Preference pagerFooterPreference = new COUIPagerFooterPreference(requireContext(), null);
            // The footer tip is a format string whose placeholder is filled with the
            // set-login-password title.
            pagerFooterPreference.setSummary(String.format(getString(R.string.ac_string_userinfo_user_login_status_detail_tip),
                    getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)));
            getPreferenceScreen().addPreference(pagerFooterPreference);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            deviceInfoViewModel = new ViewModelProvider(requireActivity()).get(AccountRepoHolder.class);
        }

        @Override
        public final RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, savedInstanceState);
            // Nested scrolling is turned off so the list moves with its scrolling parent instead
            // of scrolling by itself.
            recyclerView.setNestedScrollingEnabled(false);
            return recyclerView;
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Intent intent = requireActivity().getIntent();
            // An empty Bundle is used when there are no extras, so the key checks below never work
            // on null.
            Bundle intentExtra = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            // A parcelable record from the list page takes priority over a deviceInfo JSON. With
            // neither key, the page shows empty rows.
            if (intentExtra.containsKey("KEY_LOGIN_RECORD")) {
                bindLoginRecord((LoginRecordEntity) intent.getExtras().getParcelable("KEY_LOGIN_RECORD"));
            } else if (intentExtra.containsKey("deviceInfo")) {
                String deviceInfoJson = intent.getExtras().getString("deviceInfo");
                // Loading is tied to the view lifecycle and in-flight results are skipped. A
                // failure still binds null, so the rows appear empty instead of missing.
                deviceInfoViewModel.getLoginRecord(deviceInfoJson, getSourceInfo())
                        .observe(getViewLifecycleOwner(), recordResult -> {
                            if (recordResult == null || recordResult.isRequesting()) {
                                return;
                            }
                            if (recordResult.isSuccess()) {
                                LoginRecordEntity loginRecord = recordResult.getData();
                                bindLoginRecord(loginRecord);
                            } else {
                                Logger2.w("AcLoginRecordDetailActivity", "load login record fail");
                                bindLoginRecord(null);
                            }
                        });
            } else {
                bindLoginRecord(null);
            }
        }
    }
}
