package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;

/**
 * View model of the login security pages: the security repository they query and the sign-in module.
 */
public final class LoginSecurityViewModel extends ViewModel {
    public final ILoginSecurityRepository repository = LoginSecurityRepository.getInstance();
    /** The sign-in module, which keeps the biometric sign-in binding of the device. */
    public final IAcSignInProvider signInProvider = ArouterRouter.getInstance().getProvider(IAcSignInProvider.class);
}
