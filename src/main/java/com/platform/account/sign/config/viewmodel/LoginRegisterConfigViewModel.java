package com.platform.account.sign.config.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.repository.ILoginRegisterConfigRepo;
import com.platform.account.sign.config.repository.LoginConfigRepo;
import com.platform.account.sign.config.repository.RegisterConfigRepo;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways in that the sign-in (or register) page shows: the page title, the main way in with its
 * valid types, the second ways in, and the account a sign-in ticket from another app stands for.
 * The user can swap the main way in with a second one, and its two valid types.
 */
public class LoginRegisterConfigViewModel extends AndroidViewModel {
    private static final String TAG = "LoginRegisterConfigViewModel";

    private final ILoginRegisterConfigRepo mConfigRepo;
    private final MutableLiveData<LoginRegisterTitleInfo> mTitleInfo = new MutableLiveData<>();
    private final MutableLiveData<LoginRegisterTypeConfig> mMainTypeConfig = new MutableLiveData<>();
    private final MutableLiveData<List<LoginRegisterTypeConfig>> mSecondTypeConfigs = new MutableLiveData<>();
    private final MutableLiveData<LoginUserInfoResponse> mUserInfo = new MutableLiveData<>();
    private final MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> mLoadingFinish =
            new MediatorLiveData<>();

    public LoginRegisterConfigViewModel(@NonNull Application application, ILoginRegisterConfigRepo configRepo) {
        super(application);
        mConfigRepo = configRepo;
        // Each side's change hands on both latest values; the page goes on once both are there.
        mLoadingFinish.addSource(mMainTypeConfig, main -> mLoadingFinish.setValue(Pair.create(main, mUserInfo.getValue())));
        mLoadingFinish.addSource(mUserInfo, info -> mLoadingFinish.setValue(Pair.create(mMainTypeConfig.getValue(), info)));
    }

    public static LoginRegisterConfigViewModel createByLogin(FragmentActivity activity) {
        return create(activity, true);
    }

    public static LoginRegisterConfigViewModel createByRegister(FragmentActivity activity) {
        return create(activity, false);
    }

