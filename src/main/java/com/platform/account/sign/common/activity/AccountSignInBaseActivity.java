/*
 * Base screen for the sign-in and registration flow. On create it parses the launch intent into
 * source info held by an activity-scoped view model and registers a local login-success receiver.
 * It then calls restoreLoginState either directly, when saved state says the CTA step already ran,
 * or once the sign-in provider's CTA LiveData emits true. restoreLoginState either handles an
 * already logged-in user (push redirect, guidance-chain resume or immediate finish) or shows the
 * subclass fragment, then opens the passkey manager. The final finish override turns the view
 * model's lastError into an activity result, notifies the business side and any IPC processes in
 * the source list, and outside its skip cases closes only once a shared LiveData emits.
 */
package com.platform.account.sign.common.activity;

import com.platform.account.base.constant.CodeConstant;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.page.PageComponent;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.dispatch.Fido2Helper;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.guidance.GuidanceParamLoader;
import com.jalrovik.helper.IndexedHelper;
import com.jalrovik.identity.SdkVersionHelper;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.AcIpcProcessCache;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginui.IpcResultNotifier;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.session.AccountSession;
import com.platform.account.sign.boot.viewmodel.AcBootGuideViewModel;
import com.platform.account.base.utils.activity.ActivityManager;
import com.jalrovik.accountstrategy.AccountTask;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.util.AcFragmentUtils;
import com.jalrovik.router.Router;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.oplus.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply the fragment class and page name; finish, onDestroy, onNewIntent, onTrimMemory
 * and the save-state overload taking a PersistableBundle are final, so subclasses cannot override
 * that close-out and lifecycle logic.
 */
public abstract class AccountSignInBaseActivity extends AcBaseBizActivity implements ComponentCallbacks2 {
    public static final int INITIAL_STATE = 0;

    public LoginRegisterGlobalViewModel loginViewModel;

    /**
     * Set true once restoreLoginState runs and written to saved state under account_cta_status; on
     * recreate a true value makes onCreate restore directly instead of asking the sign-in provider
     * again.
     */
    public boolean ctaStatus;

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so it
     * only hears broadcasts while this activity exists.
     */
    public LoginSuccessReceiver loginSuccessReceiver;
    public AcBootGuideViewModel guideViewModel;
    public GuidanceViewModel resumeChainViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three view models are scoped to this activity and survive configuration changes,
        // which is why a non-null login extra below signals a recreate and the intent is not
        // parsed again.
        loginViewModel = new ViewModelProvider(this).get(LoginRegisterGlobalViewModel.class);
        guideViewModel = new ViewModelProvider(this).get(AcBootGuideViewModel.class);
        resumeChainViewModel = new ViewModelProvider(this).get(GuidanceViewModel.class);

        if (loginViewModel.sourceInfo.getLoginExtra() == null) {
            initLoginExtra();
        } else {
            Logger2.info("AccountSignInBaseActivity", "recreate ");
        }

        // Applies the older theme when the reported OS version is below 30; this runs after
        // super.onCreate and before any fragment is added.
        if (SdkVersionHelper.getOsVersion() < 30) {
            setTheme(R.style.AcThemeLogin_os13);
        }

