package com.jalrovik.passkey;

import androidx.lifecycle.ViewModel;

import com.jalrovik.resultbus.ResultBus;

/** The passkey sign-in step's state: its result once the passkey authentication ends. */
public class PasskeyViewModel extends ViewModel {
    /** Holds an AcPasskeyAuthResult once the passkey sign-in ends. */
    public final ResultBus.Channel authResult = new ResultBus.Channel();
}
