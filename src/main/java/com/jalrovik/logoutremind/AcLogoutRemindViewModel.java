package com.jalrovik.logoutremind;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The remind page's state: "showLoadingView", "showLogoutView" or "getRemindInfoFail". */
public class AcLogoutRemindViewModel extends ViewModel {
    public final MutableLiveData<String> viewState = new MutableLiveData<>();
}
