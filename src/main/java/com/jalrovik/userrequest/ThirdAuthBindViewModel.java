package com.jalrovik.userrequest;

import androidx.lifecycle.ViewModel;

import com.platform.account.userinfo.repository.AcThirdAuthBindRepository;

/** The third-party bind state of a page: the repository that binds a third-party account. */
public class ThirdAuthBindViewModel extends ViewModel {
    public final AcThirdAuthBindRepository repository = new AcThirdAuthBindRepository();
}
