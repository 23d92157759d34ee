/*
 * Builds and resumes step chains for login, register, guidance and sending a verification code.
 * The constructor fills lookup tables with ordered arrays of step classes. Each create method
 * looks up an array, creates one step per class with newInstance and wraps the list in a chain
 * object with a listener. If the view model records a step in progress, the method calls runStep
 * on the new chain straight away. Login and register chains report through a LoginRegisterCallback
 * that posts to the activity's global view model. The send-code chain uses a fixed two-step list
 * and an inline listener that writes to the SendValidCodeViewModel.
 */
package com.jalrovik.loginregister.chain;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppCommon;
import com.jalrovik.biometric.BiometricValidatePresenter;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainListener;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.chainend.ChainEndPresenter;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.complete.CompleteProcessHandler;
import com.jalrovik.passkey.GgPasskeyPresenter;
import com.jalrovik.guidance.GuidanceChainCallback;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.biometricguide.BiometricGuidePresenter;
import com.jalrovik.guidesteps.BootGuidePresenter;
import com.jalrovik.biometricguide.CloudAppGuidePresenter;
import com.jalrovik.biometricguide.CommonGuidePresenter;
import com.jalrovik.guidesteps.ExpBootGuidePresenter;
import com.jalrovik.guidesteps.FinalGuidePresenter;
import com.jalrovik.guidesteps.LoginSuccessGuidePresenter;
import com.jalrovik.guidesteps.QuickRegisterGuidePresenter;
import com.jalrovik.misc.AppHelper;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginbase.LoginBaseStep;
import com.jalrovik.logincheck.LoginCheckPresenter;
import com.jalrovik.logincheck.PhoneEmailInputCheckPresenter;
import com.jalrovik.loginvalid.LoginValidProcessPresenter;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.account.viewmodel.SendValidCodeViewModel;
import com.jalrovik.passkey.PasskeyChainStep;
import com.jalrovik.registervalid.RegisterValidProcessPresenter;
import com.jalrovik.sendvalidcode.LoginSendValidCodePresenter;
import com.jalrovik.smsdown.SmsDownTimerStep;
import com.jalrovik.thirdparty.ThirdPartyAuthPresenter;
import com.jalrovik.thirdparty.ThirdPartyLoginPresenter;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.traffic.TrafficChainStep;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.login.valid.WebValidPresenter;
import com.oplus.account.R;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each login, register, guidance and third-party entry to an ordered array of step classes,
 * and builds chains by creating those classes in array order. One instance lives in
 * Holder, so these tables are filled once per process.
 */
public final class LoginRegisterChainMgr {
    // chain step classes keyed by "typeId_validType[_scene]"
    public final HashMap loginChainClasses = new HashMap<>();
    public final HashMap registerChainClasses = new HashMap<>();
    // guidance step classes keyed by guidance type id
    public final HashMap guidanceChainClasses = new HashMap<>();
    // third-party login step classes keyed by type id
    public final HashMap thirdPartyChainClasses = new HashMap<>();

