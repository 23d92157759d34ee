/*
 * Holds the login-register screen state as LiveData: title, the main login type config, the list
 * of second (alternative) configs, country, user info and a mediator for a type/user-info pair.
 * Three mutators rearrange that state. replaceMainLoginFromSecond promotes a chosen second config
 * into the slot of the old main. removeMainLogin drops the main and promotes the first second
 * config that supports main. replaceValidRegisterType reverses the main config's two valid types.
 * Each mutator reads the current LiveData values first; if one is missing it logs, sends a trace
 * event and returns with nothing changed. Instances come from create(), which goes through
 * ViewModelProviders and ViewModelFactory.
 */
package com.jalrovik.loginregister2;

import com.jalrovik.common.TraceMaps;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.compat.MiscCompatUtils;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.loginconfig.DefaultLoginConfigRepo;
import com.jalrovik.loginconfig.LoginConfigRepo;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.log.Logger2;
import androidx.core.util.Pair;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.DefaultCountryLoader;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class LoginRegisterViewModel extends AndroidViewModel {
    public final MutableLiveData<LoginRegisterTitleInfo> titleInfo = new MutableLiveData();
    public final MutableLiveData<LoginRegisterTypeConfig> mainTypeConfig = new MutableLiveData();
    public final MutableLiveData<List<LoginRegisterTypeConfig>> secondTypeConfigs =
        new MutableLiveData();
    public final MutableLiveData<Country> country = new MutableLiveData();
    public final MutableLiveData<LoginUserInfoResponse> userInfo = new MutableLiveData();
    /**
     * No source is added to this mediator in this class.
     */
    public final MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>>
            typeAndUserInfo = new MediatorLiveData<>();
    /**
     * May be null; isLoggedIn treats a null checker as logged in.
     */
    public final LoginConfigRepo loginChecker;

    /**
     * Ignores the requested class and always builds a LoginRegisterViewModel, so asking for any
     * other class fails with ClassCastException at the caller.
     */
    public static final class ViewModelFactory implements ViewModelProvider.Factory {
        public final Application application;
        public final LoginConfigRepo loginChecker;

        public ViewModelFactory(Application application,
                                LoginConfigRepo loginChecker) {
            this.application = application;
            this.loginChecker = loginChecker;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LoginRegisterViewModel(this.application, this.loginChecker);
        }

        // The create(Class, CreationExtras) override is left out: lifecycle 2.3.1 has no
        // CreationExtras, and create(Class) above already builds the view model.
    }

    public LoginRegisterViewModel(@NonNull Application application,
                                  LoginConfigRepo loginChecker) {
        super(application);

        this.loginChecker = loginChecker;
    }

    public final boolean isLoggedIn() {
        return loginChecker == null || loginChecker.isLogin();
    }

    /**
     * Example: with main A and seconds [B, C], promoting C gives main C and seconds [B, A], so the
     * order is kept. If the new id is not in the list, main changes and the seconds are copied
     * unchanged. Ids are compared with equals on newMainTypeConfig.getId(), so that id must be
     * non-null.
     */
    public final void replaceMainLoginFromSecond(
            LoginRegisterSourceInfo loginRegisterSourceInfo,
            LoginRegisterTypeConfig newMainTypeConfig) {
        AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
        // Rejects the request before reading any state, so nothing changes when the config cannot
        // be main.
        if (!newMainTypeConfig.isSupportMain()) {
            String replaceMainLoginFromSecond =
                "replaceMainLoginFromSecond not support replace secondLoginType:"
                            + newMainTypeConfig.getId();
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                replaceMainLoginFromSecond);
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail(replaceMainLoginFromSecond));
            return;
        }
        LoginRegisterTypeConfig currentMainLoginType = mainTypeConfig.getValue();
        if (currentMainLoginType == null) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "replaceMainLoginFromSecond currentMainLoginType is null");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail(
                                    "replaceMainLoginFromSecond currentMainLoginType is null"));
            return;
        }
        List<LoginRegisterTypeConfig> currentSecondLoginTypeConfigList =
                secondTypeConfigs.getValue();
        if (currentSecondLoginTypeConfigList == null) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail(
                                    "replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null"));
            return;
        }
        // Builds a fresh list instead of editing the stored one, so the value set below is a new
        // reference.
        List<LoginRegisterTypeConfig> newSecondLoginTypeConfigList = new ArrayList<>();
        for (LoginRegisterTypeConfig currentSecondLoginRegisterTypeConfig :
                currentSecondLoginTypeConfigList) {
            if (newMainTypeConfig.getId()
                            .equals(currentSecondLoginRegisterTypeConfig.getId())) {
                newSecondLoginTypeConfigList.add(currentMainLoginType);
            } else {
                newSecondLoginTypeConfigList.add(currentSecondLoginRegisterTypeConfig);
            }
        }

        // setValue notifies observers synchronously, so observers of mainTypeConfig run while
        // secondTypeConfigs still holds the old list; the main config is set first, then the list.
        mainTypeConfig.setValue(newMainTypeConfig);
        secondTypeConfigs.setValue(newSecondLoginTypeConfigList);
    }

    public final void replaceValidRegisterType(
            LoginRegisterSourceInfo loginRegisterSourceInfo) {
        AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
        LoginRegisterTypeConfig currentMainLoginRegisterType = mainTypeConfig.getValue();
        if (currentMainLoginRegisterType == null) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "replaceLoginValidRegisterType currentMainLoginRegisterType is null");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseVerifyTypeFail(
                                    "currentMainLoginRegisterType is null"));
            return;
        }
        List<String> currentValidLoginList =
                currentMainLoginRegisterType.getValidTypes();
        // Only a list of exactly two can be swapped; null, one entry or three entries all trace,
        // log and return.
        if (currentValidLoginList == null || currentValidLoginList.size() != 2) {
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseVerifyTypeFail(
                                    "currentValidLoginList size > 2"));
            AppHelper.logLoginDebugWithSource("LoginRegisterConfigViewModel",
                        loginRegisterSourceInfo,
                        "replaceLoginValidRegisterType currentValidLoginList error, currentValidLoginList:" + currentValidLoginList);
            return;
        }

        // The type shown first before the swap is recorded as the chosen type in the trace.
        String chooseValidType = currentValidLoginList.get(0);
        List<LoginRegisterTypeConfig> secondConfigs = getSecondTypeConfigs();
        Logger2.info("AcLoginRegisterCommonTrace",
                    "changeLoginRegisterType , chooseValidType:" + chooseValidType + ", ");
        String mainType = currentMainLoginRegisterType.getId();
        String verifyType = LoginRegisterTrace.joinValidTypes(currentMainLoginRegisterType);
        String otherType = LoginRegisterTrace.joinConfigIds(secondConfigs);
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        // The trace map is filled with the current main id, its joined valid types and the joined
        // second ids, then wrapped unmodifiable before it is handed to the trace manager.
        HashMap traceMap = TraceMaps.newMap("log_tag", "account_login_register", 7, "event_id", "choose_verify_type");
        traceMap.put("type", "click");
        traceMap.put("main_type", mainType);
        traceMap.put("verify_type", verifyType);
        traceMap.put("other_type", otherType);
        traceMap.put("choose_type", chooseValidType);
        traceManager.onSingleEvent(acSourceInfo, null, Collections.unmodifiableMap(traceMap));

        // Swap the two valid types so the other one is shown first
        ArrayList<String> newValidLoginList = new ArrayList<>();
        newValidLoginList.add(currentValidLoginList.get(1));
        newValidLoginList.add(currentValidLoginList.get(0));
        // Changes the same config object and then re-sets it, so observers are notified even
        // though the reference does not change. Example: [sms, password] becomes [password, sms].
        currentMainLoginRegisterType.setLoginValidTypes(newValidLoginList);
        mainTypeConfig.setValue(currentMainLoginRegisterType);
    }

    /**
     * Promotes a second config to main and drops the current main, which is not added to the
     * second list. It fails with a trace event when there is no main, no second list or no second
     * config that supports main.
     */
    public final void removeMainLogin(
            LoginRegisterSourceInfo loginRegisterSourceInfo) {
        LoginRegisterTypeConfig currentMainTypeConfig = mainTypeConfig.getValue();
        AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
        if (currentMainTypeConfig == null) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "removeMainLogin mainTypeConfig == null");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail("removeMainLogin mainTypeConfig == null"));
            return;
        }
        List<LoginRegisterTypeConfig> currentSecondLoginRegisterTypeConfigList =
                secondTypeConfigs.getValue();
        if (currentSecondLoginRegisterTypeConfigList == null
                    || currentSecondLoginRegisterTypeConfigList.isEmpty()) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
            return;
        }

        // Pick the first second config that can act as the main login type
        AcSourceInfo secondSourceInfo = loginRegisterSourceInfo.getSourceInfo();
        LoginRegisterTypeConfig firstSecondConfig = null;
        if (currentSecondLoginRegisterTypeConfigList.isEmpty()) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty");
            TraceManager.Holder.INSTANCE.onSingleEvent(secondSourceInfo, null,
                        CloudUtil.logChooseOtherFail("getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty"));
        } else {
            // Null entries are skipped and the first entry that supports main wins; for [null,
            // B(no), C(yes), D(yes)] the result is C.
            for (int i = 0; i < currentSecondLoginRegisterTypeConfigList.size(); i++) {
                LoginRegisterTypeConfig secondConfig = currentSecondLoginRegisterTypeConfigList.get(i);
                if (secondConfig == null) {
                    AppHelper.logLoginDebugWithSource(
                                "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                                "removeMainLogin firstSecondConfig is null");
                    continue;
                }

                if (secondConfig.isSupportMain()) {
                    firstSecondConfig = secondConfig;
                    break;
                }

                AppHelper.logLoginDebugWithSource(
                            "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                            "removeMainLogin firstSecondConfig.Id:" + secondConfig.getId() + ", not support");
            }

            if (firstSecondConfig == null) {
                AppHelper.logLoginDebugWithSource(
                            "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                            "not find");
                TraceManager.Holder.INSTANCE.onSingleEvent(secondSourceInfo, null,
                            CloudUtil.logChooseOtherFail("not find"));
            }
        }

        // When the search finds nothing, two trace events are sent: "not find" above and this one.
        if (firstSecondConfig == null) {
            AppHelper.logLoginDebugWithSource(
                        "LoginRegisterConfigViewModel", loginRegisterSourceInfo,
                        "removeMainLogin firstSecondConfig == null");
            TraceManager.Holder.INSTANCE.onSingleEvent(acSourceInfo, null,
                        CloudUtil.logChooseOtherFail("removeMainLogin firstSecondConfig == null"));
            return;
        }

        mainTypeConfig.setValue(firstSecondConfig);
        // Edits the stored list in place, removing the first equal element, then sets the same
        // list again so observers are notified.
        currentSecondLoginRegisterTypeConfigList.remove(firstSecondConfig);
        secondTypeConfigs.setValue(currentSecondLoginRegisterTypeConfigList);
    }

    /**
     * Returns "" when there is no main config or its valid-type list is null or empty; otherwise
     * returns the type currently shown first.
     */
    public final String getFirstValidType() {
        LoginRegisterTypeConfig mainTypeConfig = this.mainTypeConfig.getValue();
        if (mainTypeConfig == null) {
            AppHelper.logDebug("LoginRegisterConfigViewModel",
                        "getShowLoginRegisterValidType is null");
            return "";
        }

        List<String> validTypeList = mainTypeConfig.getValidTypes();
        if (validTypeList == null || validTypeList.isEmpty()) {
            return "";
        }

        return validTypeList.get(0);
    }

    public final List<LoginRegisterTypeConfig> getSecondTypeConfigs() {
        return secondTypeConfigs.getValue();
    }

    public final LoginRegisterTypeConfig getMainTypeConfig() {
        return mainTypeConfig.getValue();
    }

    /**
     * Returns "" rather than null when no main config is set.
     */
    public final String getMainTypeId() {
        LoginRegisterTypeConfig typeConfig = mainTypeConfig.getValue();
        if (typeConfig == null) {
            return "";
        }
        return typeConfig.getId();
    }

    /**
     * Falls back to the default country's prefix when no country is set or its prefix is null or
     * empty.
     */
    public final String getCountryCallingCode() {
        if (country.getValue() == null) {
            return DefaultCountryLoader.DEFAULT_COUNTRY.mobilePrefix;
        }

        String prefix = country.getValue().mobilePrefix;
        if (TextUtils.isEmpty(prefix)) {
            return DefaultCountryLoader.DEFAULT_COUNTRY.mobilePrefix;
        }
        return prefix;
    }

    /**
     * A new repo is built on every call, but ViewModelProviders asks the factory only when the
     * activity has no instance yet. After that the existing view model, with its first repo, is
     * returned.
     */
    public static LoginRegisterViewModel create(FragmentActivity activity) {
        DefaultLoginConfigRepo loginChecker = new DefaultLoginConfigRepo();
        return ViewModelProviders.of(activity, new LoginRegisterViewModel.ViewModelFactory(
                    activity.getApplication(), loginChecker)).get(LoginRegisterViewModel.class);
    }
}
