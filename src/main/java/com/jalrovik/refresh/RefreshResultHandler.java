package com.jalrovik.refresh;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.tokenrefresh.TokenRefresher;

/** Keeps whether the account is signed in after a restore from its backup, for the page to observe. */
public class RefreshResultHandler implements TokenRefresher.Callback {
    public final MutableLiveData<Boolean> restored = new MutableLiveData<>();

    @Override
    public void onRestored(boolean signedIn) {
        restored.setValue(signedIn);
    }
}
