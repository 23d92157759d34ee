/*
 * Runs a token refresh requested by another app and reports the outcome to that app by broadcast
 * before finishing the host activity. onCreate gets the activity-scoped view model, restores
 * account state and runs the clear-NP helper, then checkResult may wait for business authorisation
 * before asking the view model for a check result. handleCheckResult branches on login state. A
 * logged-out user goes to handleNoLogin; a logged-in user goes to start, which either answers at
 * once with a rate-limit result or launches TokenRefreshHelper and waits for
 * "token_refresh_result". Most exits pass through send, and back press or home both report a
 * cancel.
 */
package com.platform.account.sign.refresh.ui.refreshtoken;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.dialog.RotatingFragment;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.R;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.sign.TechnologyUiTrace;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.recovery.observer.HomeDispatchObserver;
import com.platform.account.sign.refresh.observer.TokenRefreshHelper;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPAccountHelp;
import com.platform.account.sign.refresh.utils.OPBusinessAuthoriseStrategy;
import com.platform.account.sign.refresh.viewmodel.RefreshTokenViewModel;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.token.manager.AcTokenManager;

public class RefreshTokenDispatchFragment extends AccountBaseTraceFragment {
    public static final String RF_TAG = "rf_dispatch";

    /**
     * Taken from the activity's ViewModelStore, so it is shared with any other fragment of the
     * same activity that asks for RefreshTokenViewModel.
     */
    protected RefreshTokenViewModel mRefreshTokenViewModel;

    /**
     * Stays null if the provider lookup in onCreate throws; checkResult reads it only on the
     * business-authorisation path.
     */
    @Nullable
    private ICoreProvider mCoreProvider;

    /**
     * Built in onCreate with true when the calling package differs from this app's own package.
     */
    private OPBusinessAuthoriseStrategy mOPBusinessAuthoriseStrategy;

    private static final String TAG = "RefreshTokenDispatchFragment,";

    private static final String HOME_RESULT = "home_result";
    private static final String IS_SHOW_LOGIN_PAGE = "is_show_login_page";
    private static final String RF_FAIL = "refresh_token_fail:";

    public static final String KICK_OUT_RESULT = "kick_out_result";
    public static final String KICK_OUT_SUCCESS = "kick_out_success";
    public static final String KICK_OUT_FAIL = "kick_out_fail";
    public static final String KICK_OUT_ING = "kick_out_ing";

    /**
     * Restricts annotated String values to the four kick-out constants above.
     */
    @StringDef({KICK_OUT_FAIL, KICK_OUT_SUCCESS, KICK_OUT_RESULT, KICK_OUT_ING})
    public @interface KickOutStatus {
    }

