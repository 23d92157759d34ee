/*
 * Lists the account's login records and opens the detail page for any one of them. The activity
 * sets the title, hosts LoginRecordListFragment and reports a page event. When it is started from
 * another package, it also reports an entrance trace event. The fragment shows a loading view and
 * asks AccountRepoHolder for the records. It then shows an empty state, an error state, or one
 * clickable row per record. Each row carries its LoginRecordEntity under KEY_LOGIN_RECORD, and a
 * click routes to the detail route with those extras.
 */
package com.platform.account.security.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.utils.CommonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.router.Router;
import com.jalrovik.account.task.AccountRepoHolder;
import com.jalrovik.session.AccountSession;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.security.entity.LoginRecordEntity;

import java.util.List;

/**
 * 登录记录列表
 */
@Route(path = "/login_security/login_record")
public class AcLoginRecordListActivity extends AcBaseBizActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_login_status_manager_label);
        setFragment(LoginRecordListFragment.class.getName());
        BaseHelper.reportAccountLog(CloudUtil.buildPageEvent(
                getString(R.string.ac_string_userinfo_user_login_status_manager_label)));
        // Entrance tracing is wrapped so that any exception there is only logged and does not stop
        // the page from opening.
        try {
            String from = ActivityManager.getCallingActivity(this);
            // Launches from this app's own package are not traced. An outside caller gets a source
            // info built from its package and app version, with "0" as the default version and an
            // empty trace id.
            if (!from.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo sourceInfo = new AcSourceInfo(from,
                        AccountSession.getAppVersion(this, from, "0"), "", "", "");
                sourceInfo.setAppTraceId("");
                TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null,
                        CommonUtils.entranceViewEvent(AcLoginRecordListActivity.class.getSimpleName(),
                                getIntent().getAction() == null ? "" : getIntent().getAction()));
            }
        } catch (Exception e) {
            Logger2.w(AcLoginRecordListActivity.class.getSimpleName(), "entrance trace failed");
        }
    }

    /**
     * 登录记录列表页
     */
    public static class LoginRecordListFragment extends SettingsPreferenceFragment
            implements Preference.OnPreferenceClickListener {
        public AccountRepoHolder recordViewModel;
        public AcPageStatusView pageStatusView;

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Hands the row's extras, which hold the record parcelable, to the detail route.
            // Returning true marks the click as handled.
            Router.getInstance().build("/login_security/login_record_detail")
                    .with(preference.getExtras())
                    .navigation(requireContext());
            return true;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Scoped to the activity, like the detail fragment's holder.
            recordViewModel = ViewModelProviders.of(requireActivity(), null).get(AccountRepoHolder.class);
            pageStatusView = new AcPageStatusView(requireContext());
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The status view is put into the preference list's container, so the loading, empty
            // and error states appear where the list would be.
            ViewGroup listContainer = view.findViewById(android.R.id.list_container);
            listContainer.addView(pageStatusView);
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.showLoading();
            // 加载完成前先隐藏列表
            getListView().setVisibility(View.GONE);
            recordViewModel.getLoginRecordList(getSourceInfo())
                    .observe(getViewLifecycleOwner(), recordResult -> {
                        // Null and in-flight emissions are ignored, so the loading view stays
                        // until a final result arrives.
                        if (recordResult == null || recordResult.isRequesting()) {
                            return;
                        }
                        if (recordResult.isSuccess()) {
                            List<LoginRecordEntity> recordList = recordResult.getData();
                            // A null or empty list shows the empty message and returns before
                            // finishLoading, so the list stays hidden.
                            if (recordList == null || recordList.isEmpty()) {
                                pageStatusView.showEmpty(getString(R.string.ac_string_userinfo_user_login_status_manager_empty));
                                return;
                            }
                            pageStatusView.finishLoading();
                            getListView().setVisibility(View.VISIBLE);
                            for (LoginRecordEntity entity : recordList) {
                                COUIJumpPreference jumpPreference = new COUIJumpPreference(requireContext(), null);
                                jumpPreference.setTitle(entity.deviceName);
                                jumpPreference.setSummary(entity.area);
                                // The record is stored in the preference's extras under the key
                                // the detail fragment checks first.
                                jumpPreference.getExtras().putParcelable("KEY_LOGIN_RECORD", entity);
                                jumpPreference.setOnPreferenceClickListener(LoginRecordListFragment.this);
                                getPreferenceScreen().addPreference(jumpPreference);
                            }
                        } else {
                            // On failure, the error state is shown with an empty message and the
                            // list stays hidden.
                            pageStatusView.showError("");
                            Logger2.w("AcLoginRecordListActivity", "load login record fail");
                        }
                    });
        }
    }
}
