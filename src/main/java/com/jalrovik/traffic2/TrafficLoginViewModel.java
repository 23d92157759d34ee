/*
 * Login view model whose two lookups run on the shared executor, with their results exposed
 * through two LiveData fields. Each request returns at once, and the value arrives later from the
 * executor's thread.
 */
package com.jalrovik.traffic2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

public final class TrafficLoginViewModel extends LoginRegisterViewModel {
    public final CommonUtils loginExtra;

    /**
     * Not final: resetState swaps in a new instance, so callers must fetch it again after a reset
     * instead of keeping an old reference.
     */
    public MutableLiveData<AcTrafficPreTokenAndFetchResult> preTokenResult = new MutableLiveData<>();
    public final MutableLiveData<AcTrafficBean> trafficResult = new MutableLiveData<>();

    public TrafficLoginViewModel(Application application) {
        super(application);
        this.loginExtra = CommonUtils.INSTANCE;
    }

    @Override
    public final void resetState() {
        super.resetState();
        // Observers of the previous instance stop receiving results, and earlier posted values are
        // not carried over.
        this.preTokenResult = new MutableLiveData<>();
    }

    /** Reads the cached traffic bean on the shared executor; the bean is posted to trafficResult. */
    public LiveData<AcTrafficBean> getPreTokenBean(Context context) {
        ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(25, this, context));
        // Returned before the task runs, so until the new value is posted it holds the previous
        // value or none.
        return trafficResult;
    }

    /** Gets the carrier pre-token, then the phone number behind it; the outcome goes to preTokenResult. */
    public void startTrafficPreTokenAndFetch(ILoginRegisterStartParam startParam) {
        // Uses the SwitchRunnable from com.jalrovik.common, a different class from the imported
        // one used above.
        ExecutorProvider.Holder.INSTANCE.executor.execute(new com.jalrovik.common.SwitchRunnable(24, this, startParam));
    }

    public MutableLiveData<AcTrafficPreTokenAndFetchResult> getPreTokenAndFetchResultMutableLiveData() {
        return preTokenResult;
    }
}
