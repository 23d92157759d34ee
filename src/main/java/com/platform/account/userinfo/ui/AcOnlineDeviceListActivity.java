/*
 * Shows the account's online devices as a preference list and lets the user open a device's detail
 * web page. The activity sets the title, hosts the fragment and returns RESULT_OK on close. The
 * fragment fetches devices through the activity-scoped view model. A status view in the list
 * container shows the loading, error or empty state; otherwise one row is built per device. If the
 * detail page reports back a refresh request, the list is fetched again along the same path. Back
 * presses, device clicks and the shown device list are reported to tracing.
 */
package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.utils.AcStringConvertHelper;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.SelfPageTrace;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;
import com.platform.account.userinfo.widget.AcOnlineDeviceJumpPreference;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AcOnlineDeviceListActivity extends AcBaseBizActivity {
    private static final String TAG = "AcOnlineDeviceListActivity";

    /**
     * Every way of closing, back press included, reports RESULT_OK, so the caller cannot tell from
     * the result how the page was left.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The back trace is uploaded only after the default back handling has run.
        super.onBackPressed();
        AccountTrace.INSTANCE.upload(SelfPageTrace.deviceBack());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ac_string_userinfo_user_login_status_manager_device_title);
        setFragment(AcOnlineDevicePreferenceFragment.class.getName());
    }

    /**
     * Shows the status view or the list, never both, and updateUI chooses between them from each
     * fetch result.
     */
    public static class AcOnlineDevicePreferenceFragment extends AcBasePreferencePercentFragment
            implements Preference.OnPreferenceClickListener {
        private static final String KEY_REFRESH_DEVICE = "refresh_device";
        private AcPageStatusView mAcPageStatusView;
        private AcUserCenterViewModel mViewModel;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The view model is obtained from the activity's provider, so it is shared with
            // anything else that asks that activity for it and is not tied to this fragment.
            mViewModel = new ViewModelProvider(requireActivity()).get(AcUserCenterViewModel.class);
            // Created before any view exists, so onViewCreated can attach it and every show method
            // can use it.
            mAcPageStatusView = new AcPageStatusView(requireContext());
        }

        @Override
        public boolean onPreferenceClick(@NonNull Preference preference) {
            // The cast holds because this fragment is the click listener only on the device rows
            // built in showPreferenceList.
            AcOnlineDeviceJumpPreference jumpPreference = (AcOnlineDeviceJumpPreference) preference;
            String deviceDetailH5Url = jumpPreference.getOnlineDevice().getDeviceDetailH5Url();
            AccountLogUtil.i(TAG, "onPreferenceClick " + deviceDetailH5Url);

            // With no detail URL nothing opens, but both click traces below are still uploaded and
            // the click is reported as handled.
            if (!TextUtils.isEmpty(deviceDetailH5Url)) {
                AccountWebViewManager.openWebView(requireActivity(), deviceDetailH5Url, null, new AccountWebViewManager.WebViewCallback() {
                    @Override
                    public void onResult(@Nullable DefaultResultData<String> result) {
                        if (result == null) {
                            AccountLogUtil.i(TAG, "WebViewCallback result == null");
                            return;
                        }

                        String resultData = result.getResultData();
                        if (TextUtils.isEmpty(resultData)) {
                            AccountLogUtil.i(TAG, "WebViewCallback result.getResultData() isEmpty");
                            return;
                        }

                        try {
                            // A refresh is requested when the JSON's resultData field equals
                            // refresh_device ignoring case, e.g. {"resultData":"REFRESH_DEVICE"};
                            // a missing field never matches.
                            JSONObject object = new JSONObject(resultData);
                            String tag = object.optString("resultData");
                            // the web page asks for the device list to be reloaded
                            if (KEY_REFRESH_DEVICE.equalsIgnoreCase(tag) && mViewModel != null) {
                                AccountLogUtil.i(TAG, "refreshOnlineDevices");
                                // Fetches again and sends the result through updateUI, the same
                                // path as the first load, where the whole list is rebuilt.
                                mViewModel.updateOnline(getSourceInfo())
                                        .observe(getViewLifecycleOwner(),
                                                response -> {
                                                    updateUI(response);
                                                });
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the list already shown stays as
                            // it is.
                            AccountLogUtil.i(TAG, "refreshOnlineDevices JSONException " + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        AccountLogUtil.i(TAG, "onFailed errorCode=" + errorCode);
                    }
                });
            }

            // The timestamp is the click time in milliseconds, sent as a string.
            AccountTrace.INSTANCE.upload(TechnologyTrace.onlineDevicesAdapterClick(jumpPreference.getOnlineDevice().getModelName(),
                    jumpPreference.getOnlineDevice().getDeviceName(), String.valueOf(System.currentTimeMillis())));

            AccountTrace.INSTANCE.upload(SelfPageTrace.deviceClick(
                    String.valueOf(jumpPreference.getOnlineDevice().isUserTrustedDevice()),
                    jumpPreference.getOnlineDevice().getDeviceName()));

            return true;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((ViewGroup) view.findViewById(android.R.id.list_container)).addView(mAcPageStatusView);
            // The status view sits inside the list's own container, so when the list is hidden it
            // takes the list's place.
            mViewModel.updateOnline(getSourceInfo())
                    .observe(getViewLifecycleOwner(), response -> {
                        updateUI(response);
                    });
            // This runs right after observe. Observers on the view lifecycle owner get values only
            // once it is started, which happens after this method returns. So the loading state
            // set here shows until the first result reaches updateUI.
            showLoadingView();
        }

        /**
         * Chooses one of four states. A failed response shows the error for its code, and success
         * with no data shows the error for code -1. A null or empty device list shows the empty
         * view, and any other result builds the list.
         */
        private void updateUI(AcNetResponse<OnlineBean, Object> response) {
            if (!response.isSuccess()) {
                showErrorView(response.getCode());
                return;
            }
            if (response.getData() == null) {
                AccountLogUtil.i(TAG, "getOnlineDevice response.data is null");
                showErrorView(-1);
                return;
            }

            List<OnlineBean.OnlineDevicesResult> onlineDevices = response.getData().getOnlineDeviceList();
            if (CollectionUtils.isNullOrEmpty(onlineDevices)) {
                showEmptyView();
                return;
            }
            showPreferenceList(onlineDevices);
        }

        private void showErrorView(int error) {
            getListView().setVisibility(View.GONE);
            mAcPageStatusView.setVisibility(View.VISIBLE);
            mAcPageStatusView.showErrorView(AcStringConvertHelper.getNetStatusMessage(getContext(), error));
        }

        private void showEmptyView() {
            getListView().setVisibility(View.GONE);
            mAcPageStatusView.setVisibility(View.VISIBLE);
            mAcPageStatusView.showEmptyView(getString(R.string.ac_string_userinfo_select_country_code_empty_tip));
        }

        private void showLoadingView() {
            getListView().setVisibility(View.GONE);
            mAcPageStatusView.setVisibility(View.VISIBLE);
            mAcPageStatusView.showLoadingView();
        }


        private void showPreferenceList(List<OnlineBean.OnlineDevicesResult> onlineDevices) {
            getListView().setVisibility(View.VISIBLE);
            mAcPageStatusView.setVisibility(View.GONE);

            // A new screen is built on each call, so a refresh replaces all rows and does not
            // append to them.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            COUIPreferenceCategory category = new COUIPreferenceCategory(requireContext(), null);
            category.setTopMarginType(1);
            screen.addPreference(category);
            boolean showGuide = false;
            StringBuilder deviceNames = new StringBuilder();
            for (OnlineBean.OnlineDevicesResult onlineDevicesResult : onlineDevices) {
                AcOnlineDeviceJumpPreference jumpPreference = new AcOnlineDeviceJumpPreference(requireContext());
                jumpPreference.setOnPreferenceClickListener(this);
                jumpPreference.setDevice(onlineDevicesResult);
                category.addPreference(jumpPreference);

                // Each device adds its name and trusted flag, each followed by a comma: trusted
                // device A and untrusted device B give A,true,B,false, here.
                deviceNames.append(onlineDevicesResult.getDeviceName()).append(",").append(onlineDevicesResult.isUserTrustedDevice()).append(",");
                // The guide footer is added if at least one device is trusted.
                showGuide |= onlineDevicesResult.isUserTrustedDevice();
            }

            if (showGuide) {
                Preference guidPreference = new COUIPagerFooterPreference(requireContext(), null);
                guidPreference.setSummary(R.string.ac_string_biometric_switch_guide_tips);
                guidPreference.setSelectable(false);
                screen.addPreference(guidPreference);
            }
            setPreferenceScreen(screen);

            // Drops the trailing comma, giving A,true,B,false in the example. updateUI sends empty
            // lists to the empty view, so there is always a comma to remove here.
            deviceNames.deleteCharAt(deviceNames.length() - 1);
            AccountTrace.INSTANCE.upload(SelfPageTrace.devicePage(deviceNames.toString()));
        }
    }
}
