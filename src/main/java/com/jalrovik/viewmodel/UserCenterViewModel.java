package com.jalrovik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** State of the user centre page (AcUserCenterActivity and its UserCenterFragment). */
public final class UserCenterViewModel extends ViewModel {
    /** Set to true when a sign-in started from the user centre succeeds. */
    public final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
}
