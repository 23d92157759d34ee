package com.jalrovik.biometric;

import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.tasks.AcUiRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * Loads the biometric sign-ins of this device's bound accounts, as the server knows them, into the
 * sign-in page's record view model (kind 5): the task AcUiRunnable runs under that kind, then the
 * biometric login records it wrote are handed to the page.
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
        new AcUiRunnable(kind, viewModel, sourceInfo).run();
        viewModel.loginRecordList.postValue(AcLoginRecordDbManager.getLoginRecordListByInputData(LoginRegisterTypeId.BIOMETRIC.getType()));
    }
}
