/*
 * ARouter service contract for user-center work: refreshing tokens, registering an IPC executor
 * factory, showing error tips and handling CTA consent.
 */
package com.platform.account.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.ipc.IAcIpcExecutorFactory;

public interface IUserCenterProvider extends IProvider {
    /**
     * The token refresh result arrives through the returned LiveData wrapped in a Resource, so
     * callers observe it rather than getting a value back directly.
     */
    LiveData<Resource<String>> refreshAllToken(Context context, String ssoid, AcSourceInfo acSourceInfo);
    void registerIpcFactory(IAcIpcExecutorFactory iAcIpcExecutorFactory);
    void jumpErrorTips(String tipsMsg);
    void initAfterCTA(FragmentActivity mActivity);
    /**
     * Consent outcome is exposed as observable LiveData of Boolean for the given activity.
     */
    LiveData<Boolean> cta(FragmentActivity activity);
}
