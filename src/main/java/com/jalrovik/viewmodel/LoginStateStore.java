package com.jalrovik.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.eventbus.UserLoginOutEvent;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * The signed-in user's info as the user centre watches it: null while no account is signed in.
 * One value for the whole process, so every page of the user centre sees the same state.
 */
public final class LoginStateStore extends ViewModel {
    private static final MutableLiveData<AcUserInfo> LOGIN_STATE = new MutableLiveData<AcUserInfo>() {
        /** A page that starts, or comes back, gets the stored user info as it is now (null when signed out). */
        @Override
        protected void onActive() {
            AccountAppExecutors.get().networkThread().execute(
                    () -> postValue(AcUserInfoManager.getInstance().queryUserInfo()));
        }
    };

    static {
        // A logout (AcLogoutDeleteDataUserCase) posts this event: no account is signed in any more.
        LiveEventBus.get().with("UserLoginOutEvent", UserLoginOutEvent.class).observeForever(event -> LOGIN_STATE.setValue(null));
    }

    public static LiveData<AcUserInfo> getLoginState() {
        return LOGIN_STATE;
    }

    /** Posts the stored user info at once, then the server's answer when it is a success. */
    public static void refresh(Context context, AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcUserInfoManager manager = AcUserInfoManager.getInstance();
            LOGIN_STATE.postValue(manager.queryUserInfo());
            AcNetResponse<AcUserInfo, Object> response = manager.refresh(sourceInfo);
            if (response != null && response.isSuccess() && response.getData() != null) {
                LOGIN_STATE.postValue(response.getData());
            }
        });
    }
}
