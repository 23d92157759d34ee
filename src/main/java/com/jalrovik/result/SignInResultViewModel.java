package com.jalrovik.result;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-wide results of the sign-in pages: the valid code type picked for the next send, and
 * the request to dismiss the code panel (its tag as the value).
 */
public final class SignInResultViewModel extends ViewModel {
    public final MutableLiveData<String> selectedCodeType = new MutableLiveData<>();
    public final MutableLiveData<String> dismissEvent = new MutableLiveData<>();

    /** The verify method picked in the other-verify-methods panel. */
    public MutableLiveData<String> getOnMethodSelectedData() {
        return selectedCodeType;
    }

    /** Set when the panel asks its host to close it. */
    public MutableLiveData<String> getDismissDialogData() {
        return dismissEvent;
    }
}