    ClearNPAccountHelp mClearNPAccountHelp;
    /**
     * One-shot gate so that the access-token observer in checkResult acts on only one emission; it
     * is set just before observing and cleared on the first delivery.
     */
    boolean needAuthorise = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Bound to this fragment's lifecycle and enabled from the start, so back presses are
        // consumed here and reported as REQ_CANCLE through send, which also finishes the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountLogUtil.i(TAG, "back pressed. close");
                send(AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_CANCLE, "user cancel"), null, "refresh_back_cancel");

            }
        });


        //Home键监听
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            // The result bundle carries the flag under the same key as the request; false is
            // ignored.
            boolean b = result.getBoolean(HOME_RESULT);
            if (b) {
                send(AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_CANCLE, "home cancel"), null, "home_cancel");
            }
        });
        // The same key listener and another HomeDispatchObserver are registered again in
        // handleCheckResult.
        getLifecycle().addObserver(new HomeDispatchObserver(this, true, getSourceInfo()));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed lookup is only logged, so the flow continues with a null provider.
        try {
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        mRefreshTokenViewModel = ViewModelProviders.of(requireActivity()).get(RefreshTokenViewModel.class);
        // True when the caller is this app itself, e.g. caller package equal to the host package,
        // in which case the strategy receives false.
        boolean whatUpdate = requireActivity().getPackageName().equals(getSourceInfo().getPackageName());
        AccountLogUtil.i(RF_TAG, "prepare:" + whatUpdate);
        mOPBusinessAuthoriseStrategy = new OPBusinessAuthoriseStrategy(!whatUpdate);
        mClearNPAccountHelp = new ClearNPAccountHelp();

        mClearNPAccountHelp.setPackageName(getContext(), getSourceInfo().getPackageName());

        // Both onSuccess and onNext continue to checkResult; onEnd ends the request with a
        // set_password_failed error.
        loginByMoveHomeTicketAndClearNP(new ClearNPAccountHelp.ClearNPAccountResult() {
            @Override
            public void onSuccess() {
                checkResult();
            }

            @Override
            public void onNext() {
                checkResult();
            }

            @Override
            public void onEnd() {
                send(AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_FAILED, "set_password_failed"), null, "set_password_failed");
            }
        });
    }

    private void checkResult() {
        AccountLogUtil.i(TAG, "checkResult start");
        /*预置OP业务等操作*/
        if (mOPBusinessAuthoriseStrategy.isNeedBusinessAuth(getContext())) {
            needAuthorise = true;
            // LiveData may deliver its current value right away and again later; the needAuthorise
            // gate makes only the first delivery continue.
            mCoreProvider.getLiveDataAccessToken().observe(RefreshTokenDispatchFragment.this, secondaryToken -> {
                AccountLogUtil.i(TAG, "checkResult needAuthorise " + needAuthorise + ", " +
                        "secondaryToken empty? " + TextUtils.isEmpty(secondaryToken));
                if (!needAuthorise) {
                    return;
                }
                needAuthorise = false;
                // Without a secondary token the authorisation step is skipped and the check runs
                // directly.
                if (TextUtils.isEmpty(secondaryToken)) {
                    mRefreshTokenViewModel.checkResult(getSourceInfo().getPackageName()).observe(RefreshTokenDispatchFragment.this, result -> handleCheckResult(result));
                } else {
                    mOPBusinessAuthoriseStrategy.obtainBusinessAuthorisedResult(requireActivity(), getSourceInfo().getPackageName(), authorisedResult -> {
                        AccountLogUtil.i(TAG, "checkResult obtainBusinessAuthorisedResult " + authorisedResult);
                        if (authorisedResult) {
                            mRefreshTokenViewModel.checkResult(getSourceInfo().getPackageName()).observe(RefreshTokenDispatchFragment.this, result -> handleCheckResult(result));
                        } else {
                            // A refused authorisation is broadcast directly rather than through
                            // send, so no exit trace is uploaded on this path.
                            AcBroadcastUtils.sendTokenRefreshResult(getContext(), getSourceInfo().getPackageName(), null,
                                    AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_FAILED, "business Authorised fail"));
                            requireActivity().finish();
                        }
                    });
                }
            });
        } else {
            AccountLogUtil.i(TAG, "checkResult isNeedBusinessAuth false");
            mRefreshTokenViewModel.checkResult(getSourceInfo().getPackageName()).observe(RefreshTokenDispatchFragment.this, result -> handleCheckResult(result));
        }
    }

    /**
     * result is the view model's check value; start treats -1 as "not rate limited" and any other
     * value as an error code.
     */
    private void handleCheckResult(int result) {
        String packageName = getSourceInfo().getPackageName();
        // -1 is only a log placeholder for an intent without a request type.
        AccountLogUtil.i(RF_TAG, TAG + "start, request type = " + requireActivity().getIntent().getIntExtra("extra_request_type_key", -1) + ", pkg= " + packageName);

        // FragmentManager keeps one listener per key, so this replaces the HOME_RESULT listener
        // set in onAttach with an equivalent one.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, bundle) -> {
            if (bundle.getBoolean(HOME_RESULT)) {
                send(AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_CANCLE, "home cancel"), null, "home_cancel");
            }
        });
        getLifecycle().addObserver(new HomeDispatchObserver(this, true, getSourceInfo()));

        if (!AcTokenManager.getInstance().isLogin()) {
            AccountLogUtil.i(TAG, "没有新token");
            handleNoLogin();
        } else {
            // The token pair is read only on the logged-in path and passed unchanged to start.
            mRefreshTokenViewModel.queryPrimaryAndSecondaryToken(getSourceInfo().getPackageName()).observe(this, new Observer<AcPrimaryAndSecondaryToken>() {
                @Override
                public void onChanged(AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken) {
                    //最后才检查新的secondaryToken
                    start(result, acPrimaryAndSecondaryToken);
                }
            });
        }
    }

    /**
     * Three outcomes: auto-login reports REQ_NONE_ACCOUNT, showLoginPage true opens the login
     * page, otherwise REQ_NO_SHOW_LOGIN is sent; the activity is finished in every case.
     */
    private void handleNoLogin() {
        final Intent intent = requireActivity().getIntent();
        final boolean isAutoLogin = intent.getBooleanExtra("extra_action_auto_login_key", false);
        // Defaults to showing the login page when the caller did not say otherwise.
        final boolean isShowLoginPage = intent.getBooleanExtra(IS_SHOW_LOGIN_PAGE, true);

        AccountLogUtil.i(RF_TAG, TAG + RF_FAIL + "user is not login, auto login result is "
                + isAutoLogin + ", showLoginPage: " + isShowLoginPage + "finish activity");
        //埋点
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.refreshNoLogin(String.valueOf(isAutoLogin), String.valueOf(isShowLoginPage)));
        if (isAutoLogin) {
            // Sent directly, so the caller gets REQ_NONE_ACCOUNT without the activity being
            // finished here; the delayed finish at the end handles that.
            AcBroadcastUtils.sendTokenRefreshResult(getContext(), getSourceInfo().getPackageName(), null, AcBroadcastResult.createError(
                    CodeConstant.LoginStatusCode.REQ_NONE_ACCOUNT, "has none account login"));
            AcTraceManager.getInstance().upload(getSourceInfo(), SdkInvokeTrace.exit("isAutoLogin_true"));
        } else {
            if (isShowLoginPage) {
                //跳入登录
                try {
                    // Falls back to the caller's reported app version, as a string, when the
                    // installed version name cannot be read.
                    final String version = AppInfoUtil.getVersionNameOrDefault(requireContext(), getSourceInfo().getPackageName(),
                            String.valueOf(getSourceInfo().getAppVersion()));
                    AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(getSourceInfo().getPackageName(), version, getSourceInfo().getBizAppId(),
                            getSourceInfo().getBizAppKey(), getSourceInfo().getBizTraceId());
                    sourceExtra.fromBaseSdk();
                    AccountJump.getInstance().jumpToLogin(requireActivity(), sourceExtra);
                    requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit);
                } catch (Exception e) {
                    // A failed jump is only logged and traced; no result is broadcast to the
                    // caller on this branch.
                    AccountLogUtil.e(TAG, "handleNoLogin failed:" + e);
                    //设置成登录失败
                    AccountTrace.INSTANCE.upload(TechnologyUiTrace.refreshToLoginFailed());
                }
            } else {
                send(AcBroadcastResult.createError(CodeConstant.LoginStatusCode.REQ_NO_SHOW_LOGIN, "not show login page"
                ), null, "showLoginPage_false");
            }

        }
        // Finishes 700 ms later on every branch, giving the login jump and its transition time to
        // start; on the send branch the activity is already finishing.
        new Handler().postDelayed(requireActivity()::finish, 700);
    }


    /**
     * Reuses a RotatingFragment already attached under its tag, or builds one from the bean's tip
     * and cancel flag. A shown dialog is dismissed and shown again so a new tip takes effect; a
     * hide request with no attached dialog does nothing.
     */
    private void initProgress() {
        mRefreshTokenViewModel.mProgressLiveData.observe(this, progressBean -> {
            final RotatingFragment instance = (RotatingFragment) getChildFragmentManager().findFragmentByTag(RotatingFragment.TAG);
            RotatingFragment fragment = instance == null ? RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel()) : instance;
            if (progressBean.isShow()) {
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                fragment.show(getChildFragmentManager(), RotatingFragment.TAG);
            } else {
                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
            }
        });

    }

    /**
     * The isAdded check matters because the restore result can arrive after detach, when
     * requireActivity would throw.
     */
    private void loginByMoveHomeTicketAndClearNP(ClearNPAccountHelp.ClearNPAccountResult clearNPAccountResult) {
        mRefreshTokenViewModel.restore(getSourceInfo()).observe(this, accountRestoreResponse -> {
            if (!isAdded()) {
                AccountLogUtil.e(TAG, "ticketLogin callback ,isAdded = false");
                return;
            }
            mClearNPAccountHelp.launch(requireActivity(), clearNPAccountResult, getSourceInfo());
        });
    }

    /**
     * Example: result 3 with both primary and secondary token info present sends success carrying
     * the stored secondary token and user name; if either is missing, an error with code 3 is sent
     * instead.
     */
    private void start(int result, final AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken) {
        AccountLogUtil.i(TAG, "after checkResult");
        //需要限制刷新频率
        if (result != -1) {
            AccountLogUtil.i(TAG, "refresh frequently " + result);
            if (acPrimaryAndSecondaryToken != null && acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo() != null && acPrimaryAndSecondaryToken.getSecondaryTokenInfo() != null) {
                AccountLogUtil.i(TAG, "refresh frequently has acPrimaryAndSecondaryToken");
                send(AcBroadcastResult.createSucceed(AcBroadcastResult.CODE_SUCCESS, "refresh frequently", acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken()), acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo().getUserName(), "refresh_frequently_1");
            } else {
                send(AcBroadcastResult.createError(result, "refresh frequently"), null, "refresh_frequently_0");
            }
        } else {
            //存在登录信息，直接弹出刷新等待框
            initProgress();
            // Registered before the helper is launched so the refresh result cannot arrive without
            // a listener.
            getParentFragmentManager().setFragmentResultListener("token_refresh_result", this, (requestKey, result1) -> {
                // The default equals the key itself, so a bundle without a value falls into the
                // error branch.
                String refreshResult = result1.getString(requestKey, "token_refresh_result");
                AccountLogUtil.i(RF_TAG, TAG + "refresh token result" + refreshResult);
                if ("token_refresh_success".equals(refreshResult)) {
                    AcTraceManager.getInstance().upload(getSourceInfo(), SdkInvokeTrace.exit("refresh_secondary_token_success"));
                    // Success is reported on the event bus and by finishing, not through send, so
                    // no token broadcast is made here.
                    LiveEventBus.get().with("TOKEN_REFRESH_RESULT").postValue(true);
                    requireActivity().finish();
                } else {
                    // Falls back to REQ_EXCEPTION when the bundle carries no code.
                    int errCode = result1.getInt("token_refresh_code", CodeConstant.LoginStatusCode.REQ_EXCEPTION);
                    send(AcBroadcastResult.createError(errCode, "refresh token error"), null, "refresh_secondary_token_error");
                }
            });
            new TokenRefreshHelper(this).launch(mRefreshTokenViewModel, getSourceInfo());
        }

    }

    /**
     * Broadcasts result to the calling package, with userName null on error paths, uploads an exit
     * trace tagged with traceCode, and finishes only while attached, because requireActivity
     * throws after detach.
     */
    private void send(AcBroadcastResult result, String userName, String traceCode) {
        AccountLogUtil.i(RF_TAG, TAG + ", send " + result.msg);
        AcBroadcastUtils.sendTokenRefreshResult(getContext(), getSourceInfo().getPackageName(), userName, result);
        AcTraceManager.getInstance().upload(getSourceInfo(), SdkInvokeTrace.exit(traceCode));
        if (isAdded()) {
            requireActivity().finish();
        }
    }

}
