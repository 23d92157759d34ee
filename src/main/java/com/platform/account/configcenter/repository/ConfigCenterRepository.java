package com.platform.account.configcenter.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.AcConfigCenterApiService;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** The config centre's server calls, made on the calling (worker) thread. */
public final class ConfigCenterRepository {
    private ConfigCenterRepository() {
    }

    private static AcConfigCenterApiService service() {
        return AcAppNetManager.getInstance().getAcNetRequestService(AcConfigCenterApiService.class);
    }

    /** The app key (business) config newer than the request's version. */
    public static AcNetResponse<Object, Object> getAppConfig(VersionRequest request) {
        return AcAppNetManager.getInstance().retrofitCallSync(service().getAppKeyConfig(request), AcSourceInfo.getUnknownSource());
    }

    /** The domain white lists newer than the request's version. */
    public static AcNetResponse<DomainConfigResponse, Object> getDomainList(VersionRequest request) {
        return AcAppNetManager.getInstance().retrofitCallSync(service().getDomainUrlListConfig(request), AcSourceInfo.getUnknownSource());
    }
}
