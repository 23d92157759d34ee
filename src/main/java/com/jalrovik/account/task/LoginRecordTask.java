/*
 * Runs one of two blocking requests, picked by mode, when ComputableLiveData computes its value: a
 * login record detail query or a family lookup. The untyped input and the holder view model are
 * cast in each branch, so mode, holder and input must match, or compute throws ClassCastException.
 * Both branches return the AcNetClient execute response unchanged.
 */
package com.jalrovik.account.task;

import androidx.lifecycle.ViewModel;
import com.platform.account.base.livedata.ComputableLiveData;
import retrofit2.Call;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.repository.OnlineDeviceRepo;
import com.jalrovik.security.SecurityApi;
import com.jalrovik.servicehost.ServiceHolder;
import com.jalrovik.state.AcStateHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.security.api.bean.AcLoginRecordDetailsRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class LoginRecordTask extends ComputableLiveData {
    public final int mode;
    public final ViewModel holder;
    /**
     * A device info string for mode 0, a FamilyShareInvite for any other mode.
     */
    public final Object input;
    public final AcSourceInfo sourceInfo;

    public LoginRecordTask(ViewModel viewModel, Object obj, AcSourceInfo acSourceInfo, int i) {
        super();
        this.mode = i;
        this.holder = viewModel;
        this.input = obj;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs an AccountRepoHolder; its repo's delegate is cast to SecurityApi to
                // issue the query.
                OnlineDeviceRepo onlineDeviceRepo = ((AccountRepoHolder) this.holder).repo;
                Object obj = this.input;
                AcSourceInfo acSourceInfo = this.sourceInfo;
                // The input string is the only argument of the details request.
                AcLoginRecordDetailsRequest acLoginRecordDetailsRequest = new AcLoginRecordDetailsRequest((String) obj);
                String tag = AcNetClient.TAG;
                return AcNetClient.Holder.INSTANCE.execute(((SecurityApi) onlineDeviceRepo.delegate).queryLoginRecord(acLoginRecordDetailsRequest), acSourceInfo);
            // Every mode other than 0 takes this branch; input must be an
            // FamilyShareInvite.
            default:
                // Unlike the family branch of AccountDataTask, the service here comes from the
                // holder's own ServiceHolder.
                AcStateHolder acStateHolder = (AcStateHolder) this.holder;
                Object obj2 = this.input;
                AcSourceInfo acSourceInfo2 = this.sourceInfo;
                ServiceHolder serviceHolder = acStateHolder.serviceHolder;
                // Only the invite's familyId is sent; a null input fails here with
                // NullPointerException.
                AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest = new AcFamilyShareCommFamilyIdRequest(((FamilyShareInvite) obj2).familyId);
                Call<AcNetResponse<String, Object>> queryFamily = serviceHolder.service.queryFamily(acFamilyShareCommFamilyIdRequest);
                String tag2 = AcNetClient.TAG;
                return AcNetClient.Holder.INSTANCE.execute(queryFamily, acSourceInfo2);
        }
    }
}
