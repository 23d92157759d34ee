package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;

/**
 * View model of the login security pages: the security repository they query.
 */
public final class LoginSecurityViewModel extends ViewModel {
    public final ILoginSecurityRepository repository = LoginSecurityRepository.getInstance();
}
