/*
 * Performs one of three account network requests, picked by mode, when the ComputableLiveData base
 * calls compute, and hands the outcome back as the data value. Each branch casts the shared holder
 * view model to the type it needs. The creator must therefore pair the mode with a matching
 * holder, or compute throws ClassCastException. Every request goes through the shared AcNetClient
 * execute with the stored source info. Only the setting config branch reshapes the response before
 * returning it.
 */
package com.jalrovik.account.task;

import com.jalrovik.base.BaseHelper;
import androidx.lifecycle.ViewModel;
import com.platform.account.base.livedata.ComputableLiveData;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.util.JsonUtils;
import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.repository.OnlineDeviceRepo;
import com.platform.account.security.api.AcLoginSecurityApiService;
import com.jalrovik.servicehost.ServiceHolder;
import com.jalrovik.userinfoapi.SettingConfigApi;
import com.jalrovik.viewmodel.AccountListViewModel;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.ArrayList;
import java.util.List;

public final class AccountDataTask extends ComputableLiveData {
    /**
     * Fixed at construction, so one task always runs the same request.
     */
    public final int mode;
    /**
     * Must be an AccountRepoHolder for mode 0, an AccountListViewModel for mode 1 and a
     * FamilyShareViewModel for any other mode.
     */
    public final ViewModel holder;
    public final AcSourceInfo sourceInfo;

    public AccountDataTask(ViewModel viewModel, AcSourceInfo acSourceInfo, int mode) {
        super();
        this.mode = mode;
        this.holder = viewModel;
        this.sourceInfo = acSourceInfo;
    }

    /**
     * Mode 0 runs the online device query, mode 1 the setting config query, and every other
     * mode value the family dissolve call.
     */
    @Override
    public final Object compute() {
        Object removedMessage;
        switch (this.mode) {
            case 0:
                ViewModel viewModel = this.holder;
                AccountRepoHolder accountRepoHolder = (AccountRepoHolder) viewModel;
                OnlineDeviceRepo onlineDeviceRepo = accountRepoHolder.repo;
                // The raw response from execute is returned unchanged for the online device query.
                removedMessage = AcNetClient.Holder.INSTANCE.execute(AcNetClient.Holder.INSTANCE.create(AcLoginSecurityApiService.class).queryOnlineData(), this.sourceInfo);
                return removedMessage;
            case 1:
                ViewModel viewModel2 = this.holder;
                AccountListViewModel accountListViewModel = (AccountListViewModel) viewModel2;
                AccountController accountController = accountListViewModel.store;
                AcSettingConfigRequest request = new AcSettingConfigRequest();
                // The controller's delegate is cast to SettingConfigApi. The response data is a
                // list of lists of config entries.
                Call<AcNetResponse<List<List<AcSettingConfigResponse>>, Object>> settingConfigCall = ((SettingConfigApi) accountController.delegate).querySettingConfig(request);
                AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(settingConfigCall, this.sourceInfo);
                Logger2.logInfo("AccountAppSettingsRepository", "getRemoteSettingConfig " + JsonUtils.toJson(response));
                ArrayList arrayList = new ArrayList<>();
                // On failure or with no data the result is an empty list, never null, so observers
                // can iterate it directly. Example: data [[a, b], [c]] flattens to [a, b, c].
                if (response.isSuccess() && !BaseHelper.isEmptyList((List) response.getData())) {
                    for (List list2 : (List<List>) response.getData()) {
                        arrayList.addAll(list2);
                    }
                }
                return arrayList;
            default:
                ViewModel viewModel3 = this.holder;
                FamilyShareViewModel acStateHolder = (FamilyShareViewModel) viewModel3;
                ServiceHolder serviceHolder = new ServiceHolder();
                // A new ServiceHolder is built for each compute instead of being taken from the
                // holder view model.
                Call<AcNetResponse<String, Object>> stateCall = serviceHolder.service.dissolveFamily();
                removedMessage = AcNetClient.Holder.INSTANCE.execute(stateCall, this.sourceInfo);
                return removedMessage;
        }
    }
}
