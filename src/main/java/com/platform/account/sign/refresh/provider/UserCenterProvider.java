/*
 * Router-registered implementation of IUserCenterProvider. cta returns a LiveData that, the first
 * time it becomes active, checks the consent status. If consent is not yet given, it shows the
 * consent view. Once consent is confirmed, it runs initAfterCTA and emits true. The post-consent
 * setup clears a "privacy" preference, refreshes the script whitelist and preloads logout data.
 * The other members open an error-tips screen, hand token refresh to AccountTokenRefresh and
 * register IPC executor factories.
 */
package com.platform.account.sign.refresh.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.account.sign.ipc.binder.AcIpcExecuteManager;
import com.platform.account.sign.logout.api.repository.AcLogoutDataRepository;
import com.platform.account.sign.refresh.AccountTokenRefresh;
import com.platform.account.support.help.JSSecurityChecker;

import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/account/user_profile", name = "\u7528\u6237\u4fe1\u606f\u4fdd\u5b58\uff0c\u8d26\u53f7\u6a21\u5757\u4f1a\u5b58\u5165\u7528\u6237\u6570\u636e\u4fe1\u606f")
public class UserCenterProvider implements IUserCenterProvider {
    public static final String TAG = "AccountProvider";

    @Override
    public void init(Context context) {
    }

    @Override
    public LiveData<Boolean> cta(FragmentActivity activity) {
        // Only the returned LiveData uses this flag. compareAndSet lets the consent flow run on
        // the first onActive alone, so later reactivations emit nothing new.
        AtomicBoolean isActive = new AtomicBoolean(true);
        return new LiveData<Boolean>() {

            @Override
            protected void onActive() {
                if (isActive.compareAndSet(true, false)) {
                    try {
                        // A status of 1 counts as consent already given; any other value shows the
                        // consent view.
                        if (AcCtaManager.getInstance().getCtaStatus(activity) != 1) {
                            AcCtaManager.getInstance().showCtaView(activity, state -> {
                                if (state == 1) {
                                    initAfterCTA(activity);
                                }
                                // When the user does not consent, false is emitted and
                                // initAfterCTA is skipped.
                                this.setValue(state == 1);
                            });
                        } else {
                            this.setValue(true);
                            initAfterCTA(activity);
                        }
                    } catch (Exception exception) {
                        AccountLogUtil.e(exception.getMessage());
                        this.setValue(true);
                        initAfterCTA(activity);
                    }
                }
            }
        };
    }

    @Override
    public void initAfterCTA(FragmentActivity activity) {
        AccountLogUtil.i(TAG, "initAfterCTA");
        AccountLogUtil.d(TAG, "queryAccountConfig start");
        // Stores an empty string under the "privacy" key each time the post-consent setup runs.
        SPreferenceCommonHelper.put(activity, "privacy", "");
        JSSecurityChecker.getInstance().refreshWhiteList();
        //get data for logout
        getLogoutData(activity);
    }

    private void getLogoutData(FragmentActivity activity) {
        // Fills the logout repository with third-module data taken from the activity, and with
        // remind info for the default source.
        AcLogoutDataRepository.getInstance().setThirdModules(activity);
        AcLogoutDataRepository.getInstance().setRemindInfo(AppInfoUtil.getDefaultSourceInfo());
    }

    @Override
    public void jumpErrorTips(String errorCase) {
        Activity showActivity = ActivityManager.getResumeActivity();
        Class errorActivity = ActivityManager.getTargetActivityClassFromARouterPath("/user_info/bind_error_tips");
        // If there is no resumed activity or the route has no class, the call returns and nothing
        // is shown.
        if (showActivity != null && errorActivity != null) {
            Intent intent = new Intent(showActivity, errorActivity);
            intent.putExtra("errorCase", errorCase);
            // CLEAR_TOP reuses an existing tips screen in the task and finishes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showActivity.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public LiveData<Resource<String>> refreshAllToken(@NonNull Context context,@NonNull String callPkgName, AcSourceInfo sourceInfo) {
        // callPkgName is not passed on; the refresh depends only on context and sourceInfo.
        return new AccountTokenRefresh().refresh(context, sourceInfo);
    }

    @Override
    public void registerIpcFactory(IAcIpcExecutorFactory factory) {
        AcIpcExecuteManager.getInstance().registerFactory(factory);
    }

}
