package com.jalrovik.account.task;

import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * Runs the account server call chosen by mode; holder and input must have the types that mode
 * casts them to. Mode 1 gives the page of the agreement that input asks for (its service code names
 * the business URL). Mode 2 removes the member whose ssoid is input from the family share. Mode 3
 * saves the account's full name: holder is the first name, input the last name.
 */
public final class AgreementUrlTask extends ComputableLiveData<Object> {
    public final int mode;
    public final Object holder;
    public final Object input;
    public final AcSourceInfo sourceInfo;

    public AgreementUrlTask(int mode, Object holder, Object input, AcSourceInfo sourceInfo) {
        this.mode = mode;
        this.holder = holder;
        this.input = input;
        this.sourceInfo = sourceInfo;
    }

    public AgreementUrlTask(String firstName, String lastName, AcSourceInfo sourceInfo) {
        this(3, firstName, lastName, sourceInfo);
    }

    @Override
    protected Object compute() {
        switch (mode) {
            case 1:
                return UcConfigManager.getInstance().getUrlSyc(((AcAgreementUrlRequest) input).serviceCode, sourceInfo);
            case 2:
                return AcNetClient.Holder.INSTANCE.execute(new ServiceHolder().service.removeMember(new AcFamilyShareCommMemberRequest((String) input)), sourceInfo);
            case 3:
                return AcUserInfoManager.getInstance().updateUserFullName((String) holder, (String) input, sourceInfo);
            default:
                return null;
        }
    }
}
