package com.jalrovik.trustdevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.net.AcNetClient;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

/**
 * State of the trust-device code screen: the code request shown to the user and the result of
 * the user's allow / refuse answer.
 */
public class TrustDeviceCodeViewModel extends ViewModel {
    /** The account server's trust-device code service. */
    public final AcTrustDeviceCodeApiService repository = AcNetClient.Holder.INSTANCE.create(AcTrustDeviceCodeApiService.class);
    public final MutableLiveData<TrustDeviceCodeBean> codeData = new MutableLiveData<>();
    public final MutableLiveData<AcTruestDeviceOperateResponse> operateResult = new MutableLiveData<>();
}
