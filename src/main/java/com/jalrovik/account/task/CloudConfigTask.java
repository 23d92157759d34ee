package com.jalrovik.account.task;

import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.guidance.repository.AcGuidanceRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud app guide's config (kind 1), asked from the account server in the background with this
 * device's id; the answer's data is what the cloud switch screen receives.
 */
public final class CloudConfigTask extends ComputableLiveData<AcNetResponse<String, Object>> {
    public final GuidanceViewModel viewModel;
    public final AcSourceInfo sourceInfo;
    public final int kind;

    public CloudConfigTask(GuidanceViewModel viewModel, AcSourceInfo sourceInfo, int kind) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.kind = kind;
    }

    @Override
    protected AcNetResponse<String, Object> compute() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        return new AcGuidanceRepository().getCloudGuideConfig(sourceInfo, headers);
    }
}
