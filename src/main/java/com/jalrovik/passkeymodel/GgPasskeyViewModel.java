package com.jalrovik.passkeymodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.resultbus.ResultBus;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/** The passkey (credential manager) sign-in step's state: its start parameters and its result. */
public class GgPasskeyViewModel extends ViewModel {
    public ILoginRegisterStartParam startParam;
    /** Holds an AcGGPasskeyAuthResult once the passkey sign-in ends. */
    public final ResultBus.Channel authResult = new ResultBus.Channel();
}