    /**
     * Table order matters: each array is the exact order in which its steps run, and currentStep
     * indexes into the list built from it. Most entries differ only in the second step, such as
     * the input check, passkey, traffic or biometric step, or in the validation step used by login
     * and by register.
     */
    public LoginRegisterChainMgr() {
        LoginRegisterTypeId phoneTypeId = LoginRegisterTypeId.PHONE;
        String phoneType = phoneTypeId.getType();
        LoginRegisterValidType passwordValidType = LoginRegisterValidType.PASSWORD;
        // Phone and email with a password or a verification code all share the same seven-step
        // login sequence. Only the key tells them apart.
        loginChainClasses.put(buildChainKey(phoneType, passwordValidType.getType(), null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        String phoneType2 = phoneTypeId.getType();
        LoginRegisterValidType codeValidType = LoginRegisterValidType.VERIFICATIONCODE;
        loginChainClasses.put(buildChainKey(phoneType2, codeValidType.getType(), null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        LoginRegisterTypeId emailTypeId = LoginRegisterTypeId.EMAIL;
        String emailType = emailTypeId.getType();
        String passwordType = passwordValidType.getType();
        loginChainClasses.put(buildChainKey(emailType, passwordType, null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(emailTypeId.getType(), codeValidType.getType(), null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        // Entries whose login type has no validation type pass an empty string as validType. A
        // lookup must pass the same empty string to reach them.
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.PASSKEY.getType(), "", null),
                new Class[]{LoginBaseStep.class, PasskeyChainStep.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.TRAFFIC.getType(), "", null),
                new Class[]{LoginBaseStep.class, TrafficChainStep.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.FIND_PHONE.getType(), "", null),
                new Class[]{LoginBaseStep.class, LoginCheckPresenter.class, LoginValidProcessPresenter.class,
                WebValidPresenter.class, CompleteProcessHandler.class, ChainEndPresenter.class});
        LoginRegisterTypeId smsUpTypeId = LoginRegisterTypeId.SMS_UP;
        // SMS_UP and SCAN login chains skip LoginBaseStep and begin at LoginCheckPresenter.
        loginChainClasses.put(buildChainKey(smsUpTypeId.getType(), "", null),
                new Class[]{LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.BIOMETRIC.getType(), "", null),
                new Class[]{LoginBaseStep.class, BiometricValidatePresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        // This is the only login chain that sends a code and runs a countdown step before
        // validation.
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.SMS_DOWN.getType(), "", null),
                new Class[]{LoginBaseStep.class, LoginCheckPresenter.class, LoginSendValidCodePresenter.class,
                SmsDownTimerStep.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        // Keys with a special scene get a third part from scene.getScene(). This phone-plus-code
        // entry for the SMS_DOWN_TIMEOUT scene leaves out LoginBaseStep and starts at the input
        // check.
        loginChainClasses.put(buildChainKey(phoneTypeId.getType(), codeValidType.getType(), LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.SCAN.getType(), "", null),
                new Class[]{LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.SSOID.getType(), "", null),
                new Class[]{LoginBaseStep.class, LoginCheckPresenter.class, LoginValidProcessPresenter.class,
                WebValidPresenter.class, CompleteProcessHandler.class, ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.TOKEN_CLONE.getType(), "", null),
                new Class[]{LoginBaseStep.class, LoginCheckPresenter.class, LoginValidProcessPresenter.class,
                WebValidPresenter.class, CompleteProcessHandler.class, ChainEndPresenter.class});
        loginChainClasses.put(buildChainKey(LoginRegisterTypeId.GOOGLE_PASSKEY.getType(), "", null),
                new Class[]{LoginBaseStep.class, GgPasskeyPresenter.class, LoginCheckPresenter.class,
                LoginValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        // Register chains mirror the login ones but use RegisterValidProcessPresenter in place of
        // LoginValidProcessPresenter. Only verification-code and SMS_UP keys are present.
        registerChainClasses.put(buildChainKey(phoneTypeId.getType(), codeValidType.getType(), null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        registerChainClasses.put(buildChainKey(emailTypeId.getType(), codeValidType.getType(), null),
                new Class[]{LoginBaseStep.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        registerChainClasses.put(buildChainKey(smsUpTypeId.getType(), "", null),
                new Class[]{LoginCheckPresenter.class, RegisterValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        String phoneType3 = phoneTypeId.getType();
        String codeType = codeValidType.getType();
        LoginRegisterSpecialScene thirdBindScene = LoginRegisterSpecialScene.THIRD_BIND;
        // Register chains under the THIRD_BIND scene, for both phone and email, leave out
        // LoginBaseStep and start at the input check.
        registerChainClasses.put(buildChainKey(phoneType3, codeType, thirdBindScene),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        registerChainClasses.put(buildChainKey(emailTypeId.getType(), codeValidType.getType(), thirdBindScene),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class, WebValidPresenter.class, CompleteProcessHandler.class,
                ChainEndPresenter.class});
        String bootType = LoginGuidanceTypeId.BOOT.getType();
        guidanceChainClasses.put(bootType, new Class[]{BootGuidePresenter.class, CommonGuidePresenter.class});
        // DeviceUtil.isExp() is read once, when this table is filled. Because Holder builds a
        // single manager, the choice between ExpBootGuidePresenter and BootGuidePresenter holds
        // for the whole process.
        guidanceChainClasses.put(LoginGuidanceTypeId.QUICK_REGISTER.getType(),
                new Class[]{DeviceUtil.isExp() ? ExpBootGuidePresenter.class : BootGuidePresenter.class,
                CommonGuidePresenter.class, QuickRegisterGuidePresenter.class});
        String loginSuccessType = LoginGuidanceTypeId.LOGIN_SUCCESS.getType();
        Class bootStep = DeviceUtil.isExp() ? ExpBootGuidePresenter.class : BootGuidePresenter.class;
        guidanceChainClasses.put(loginSuccessType, new Class[]{LoginSuccessGuidePresenter.class, bootStep,
                CommonGuidePresenter.class, BiometricGuidePresenter.class, CloudAppGuidePresenter.class,
                FinalGuidePresenter.class});
        // Each third-party type maps to the same eight-step array. The auth and third-party login
        // steps run before the usual check, validation and completion steps.
        thirdPartyChainClasses.put(LoginRegisterTypeId.WECHAT.getType(),
                new Class[]{LoginBaseStep.class, ThirdPartyAuthPresenter.class, ThirdPartyLoginPresenter.class,
                LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        thirdPartyChainClasses.put(LoginRegisterTypeId.KOUKOU.getType(),
                new Class[]{LoginBaseStep.class, ThirdPartyAuthPresenter.class, ThirdPartyLoginPresenter.class,
                LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        thirdPartyChainClasses.put(LoginRegisterTypeId.GOOGLE.getType(),
                new Class[]{LoginBaseStep.class, ThirdPartyAuthPresenter.class, ThirdPartyLoginPresenter.class,
                LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        thirdPartyChainClasses.put(LoginRegisterTypeId.LINE.getType(),
                new Class[]{LoginBaseStep.class, ThirdPartyAuthPresenter.class, ThirdPartyLoginPresenter.class,
                LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
        thirdPartyChainClasses.put(LoginRegisterTypeId.W_AUTH.getType(),
                new Class[]{LoginBaseStep.class, ThirdPartyAuthPresenter.class, ThirdPartyLoginPresenter.class,
                LoginCheckPresenter.class, LoginValidProcessPresenter.class, WebValidPresenter.class,
                CompleteProcessHandler.class, ChainEndPresenter.class});
    }

    /**
     * The global view model comes from ViewModelProviders scoped to the fragment's activity with a
     * null factory, so every chain started from that activity posts into the same instance.
     * requireActivity throws if the fragment is not attached.
     */
    public static LoginRegisterCallback createChainCallback(Fragment fragment, String tag) {
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity(), null)
                .get(LoginRegisterGlobalViewModel.class);
        String activityName = fragment.requireActivity().toString();
        return new LoginRegisterCallback(globalViewModel, fragment, tag, activityName);
    }

    public static LoginRegisterProcessChain createCommSendValidCodeChain(Fragment fragment, SendValidCodeViewModel sendValidCodeViewModel) {
        // This listener only writes to the send-code view model. The timer gets code 2 at start or
        // resume and code 1 on a failed end. sendCodeState receives the SendCodeResult.
        ChainListener listener = new ChainListener() {
            @Override
            public final void onResume(LoginRegisterViewModel loginRegisterViewModel) {
                AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, "SendValidCodeChain onResume");
                // LiveData.setValue must be called on the main thread, and each of the three
                // callbacks here uses it.
                sendValidCodeViewModel.sendCodeHelper.timerResult.setValue(new ValidCodeTimerResult(2, 0));
            }

            @Override
            public final void onStart(ILoginRegisterStartParam iLoginRegisterStartParam) {
                AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", iLoginRegisterStartParam, "SendValidCodeChain onStart");
                sendValidCodeViewModel.sendCodeHelper.timerResult.setValue(new ValidCodeTimerResult(2, 0));
            }

            @Override
            public final void onChainEnd(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String str) {
                AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, "SendValidCodeChain onFinish " + loginRegisterChainError);
                boolean success = loginRegisterChainError.isSuccess();
                SendValidCodeViewModel viewModel = sendValidCodeViewModel;
                // The timer is changed only on a failed end. On success the timer value set at
                // start is kept.
                if (!success) {
                    viewModel.sendCodeHelper.timerResult.setValue(new ValidCodeTimerResult(1, 0));
                }
                Context context = AppCommon.Holder.INSTANCE.context;
                SendCodeResult result;
                // On success the account id and country calling code from the view model's start
                // parameters are stored as pending values. The result carries an empty message and
                // the code length reported by the chain.
                if (loginRegisterChainError.isSuccess()) {
                    ILoginRegisterStartParam startParam = viewModel.startParam;
                    String accountId = startParam.getAccountId();
                    String countryCallingCode = startParam.getCountryCallingCode();
                    viewModel.pendingAccount = accountId;
                    viewModel.pendingCode = countryCallingCode;
                    result = new SendCodeResult(true, "");
                    result.setCodeLength(loginRegisterChainError.getCodeLength());
                } else if (loginRegisterChainError.isFail()) {
                    if (TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
                        result = new SendCodeResult(false, context.getString(R.string.ac_string_sendcode_default_failed));
                    } else {
                        result = new SendCodeResult(false, loginRegisterChainError.getServerErrorMsg());
                    }
                } else {
                    // If the error reports neither success nor failure, sendCodeState is set to
                    // null.
                    result = null;
                }
                viewModel.sendCodeState.setValue(result);
            }
        };
        // The send-code chain does not use a lookup table. It always runs the login check first
        // and then sends the code, so currentStep can only be 0 or 1 here.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new LoginCheckPresenter());
        arrayList.add(new LoginSendValidCodePresenter());
        LoginRegisterProcessChain loginRegisterProcessChain = new LoginRegisterProcessChain(new FragmentHolder(fragment), sendValidCodeViewModel, arrayList, listener);
        // A currentStep of -1 means no step is in progress. Any other value is passed to runStep
        // so the new chain continues at that position in the list above.
        if (sendValidCodeViewModel.currentStep != -1) {
            Logger2.info("LoginRegisterProcessChainMgr", "createCommSendValidCodeChain resume " + sendValidCodeViewModel.currentStep);
            loginRegisterProcessChain.runStep(sendValidCodeViewModel.currentStep);
        }
        return loginRegisterProcessChain;
    }

    /**
     * For example, type "a", validType "b" and a scene whose getScene() is "c" give "a_b_c".
     * Without a scene, the key is built by concatThree from the type, "_" and the validType. The
     * constructor and the create methods both build keys here, so lookups match entries.
     */
    public static String buildChainKey(String typeId, String validType, LoginRegisterSpecialScene scene) {
        if (scene == null) {
            return MiscCompatUtils.concatThree(typeId, "_", validType);
        }
        return typeId + "_" + validType + "_" + scene.getScene();
    }

    /**
     * If the guidance type is unknown, only a warning is logged, and the returned chain has no
     * steps.
     */
    public final GuidanceChainCallback createGuideChain(FragmentActivity fragmentActivity, GuidanceViewModel guidanceViewModel, String guidanceTypeId, ChainCallback callback) {
        ArrayList arrayList = new ArrayList();
        Class[] cls = (Class[]) this.guidanceChainClasses.get(guidanceTypeId);
        if (cls != null) {
            for (Class cls2 : cls) {
                try {
                    // newInstance needs an accessible no-argument constructor. A class that fails
                    // is logged and skipped, so the steps after it move down one index in the
                    // list.
                    arrayList.add((ChainStep) cls2.newInstance());
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e, AuthCallbackHelper.joinToBuilder("createGuideChain fail, guidanceTypeId = ", guidanceTypeId, " exception = "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            Logger2.warning("LoginRegisterProcessChainMgr", "loginSuccessGuideChainConfigListMap get " + guidanceTypeId + " is null");
        }
        GuidanceChainCallback guidanceChainCallback = new GuidanceChainCallback(new AcGuidanceContext(fragmentActivity), guidanceViewModel, arrayList, callback);
        // The resume rule is the same as for the other chains: -1 means the chain has not started,
        // and any other index restarts that step at once.
        int i = guidanceViewModel.currentStep;
        if (i != -1) {
            Logger2.info("LoginRegisterProcessChainMgr", "createGuideChain resume " + i);
            guidanceChainCallback.runStep(i);
        }
        return guidanceChainCallback;
    }

    /**
     * Built the same way as createGuideChain, keyed by buildChainKey(typeId, validType, scene). A
     * missing key still returns a chain, with an empty step list.
     */
    public final LoginRegisterProcessChain createLoginChain(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, String typeId, String validType, LoginRegisterSpecialScene loginRegisterSpecialScene) {
        ArrayList arrayList = new ArrayList();
        String buildChainKey = buildChainKey(typeId, validType, loginRegisterSpecialScene);
        Class[] cls = (Class[]) this.loginChainClasses.get(buildChainKey);
        if (cls != null) {
            for (Class cls2 : cls) {
                try {
                    arrayList.add((ChainStep) cls2.newInstance());
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e, new StringBuilder("createLoginChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType").append(buildChainKey).append(",chainProcessViewPresenter:").append(cls2).append(",exeption "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            Logger2.warning("LoginRegisterProcessChainMgr", "createLoginChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + buildChainKey);
            // An unknown login key is also sent to TraceManager as a chain-start error, but only
            // when the host activity is a BaseCommonActivity that can supply source info.
            if (fragment.requireActivity() instanceof BaseCommonActivity) {
                TraceManager instance = TraceManager.TraceManagerHolder.INSTANCE;
                instance.reportEvent(((BaseCommonActivity) fragment.requireActivity()).getSourceInfo(), null, CloudUtil.logChainStartError(typeId, validType, "", "chainProcessViewPresenters is null and loginRegisterTypeConfigId_validType " + buildChainKey));
            }
        }
        // The callback is created fresh for each chain, so its start time belongs to this chain
        // only. The tag "LoginChain" goes into the callback's onStart and onResume log lines.
        LoginRegisterCallback createChainCallback = createChainCallback(fragment, "LoginChain");
        LoginRegisterProcessChain loginRegisterProcessChain = new LoginRegisterProcessChain(new FragmentHolder(fragment), loginRegisterViewModel, arrayList, createChainCallback);
        int i = loginRegisterViewModel.currentStep;
        if (i != -1) {
            Logger2.info("LoginRegisterProcessChainMgr", "createLoginChain resume " + i);
            loginRegisterProcessChain.runStep(i);
        }
        return loginRegisterProcessChain;
    }

    public final LoginRegisterProcessChain createRegisterChain(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, String typeId, String validType, LoginRegisterSpecialScene loginRegisterSpecialScene) {
        ArrayList arrayList = new ArrayList();
        String buildChainKey = buildChainKey(typeId, validType, loginRegisterSpecialScene);
        // Looks up the register table only. A login-only key such as a password type is not
        // present here and gives an empty chain.
        Class[] cls = (Class[]) this.registerChainClasses.get(buildChainKey);
        if (cls != null) {
            for (Class cls2 : cls) {
                try {
                    arrayList.add((ChainStep) cls2.newInstance());
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e, new StringBuilder("createRegisterChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType").append(buildChainKey).append(",chainProcessViewPresenter:").append(cls2).append(",exeption "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            // Unlike createLoginChain, a missing register key is only logged and is not reported
            // to TraceManager.
            Logger2.warning("LoginRegisterProcessChainMgr", "createRegisterChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + buildChainKey);
        }
        LoginRegisterCallback createChainCallback = createChainCallback(fragment, "RegisterChain");
        LoginRegisterProcessChain loginRegisterProcessChain = new LoginRegisterProcessChain(new FragmentHolder(fragment), loginRegisterViewModel, arrayList, createChainCallback);
        // If the index is not -1, the chain resumes at once from the view model's stored step.
        if (loginRegisterViewModel.currentStep != -1) {
            Logger2.info("LoginRegisterProcessChainMgr", "createRegisterChain resume " + loginRegisterViewModel.currentStep);
            loginRegisterProcessChain.runStep(loginRegisterViewModel.currentStep);
        }
        return loginRegisterProcessChain;
    }

    /**
     * Creates the single manager when Holder is first loaded. JVM class initialization
     * runs this once, even when first access is concurrent.
     */
    public static final class Holder {
        public static final LoginRegisterChainMgr INSTANCE = new LoginRegisterChainMgr();
    }
}