    private static LoginRegisterConfigViewModel create(FragmentActivity activity, boolean login) {
        Application application = activity.getApplication();
        return new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LoginRegisterConfigViewModel(application,
                        login ? new LoginConfigRepo() : new RegisterConfigRepo());
            }
        }).get(login ? "login" : "register", LoginRegisterConfigViewModel.class);
    }

    public boolean isLogin() {
        return mConfigRepo.isLogin();
    }

    /**
     * Loads the page config and, when the page was opened with a sign-in ticket, the account it
     * stands for (an empty answer else), off the main thread.
     */
    public void loadConfig(LoginRegisterSourceInfo sourceInfo) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            GetLoginRegisterConfigData data = mConfigRepo.loadLoginConfig(getApplication(), sourceInfo);
            if (data == null) {
                AcLGLogger.e(TAG, "loadConfig data is null");
            } else {
                if (data.getLoginTitleInfo() != null) {
                    mTitleInfo.postValue(data.getLoginTitleInfo());
                }
                mSecondTypeConfigs.postValue(data.getSecondLoginTypeConfigs());
                mMainTypeConfig.postValue(data.getMainLoginTypeConfig());
            }
            mUserInfo.postValue(requestUserInfo(sourceInfo));
        });
    }

    private LoginUserInfoResponse requestUserInfo(LoginRegisterSourceInfo sourceInfo) {
        String ticket = sourceInfo.getLoginTicket();
        if (TextUtils.isEmpty(ticket)) {
            return new LoginUserInfoResponse();
        }
        AcAppNetManager netManager = AcAppNetManager.getInstance();
        AcNetResponse<LoginUserInfoResponse, Object> response = netManager.retrofitCallSync(
                netManager.getAcNetRequestService(LoginRegisterNetService.class).requestUserInfo(new LoginUserInfoRequest(ticket)),
                sourceInfo.getSourceInfo());
        if (response.isSuccess() && response.getData() != null && response.getData().isAvailable()) {
            return response.getData();
        }
        AcLGLogger.e(TAG, "requestUserInfo fail, code:" + response.getCode() + " msg:" + response.getErrorMessage());
        return new LoginUserInfoResponse();
    }

    /** The page title made here, for the time before (or instead of) the server's. */
    public void loadLocalTitleInfoConfig() {
        LoginRegisterTitleInfo titleInfo = new LoginRegisterTitleInfo();
        mConfigRepo.setLocalTitleDescText(titleInfo);
        mTitleInfo.setValue(titleInfo);
    }

    public LiveData<LoginRegisterTitleInfo> getLoginRegisterTitleLiveData() {
        return mTitleInfo;
    }

    public LiveData<LoginRegisterTypeConfig> getMainLoginRegisterTypeLiveData() {
        return mMainTypeConfig;
    }

    public LiveData<List<LoginRegisterTypeConfig>> getSecondLoginTypeLiveData() {
        return mSecondTypeConfigs;
    }

    public LiveData<LoginUserInfoResponse> getLoginUserInfoResponseLiveData() {
        return mUserInfo;
    }

    public LiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> getLoadingFinishLiveData() {
        return mLoadingFinish;
    }

    public LoginRegisterTypeConfig getShowMainLoginRegisterType() {
        return mMainTypeConfig.getValue();
    }

    /** The main way in's id, "" without one. */
    public String getShowMainLoginRegisterTypeId() {
        LoginRegisterTypeConfig main = mMainTypeConfig.getValue();
        return main == null ? "" : main.getId();
    }

    /** The valid type the main way in shows first, "" without one. */
    public String getShowLoginRegisterValidType() {
        LoginRegisterTypeConfig main = mMainTypeConfig.getValue();
        if (main == null || main.getValidTypes().isEmpty()) {
            return "";
        }
        return main.getValidTypes().get(0);
    }

    public List<LoginRegisterTypeConfig> getSecondLoginRegisterTypes() {
        return mSecondTypeConfigs.getValue();
    }

    /**
     * Makes a second way in the main one; the old main one takes its place among the second ways
     * in. A way in that cannot be main changes nothing.
     */
    public void replaceMainLoginFromSecond(LoginRegisterSourceInfo sourceInfo, LoginRegisterTypeConfig newMain) {
        LoginRegisterTypeConfig currentMain = mMainTypeConfig.getValue();
        List<LoginRegisterTypeConfig> seconds = mSecondTypeConfigs.getValue();
        if (!newMain.isSupportMain() || currentMain == null || seconds == null) {
            AcLGLogger.i(TAG, sourceInfo, "replaceMainLoginFromSecond not replaced: " + newMain.getId());
            return;
        }
        List<LoginRegisterTypeConfig> newSeconds = new ArrayList<>();
        for (LoginRegisterTypeConfig second : seconds) {
            newSeconds.add(newMain.getId().equals(second.getId()) ? currentMain : second);
        }
        mMainTypeConfig.setValue(newMain);
        mSecondTypeConfigs.setValue(newSeconds);
    }

    /** Makes the first second way in that can be main the main one, swapping the two. */
    public void replaceMainFromSecondConfig(LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterTypeConfig first = firstSupportMain(sourceInfo);
        if (first != null) {
            replaceMainLoginFromSecond(sourceInfo, first);
        }
    }

    /** Shows the main way in's other valid type first; it needs exactly two. */
    public void replaceLoginValidRegisterType(LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterTypeConfig main = mMainTypeConfig.getValue();
        if (main == null || main.getValidTypes().size() != 2) {
            AcLGLogger.i(TAG, sourceInfo, "replaceLoginValidRegisterType needs two valid types");
            return;
        }
        List<String> swapped = new ArrayList<>();
        swapped.add(main.getValidTypes().get(1));
        swapped.add(main.getValidTypes().get(0));
        main.setLoginValidTypes(swapped);
        mMainTypeConfig.setValue(main);
    }

    /** Drops the main way in; the first second way in that can be main takes its place. */
    public void removeMainLogin(LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterTypeConfig first = firstSupportMain(sourceInfo);
        if (mMainTypeConfig.getValue() == null || first == null) {
            AcLGLogger.i(TAG, sourceInfo, "removeMainLogin no way in to take its place");
            return;
        }
        List<LoginRegisterTypeConfig> seconds = new ArrayList<>(mSecondTypeConfigs.getValue());
        seconds.remove(first);
        mMainTypeConfig.setValue(first);
        mSecondTypeConfigs.setValue(seconds);
    }

    private LoginRegisterTypeConfig firstSupportMain(LoginRegisterSourceInfo sourceInfo) {
        List<LoginRegisterTypeConfig> seconds = mSecondTypeConfigs.getValue();
        if (seconds != null) {
            for (LoginRegisterTypeConfig second : seconds) {
                if (second != null && second.isSupportMain()) {
                    return second;
                }
            }
        }
        AcLGLogger.i(TAG, sourceInfo, "no second way in can be main");
        return null;
    }
}
