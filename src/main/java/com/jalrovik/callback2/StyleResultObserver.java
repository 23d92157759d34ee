package com.jalrovik.callback2;

import androidx.lifecycle.Observer;

import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.platform.account.base.basic.Resource;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.compatible.strategy.VerifyAvailableStrategy;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;

/**
 * Takes the verification route of a calling business (kind 0: for VerifyCompatibleActivity in
 * target): on success the verification page of the route opens; on failure the caller gets a
 * failed result and the screen closes. Either way the answer is traced.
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
        String operateType = activity.businessParamConfig.getOperateType();
        InnerVerifyResultData resultData = new InnerVerifyResultData();
        resultData.setCode("VERIFY_TYPE".equalsIgnoreCase(operateType) ? "VERIFY_RESULT_CODE_FAILED" : "COMPLETE_RESULT_CODE_FAILED");
        resultData.setData(new InnerVerifyResultData.Data(null, false));
        resultData.setMsg(resource.message);
        VerifyResultSender.send(activity.resultMessenger, resultData, activity.businessParamConfig.getBusinessId(),
                activity.businessParamConfig.getRequestCode(), operateType, null);
        activity.finish();
    }
}
