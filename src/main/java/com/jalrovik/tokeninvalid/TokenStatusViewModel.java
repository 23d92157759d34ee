package com.jalrovik.tokeninvalid;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

/**
 * Holds the latest token status response for observers, plus the invalid type the intent gave
 * (0 when none came, which asks the server).
 */
public final class TokenStatusViewModel extends ViewModel {
    public final MutableLiveData<AcNetResponse<TokenStatusBean.Response, Object>> tokenStatusLiveData = new MutableLiveData<>();
    public final AppContextHolder appContextHolder = new AppContextHolder();
    public int errorCode;
}
