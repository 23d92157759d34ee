package com.jalrovik.biometric;

import com.jalrovik.signin.SignInViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the biometric sign-ins of this device's bound accounts, as the server knows them, into the
 * sign-in page's record view model (kind 5); an empty list when none is bound.
 */
public final class BiometricInfoTask implements Runnable {
    public final int kind;
    public final SignInViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public BiometricInfoTask(int kind, SignInViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        LoginRegisterSourceInfo loginSourceInfo = new LoginRegisterSourceInfo();
        loginSourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
        List<AcRemoteBiometricBindInfo> list = AcBiometricRepo.get().queryBiometricBindList(loginSourceInfo);
        viewModel.remoteBiometricData.postValue(list == null ? new ArrayList<>() : list);
    }
}
