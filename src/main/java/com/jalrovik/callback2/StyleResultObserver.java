package com.jalrovik.callback2;

import androidx.lifecycle.Observer;

import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.compatible.strategy.VerifyAvailableOldStrategy;
import com.platform.account.verify.compatible.strategy.VerifyAvailableStrategy;

/**
 * Takes the verification route of a calling business (kind 0: for VerifyCompatibleActivity in
 * target): on success the verification page of the route opens; without a route the verify
 * system's screen verifies (VerifyAvailableOldStrategy). Either way the answer is traced.
 */
public final class StyleResultObserver implements Observer<Resource<String>> {
    public final int kind;
    public final Object target;

    public StyleResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Resource<String> resource) {
        if (resource == null || Resource.isLoading(resource.status)) {
            return;
        }
        VerifyCompatibleActivity activity = (VerifyCompatibleActivity) target;
        boolean success = Resource.isSuccessed(resource.status);
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(activity.sourceInfo, null, SdkUtils.buildNetworkVerifyParams(
                success ? "success" : "fail", success ? "" : String.valueOf(resource.code), success ? "" : resource.message));
        if (success) {
            Logger2.info("VerifyCompatibleActivity", "start VerifyAvailableStrategy");
            new VerifyAvailableStrategy().startVerify(activity, resource.data, activity.businessParamConfig, activity.resultMessenger);
            return;
        }
        // Without a route the business verifies in the verify system (the old strategy).
        Logger2.info("VerifyCompatibleActivity", "start VerifyAvailableOldStrategy");
        new VerifyAvailableOldStrategy().startVerify(activity, activity.businessParamConfig, activity.resultMessenger);
    }
}