        IntentFilter loginSuccessIntentFilter = new IntentFilter("LOGIN_SUCCESS_BROADCAST_ACTION");
        loginSuccessReceiver = new LoginSuccessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginSuccessReceiver, loginSuccessIntentFilter);

        loginViewModel.accountState.observe(this, new com.jalrovik.userinfo.ResultCallback(6, this));

        // The simple name is read once, so traces carry the concrete subclass name rather than
        // this base class; getSourceInfo is read again at each event, so source changes made later
        // by initLoginExtra show up in later reports.
        final String simplename = getClass().getSimpleName();
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                Logger2.info("AccountSignInBaseActivity", simplename + "_onStart");
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageLife(simplename, "onStart"));
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                Logger2.info("AccountSignInBaseActivity", simplename + "_onResume");
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageLife(simplename, "onResume"));
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                Logger2.info("AccountSignInBaseActivity", simplename + "_onPause");
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageLife(simplename, "onPause"));
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                Logger2.info("AccountSignInBaseActivity", simplename + "_onStop");
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageLife(simplename, "onStop"));
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                Logger2.info("AccountSignInBaseActivity", simplename + "_onDestroy");
                TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageLife(simplename, "onDestroy"));
            }
        });
        // 如果已经触发了 CTA 拉起，就直接恢复状态
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_cta_status", false)) {
            restoreLoginState(savedInstanceState);
        } else {
            // 如果没有触发，就走 CTA 逻辑
            try {
                // Without the provider a ComponentException is thrown and only logged, so
                // restoreLoginState never runs and no fragment is added. With it,
                // restoreLoginState runs only when the returned LiveData emits true; null or false
                // leaves the page empty. The savedInstanceState passed along can still be non-null
                // here when the saved flag was false.
                IProvider provider = Router.getInstance().getService(IAcSignInProvider.class);
                if (provider == null) {
                    throw new ComponentException("IAcSignInProvider".concat("is not express"));
                }
                // 获取CTA接口信息
                ((IAcSignInProvider) provider).createSignInHelper(this)
                        .observe(this, supportCTA -> {
                            if (supportCTA != null && supportCTA) {
                                restoreLoginState(savedInstanceState);
                            }
                        });
            } catch (ComponentException e) {
                Logger2.exception("AccountSignInBaseActivity", e);
            }
        }

        // Enter animation for the page; each close path below applies the matching exit pair right
        // after super.finish.
        overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_anim_res_in_mask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginSuccessReceiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because initLoginExtra reads getIntent and would otherwise
        // parse the old launch intent again.
        setIntent(intent);
        initLoginExtra();
    }

    /**
     * Marks the CTA step as done, then picks one outcome. Not logged in, or token invalid: show
     * the fragment. Logged in, started from push, own version code at least 300: open the vip main
     * page and finish, returning before the fragment and passkey steps. Logged in with saved
     * state: try to resume the guidance chain. Logged in on a fresh start: finish without showing
     * the fragment.
     */
    public final void restoreLoginState(Bundle savedInstanceState) {
        ctaStatus = true;
        ICoreProvider iCoreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
        boolean isLogin = iCoreProvider.isLogin();
        final boolean isTokenInvalid = iCoreProvider.getInValidInfo().isTokenInvalid();
        // 未保存状态时直接结束，不再显示页面
        boolean showFragment = true;
        if (isLogin && !isTokenInvalid) {
            Intent sourceIntent = getIntent();
            boolean fromPush;
            try {
                // Either the view model's push flag or the push intent action counts; any
                // exception, such as one from a null intent, is treated as not from push.
                fromPush = loginViewModel.sourceInfo.isFromPush()
                        || "com.usercenter.action.activity.FROM_PUSH".equals(sourceIntent.getAction());
            } catch (Exception e) {
                fromPush = false;
            }
            if (fromPush) {
                // Compares the version code of this app's own package, not the caller's; below 300
                // the push case falls through to the normal logged-in handling.
                boolean hasVipMain = AccountSession.getVersionCode(this, getPackageName()) >= 300;
                if (hasVipMain) {
                    Intent intent = new Intent();
                    intent.setAction("com.usercenter.action.activity.vip_main");
                    intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
                    // CLEAR_TOP clears any activities above an existing vip main instance in the
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Logger2.info("AccountSignInBaseActivity", "dealWithPush from push");
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger2.info("AccountSignInBaseActivity", "dealWithPush Exception " + e.getMessage());
                    }
                    // The push redirect ends the sign-in page with DEFAULT_ERROR although the user
                    // is logged in; the early return skips the fragment and passkey steps.
                    setResultAndFinish(LoginRegisterErrorConstants.DEFAULT_ERROR);
                    return;
                }
            }
            if (savedInstanceState != null) {
                // Resuming needs a saved account state value, a guidance step other than -1 and a
                // login-register result; any missing piece finishes with DEFAULT_ERROR. In these
                // branches showFragment stays true, so the container fragment is still checked and
                // possibly added afterwards.
                if (loginViewModel.accountState.getValue() == null) {
                    Logger2.info("AccountSignInBaseActivity", "resumeGuideChain getLoginRegisterStateLiveData is null");
                    setResultAndFinish(LoginRegisterErrorConstants.DEFAULT_ERROR);
                } else {
                    if (resumeChainViewModel.currentStep == -1) {
                        Logger2.info("AccountSignInBaseActivity", "resumeGuideChain not needResumeProcessChain");
                        setResultAndFinish(LoginRegisterErrorConstants.DEFAULT_ERROR);
                    } else {
                        AccountLoginRegisterResult loginRegisterResult = loginViewModel.accountState.getValue().getLoginRegisterResult();
                        if (loginRegisterResult == null) {
                            Logger2.info("AccountSignInBaseActivity", "resumeGuideChain  loginRegisterResult is null");
                            setResultAndFinish(LoginRegisterErrorConstants.DEFAULT_ERROR);
                        } else {
                            LoginRegisterSourceInfo sourceInfo = loginViewModel.sourceInfo;
                            String loginRegisterTypeId = loginRegisterResult.getLoginRegisterTypeId();
                            boolean isLoginResult = loginRegisterResult.isLoginResult();
                            // The loader is built from whether the saved result was a login, the
                            // shared source info and the saved login-register type id.
                            GuidanceParamLoader paramLoader = new GuidanceParamLoader(isLoginResult,
                                    sourceInfo,
                                    loginRegisterTypeId);
                            // The guide chain resumes once the param loader emits the guidance
                            // param.
                            paramLoader.getLiveData().observe(this, new com.jalrovik.callback2.ResultCallback(8, this, loginRegisterResult));
                        }
                    }
                }
            } else {
                // A logged-in user reaching a fresh page has nothing to show, so this is the only
                // branch that clears showFragment.
                Logger2.info("AccountSignInBaseActivity", "checkNeedLogin savedInstanceState is null");
                setResultAndFinish(LoginRegisterErrorConstants.DEFAULT_ERROR);
                showFragment = false;
            }
        }
        if (showFragment) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int containerResId = getContainerResId();
            // A fragment already in the container, such as one the FragmentManager restored after
            // recreate, is kept, so the page fragment is not added twice; a null fragment class
            // from the subclass also adds nothing.
            Fragment fragment = supportFragmentManager.findFragmentById(containerResId);
            Class<? extends Fragment> aClass = getFragmentClass();
            if (fragment == null && aClass != null) {
                AcFragmentUtils.replaceFragment(supportFragmentManager, containerResId, aClass, null, false);
            }
        }

        IPasskeyProvider passkeyProvider = null;
        try {
            // Looked up by router path; a lookup exception is logged and then handled like a
            // missing provider, so the passkey manager is simply not opened.
            passkeyProvider = (IPasskeyProvider) Router.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            IndexedHelper.logException(e, new StringBuilder("Get IPasskeyProvider failed:"), "AccountSignInBaseActivity");
        }
        if (passkeyProvider == null) {
            Logger2.error("AccountSignInBaseActivity", "passkey provider == null.");
        } else {
            passkeyProvider.openPasskeyManager(this);
        }
    }

    /**
     * Lets one sign-in page close others once a login succeeds, using the task id and page id
     * carried in the broadcast; both extras default to -1 when absent.
     */
    public final class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("LOGIN_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
                int taskId = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", -1);
                int loginSuccessPageId = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", -1);
                if (taskId == -1) {
                    Logger2.error("AccountSignInBaseActivity", "receive login success, but no taskId!");
                } else {
                    // A success from another task marks this page's result as DEFAULT_ERROR and
                    // then closes a run of activities in this activity's own task, not the
                    // sender's.
                    if (taskId != getTaskId()) {
                        loginViewModel.updateError(LoginRegisterErrorConstants.DEFAULT_ERROR);
                        // 被动关闭
                        for (int j = 0; j < ActivityManager.mCreatActivityMap.size(); j++) {
                            int taskId2 = ActivityManager.mCreatActivityMap.keyAt(j);
                            if (getTaskId() == taskId2) {//只关闭同一个task的activity
                                List<Reference<Activity>> activities = ActivityManager.mCreatActivityMap.get(taskId2);
                                List<Activity> needFinishList = new ArrayList<>();
                                // Walks the task's list from the last entry backward, collecting
                                // until it meets a null or cleared reference or an activity of
                                // this page's class, which is included. Example: entries [Home,
                                // SignIn, Verify] with this page a SignIn collects Verify then
                                // SignIn, and Home stays open.
                                for (int i = activities.size() - 1; i >= 0; i--) {
                                    if (activities.get(i) == null || activities.get(i).get() == null) {
                                        break;
                                    }
                                    Activity needFinishActivity = activities.get(i).get();
                                    Logger2.info("ActivityManager", "===> need finish Activity " + needFinishActivity.getClass().getSimpleName());
                                    needFinishList.add(needFinishActivity);
                                    if (needFinishActivity.getClass().equals(AccountSignInBaseActivity.this.getClass())) {
                                        Logger2.info("ActivityManager", "===> find finish Activity return");
                                        break;
                                    }
                                }
                                if (!needFinishList.isEmpty()) {
                                    for (Activity activity : needFinishList) {
                                        activity.finish();
                                        Logger2.info("ActivityManager", "===> finish Activity " + activity.getClass().getSimpleName());
                                        // Each finished activity is also removed from the tracked
                                        // list, and a list left empty drops its task key from the
                                        // map.
                                        ActivityManager.removeActivity(activities, activity);
                                    }
                                    needFinishList.clear();
                                }
                                if (activities.isEmpty()) {
                                    ActivityManager.mCreatActivityMap.remove(taskId2);
                                }
                            }
                        }
                        // The cross-task case returns here, so the page-id check below only
                        // applies to broadcasts from the same task.
                        return;
                    }
                    // Within the same task, a broadcast naming another page's hashCode closes this
                    // page with DEFAULT_ERROR; a matching id or -1 leaves it open.
                    if (AccountSignInBaseActivity.this.hashCode() != loginSuccessPageId && loginSuccessPageId != -1) {
                        loginViewModel.updateError(LoginRegisterErrorConstants.DEFAULT_ERROR);
                        // 被动关闭
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 初始化LoginExtra数据
     */
    public final void initLoginExtra() {
        // Every branch sets a login extra: a missing intent, an unparsable intent or any exception
        // falls back to one built from the error entry source's biz app info and reports an intent
        // error trace with the activity stack and, when present, the intent extras.
        LoginRegisterGlobalViewModel viewModel = loginViewModel;
        Intent intent = getIntent();
        LoginRegisterSourceInfo sourceInfo = viewModel.sourceInfo;
        if (intent == null) {
            Logger2.error("LoginRegisterGlobalViewModel", "no intent");
            AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
            sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
            TraceManager.Holder.INSTANCE.reportEvent(info, null,
                    CloudUtil.logIntentError("no intent", ActivityManager.getActivityStackInfo(this), ""));
        } else {
            try {
                AcLoginExtra extra = AcLoginExtra.fromIntent(intent);
                if (extra == null) {
                    Logger2.error("LoginRegisterGlobalViewModel", "initIntent get loginExtra null");
                    AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
                    sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
                    String stackInfo = ActivityManager.getActivityStackInfo(this);
                    Bundle extras = intent.getExtras();
                    TraceManager.Holder.INSTANCE.reportEvent(info, null,
                            CloudUtil.logIntentError("parse extra fail", stackInfo,
                                    extras != null && !extras.isEmpty() ? extras.toString() : ""));
                } else {
                    Logger2.info("LoginRegisterGlobalViewModel", "initIntent success");
                    // A non-empty source list already held by the view model is copied into the
                    // new extra before addSelfSource runs, so earlier entries are kept when
                    // onNewIntent parses a new intent.
                    if (sourceInfo.getSourceList() != null && !sourceInfo.getSourceList().isEmpty()) {
                        extra.getSourceExtra().setSourceList(sourceInfo.getSourceList());
                    }
                    extra.getSourceExtra().addSelfSource();
                    sourceInfo.setLoginExtra(extra);
                }
            } catch (Exception e) {
                Logger2.error("LoginRegisterGlobalViewModel", "initIntent error:" + e);
                AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
                sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
                String stackInfo = ActivityManager.getActivityStackInfo(this);
                Bundle extras = intent.getExtras();
                TraceManager.Holder.INSTANCE.reportEvent(info, e,
                        CloudUtil.logIntentError("initIntent error", stackInfo,
                                extras != null && !extras.isEmpty() ? extras.toString() : ""));
            }
        }
        // The activity's own source info is only replaced when the view model has a package name;
        // the trace is started either way, with whatever getSourceInfo returns.
        if (!TextUtils.isEmpty(loginViewModel.sourceInfo.getPackageName())) {
            setSourceInfo(loginViewModel.sourceInfo.getLoginExtra().getSourceExtra().toSourceInfo());
        }
        TraceManager.Holder.INSTANCE.startTrace(getSourceInfo(), getPageName());
    }

    /**
     * 替换显示Fragment
     */
    public final void replaceFragment(Class<? extends Fragment> fragmentCls, boolean withBackStack, Bundle bundle) {
        // Animations are given as enter, exit, pop-enter, pop-exit, and the back-stack entry is
        // named after the fragment's simple class name. commitAllowingStateLoss lets this run
        // after state is saved without an IllegalStateException, at the cost that such a change
        // can be lost if the activity is later restored.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out,
                R.anim.ac_anim_res_push_right_in, R.anim.ac_anim_res_push_right_out);
        transaction.replace(getContainerResId(), fragmentCls, bundle, null);
        if (withBackStack) {
            transaction.addToBackStack(fragmentCls.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    /**
     * Fragment class that restoreLoginState adds to the container when the container is empty;
     * returning null adds none.
     */
    public abstract Class<? extends Fragment> getFragmentClass();

    /**
     * Name passed to the trace started at the end of initLoginExtra.
     */
    public abstract String getPageName();

    /** The parts the page declares beside its fragment, or null for none. */
    public List<PageComponent> getPageComponents() {
        return null;
    }

    @Override
    public final void finish() {
        // Closing goes through here for setResultAndFinish, the receiver's passive closes and
        // direct finish calls; a missing lastError is treated as NO_RESULT.
        LoginRegisterChainError lastError = loginViewModel.lastError;
        if (lastError == null) {
            lastError = LoginRegisterErrorConstants.NO_RESULT;
            Logger2.warn("AccountSignInBaseActivity", "notifyBusiness, but no result");
        }

        // By Java precedence this reads: cancel with CANCEL_TRANSFORM, or either token-invalid
        // code. These close at once with no result set and no business or IPC notification.
        if (lastError.isCancel() && lastError.getInnerErrorCode() == CodeConstant.SignInCode.CANCEL_TRANSFORM
                || lastError.getInnerErrorCode() == CodeConstant.SignInCode.TOKEN_INVALID_CLEAR_ACCOUNT
                || lastError.getInnerErrorCode() == CodeConstant.SignInCode.TOKEN_INVALID_TICK_ACCOUNT) {
            Logger2.warn("AccountSignInBaseActivity", "notifyBusinessAndFinish, don't notify business");
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
        } else {
            // 成功
            if (lastError.isSuccess()) {
                // Results map as: success gives RESULT_OK (-1), cancel gives -10000, anything else
                // gives -10001.
                setResult(Activity.RESULT_OK);
            } else if (lastError.isCancel()) {
                // 取消
                setResult(-10000);
            } else {
                setResult(-10001);
            }
            // 通知完成回调接口
            String packageName = getSourceInfo().getPackageName();
            Logger2.info("AccountSignInBaseActivity", "notifyBiz pkg " + packageName + ", appId " + getSourceInfo().getBizAppId());
            LoginRegisterSourceInfo sourceInfo = loginViewModel.sourceInfo;
            Context applicationContext = getApplicationContext();
            // Business notification runs on the shared executor with the application context
            // rather than the activity.
            ExecutorProvider.Holder.INSTANCE.executor.execute(new AccountTask(applicationContext, lastError, packageName, sourceInfo, 4));
            // 通知Ipc流程回调
            List<String> sourceList = loginViewModel.sourceInfo.getSourceList();
            // Closing waits on this LiveData, since the page only finishes in
            // finishWithLoginResult once it emits. It is posted TRUE here when there is no source
            // list, or when the last entry has no process and no earlier one had. Example: ["",
            // "r2"] with no cached process for r2 posts TRUE at r2; ["r1", "r2"] where only r1 has
            // a process posts nothing here and relies on the notifier tasks given this LiveData.
            MutableLiveData<Boolean> result = new MutableLiveData<>();
            if (BaseHelper.isEmptyList(sourceList)) {
                Logger2.error("AcLoginNotifyHelper", "notifyIpcProcessResult but no traceId is recorded");
                result.postValue(Boolean.TRUE);
            } else {
                Context context = getApplicationContext();
                Iterator<String> iterator = sourceList.iterator();
                boolean allEmptyProcess = true;
                while (iterator.hasNext()) {
                    String requestId = iterator.next();
                    AcBaseIpcProcess<?> ipcProcess;
                    if (TextUtils.isEmpty(requestId)) {
                        ipcProcess = null;
                    } else {
                        ipcProcess = AcIpcProcessCache.getProcess(requestId);
                        Logger2.info("AcIpcProcessCache",
                                new StringBuilder("getProcess by ").append(requestId).append(" , isEmpty = ").append(ipcProcess == null).toString());
                    }
                    if (ipcProcess != null) {
                        allEmptyProcess = false;
                        ExecutorProvider.Holder.INSTANCE.executor.execute(
                                new IpcResultNotifier(context, lastError, packageName, ipcProcess, result, AccountSignInBaseActivity.this)
                        );
                    } else {
                        Logger2.info("AcLoginNotifyHelper", "notifyIpcProcessResult none requestId:" + requestId);
                        // This check can only pass on the final entry; an empty or unknown id
                        // earlier in the list just logs.
                        if (!iterator.hasNext() && allEmptyProcess) {
                            Logger2.info("AcLoginNotifyHelper", "notifyIpcProcessResult none process");
                            result.postValue(Boolean.TRUE);
                        }
                    }
                }
            }
            final LoginRegisterChainError finalError = lastError;
            // The observer is bound to this activity's lifecycle, so the value is delivered only
            // while the page is at least started.
            result.observe(this, done -> finishWithLoginResult(finalError));
        }
    }

    /**
     * Publishes the outcome to the LOGIN_EVENT_BUS_KEY bus as the success flag plus biz, inner and
     * server codes, then calls super.finish directly so the overridden finish and its
     * notifications do not run again.
     */
    public void finishWithLoginResult(LoginRegisterChainError o) {
        AcLoginResult result = new AcLoginResult(
                o.isSuccess(),
                o.getBizErrorCode(),
                o.getInnerErrorCode(),
                o.getServerErrorCode());
        LiveEventBus.get().with("LOGIN_EVENT_BUS_KEY").postValue(result);

        Logger2.info("AccountSignInBaseActivity", "IpcProcess complete, finish activity");
        super.finish();
        overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
    }

    /**
     * The error is recorded first because finish reads lastError from the view model to choose the
     * activity result and the notifications.
     */
    public final void setResultAndFinish(LoginRegisterChainError error) {
        loginViewModel.updateError(error);
        Logger2.info("AccountSignInBaseActivity", "finish by result: " + error.toString());
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger2.info("AccountSignInBaseActivity", "onSaveInstanceState");
        // Both save overloads write the same flag so it is present whichever one the framework
        // calls.
        outState.putBoolean("account_cta_status", ctaStatus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("account_cta_status", ctaStatus);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_MODERATE) {
            Logger2.info("AccountSignInBaseActivity", "onTrimMemory: 应用运行中，内存紧张");
            TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageReason("", "memory"));
        } else if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            Logger2.info("AccountSignInBaseActivity", "onTrimMemory: 应用在后台");
        } else if (level == TRIM_MEMORY_UI_HIDDEN) {
            boolean enableAdb = false;
            try {
                // A read failure leaves enableAdb false; the value is reported as the text true or
                // false.
                int anInt = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0);
                enableAdb = anInt > 0;
            } catch (Exception e) {
                Logger2.info("AccountSignInBaseActivity", "enableAdb:" + e.getMessage());
            }
            Logger2.info("AccountSignInBaseActivity", "onTrimMemory: 账号所有 UI 不再可见 enableAdb:" + enableAdb);
            TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, CloudUtil.logPageReason("" + enableAdb, "ui"));
        }
    }
}
