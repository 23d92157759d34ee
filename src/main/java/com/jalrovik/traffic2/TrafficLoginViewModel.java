package com.jalrovik.traffic2;

import android.app.Application;

import com.jalrovik.common.r;
import com.jalrovik.account.viewmodel.BaseAccountViewModel;
import com.jalrovik.common2.CommonUtils;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

public final class TrafficLoginViewModel extends BaseAccountViewModel {
    public final CommonUtils loginExtra;

    /**
     * Not final because resetState replaces it. Anything holding the old instance gets no later
     * results.
     */
    public r<AcTrafficPreTokenAndFetchResult> preTokenResult = new r<>();
    public final r<AcTrafficBean> trafficResult = new r<>();

    public TrafficLoginViewModel(Application application) {
        super(application);
        this.loginExtra = new CommonUtils();
    }

    @Override
    public final void resetState() {
        super.resetState();
        this.preTokenResult = new r<>();
    }
}
