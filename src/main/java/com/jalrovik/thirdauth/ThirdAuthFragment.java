/*
 * Runs a third-party authorization page. It first reads a serialized pre-auth bean from the
 * arguments. Without that bean it logs a background trace event and removes itself from the parent
 * fragment manager. Otherwise it records a page view tagged with the third-party type and builds a
 * login/register process chain from the step classes the chain manager registers for that type. It
 * then either resumes the step held in its fragment-scoped view model or starts the chain fresh
 * with the app id and OAuth type. Last, it observes the activity-scoped account state for the
 * fragment's lifetime.
 */
package com.jalrovik.thirdauth;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.loginregister.chain.LoginRegisterCallback;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.thirdbind.AccountThirdBindRepo;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.CommonUtils;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.CallbackAdapter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 第三方授权
 */
public class ThirdAuthFragment extends TraceableFragment {

    /**
     * Stays null when onCreate returns early for missing arguments, so code reading it after that
     * path must allow for null.
     */
    public LoginRegisterProcessChain authChain = null;

    /**
     * Filled from the "third_pre_auth" argument; a null value here sends onCreate down the removal
     * path.
     */
    public ThirdPreAuthBean thirdPreAuth;

    /**
     * Fragment-scoped, so a recreated fragment gets the same instance, with its currentStep and
     * savedState deciding between resume and fresh start.
     */
    public AccountThirdBindRepo thirdAuthViewModel;

    public CommonUtils commonUtils;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Logger2.log("AccountThirdAuthFragment", "getArguments != null");
            thirdPreAuth = (ThirdPreAuthBean) getArguments().
                    getSerializable("third_pre_auth");
        }
        if (thirdPreAuth == null) {
            String tag = TraceManager.TAG;
            AcSourceInfo sourceInfo = getSourceInfo();
            HashMap map = AuthCallbackHelper.createEventMap("log_tag", "account_login_register", 3, "event_id", "third_auth_no_args");
            map.put("type", "background");
            // The tracker receives a read-only view of the event map.
            TraceManager.InstanceHolder.instance.trackEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            // 没有参数时移除当前页面
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Returning here skips chain creation and the account-state observer, so authChain
            // stays null.
            return;
        }
        AcSourceInfo sourceInfo = getSourceInfo();
        String thirdTypeId = thirdPreAuth.getThirdTypeId();
        HashMap map = AuthCallbackHelper.createEventMap("log_tag", "account_login_register", 4, "event_id", "third_auth_page");
        map.put("type", "view");
        map.put("third_type", thirdTypeId);
        TraceManager.InstanceHolder.instance.trackEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        commonUtils = new CommonUtils();
        // Scoped to this fragment, not the activity, so chain progress is kept per auth page.
        thirdAuthViewModel = ViewModelProviders.of(this).get(AccountThirdBindRepo.class);
        Logger2.log("AccountThirdAuthFragment", "getStartAuthStatus observe");
        LoginRegisterChainMgr chainMgr = LoginRegisterChainMgr.Holder.INSTANCE;
        String chainTypeId = thirdPreAuth.getThirdTypeId();
        // The repo is passed to the chain as its LoginRegisterViewModel, so step progress is
        // stored on the same object checked below.
        LoginRegisterViewModel chainViewModel = thirdAuthViewModel;
        // 按第三方类型创建链路的各个步骤
        ArrayList list = new ArrayList<>();
        // A type with no registered classes yields an empty step list and a warning, but a chain
        // is still built from that empty list.
        Class[] presenterClasses = (Class[]) chainMgr.thirdPartyChainClasses.get(chainTypeId);
        if (presenterClasses != null) {
            for (Class presenterClass : presenterClasses) {
                try {
                    // Each class needs an accessible no-argument constructor; a class that fails
                    // to instantiate is logged and skipped, so the chain runs with fewer steps
                    // instead of aborting.
                    list.add((ChainStep) presenterClass.newInstance());
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e,
                            new StringBuilder("createLoginThirdChain chainProcessViewPresenter.newInstance() type=")
                            .append(chainTypeId).append(",chainProcessViewPresenter:").append(presenterClass).append(",exeption "),
                            "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            Logger2.warning("LoginRegisterProcessChainMgr",
                    "createLoginThirdChain chainProcessViewPresenters is null type:" + chainTypeId);
        }
        LoginRegisterCallback callback = LoginRegisterChainMgr.createChainCallback(this, "ThirdChain");
        FragmentHolder fragmentHolder = new FragmentHolder(this);
        LoginRegisterProcessChain chain = new LoginRegisterProcessChain(fragmentHolder, chainViewModel, list, callback);
        // 已有进行中的步骤时从该步骤恢复
        if (chainViewModel.currentStep != -1) {
            Logger2.log("LoginRegisterProcessChainMgr", "createLoginThirdChain resume " + chainViewModel.currentStep);
            chain.runStep(chainViewModel.currentStep);
        }
        authChain = chain;
        // The source info comes from the activity-scoped global view model, shared by all
        // fragments of the activity.
        ThirdBindStartParam startParam = new ThirdBindStartParam(true, ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class).sourceInfo, thirdPreAuth.getThirdTypeId());
        // A fresh start happens only when there is neither saved state nor a running step. For
        // example, after a rotation with currentStep 2, the chain resumed at step 2 above and this
        // block is skipped, so authorization is not launched twice.
        if (thirdAuthViewModel.savedState == null && thirdAuthViewModel.currentStep == -1) {
            startParam.setThirdAppId(thirdPreAuth.getThirdAppId());
            startParam.setThirdOauthType(thirdPreAuth.getThirdOauthType());
            authChain.start(startParam);
        }
        // Observing with the fragment as owner stops delivery once the fragment is destroyed.
        ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class).accountState.observe(this, new ResultDispatcher(25, this));
    }
}
