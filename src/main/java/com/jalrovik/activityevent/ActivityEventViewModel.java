package com.jalrovik.activityevent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Events that the screens of one sign-in activity hand each other, such as the validation type
 * picked in a panel (a SendValidCodeType name).
 */
public final class ActivityEventViewModel extends ViewModel {
    public final MutableLiveData<String> events = new MutableLiveData<>();
}
