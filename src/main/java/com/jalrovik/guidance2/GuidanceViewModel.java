/*
 * ViewModel holding the guidance parameters, the current step and a LiveData slot for the
 * information response. It also holds a TaskDispatcher whose payload is the InformationApi
 * service, created once per instance. currentStep starts at -1.
 */
package com.jalrovik.guidance2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.jalrovik.information.InformationApi;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.transfer.TaskDispatcher;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class GuidanceViewModel extends ViewModel {

    public AcGuidanceParam guidanceParam;
    public final MutableLiveData<AcNetResponse<AcInformationResponse, Object>> informationResult = new MutableLiveData<>();
    public final TaskDispatcher repository = new TaskDispatcher(14);

    public int currentStep = -1;

    {
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        // Field initializers and this block run in textual order, so repository is already built
        // when its payload is set.
        this.repository.payload = acNetClient.create(InformationApi.class);
    }
}
