package com.jalrovik.observer;

import androidx.lifecycle.Observer;

import com.jalrovik.login.AbstractLoginFragment;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * Observer of a sign-in page's live data; kind selects the page's handler. Kind 14: the account
 * of an AbstractLoginFragment arrived, so its name is shown.
 */
public final class LiveDataDispatcher implements Observer<Object> {
    public final int kind;
    public final Object target;

    public LiveDataDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            default:
                ((AbstractLoginFragment) target).userNameView.setText(((LoginSsoIdBean) value).getAccountName());
        }
    }
}
