/*
 * The activity drives verification as a cursor over authList: authIndex picks the Auth and
 * detailIndex picks the Detail inside it. showNextVerification advances the cursor before it
 * dispatches a step, so while a step is on screen both indexes already point at the step after it.
 * Each step becomes a fragment chosen by operateType (password, SMS code, bind, or a web page) and
 * is pushed onto the fragments list; back, home and cancel pop that list through tryPopFragment.
 * Step pages report through onVerifyResult, which either stores the new processToken and ticketNo
 * and advances, or sends a failure, token-invalid or cancel result and finishes. After the last
 * Auth, checkType 2 leads to a logout request, and any other check type observes the old token
 * live data.
 */
package com.platform.usercenter.old.safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.browser.InnerBrowserCallback;
import com.jalrovik.bn.FragmentHost;
import com.jalrovik.xn.ActivityCallback;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.callback2.ResultCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.dispatch.PairedCallbackAdapter;
import com.jalrovik.host.SafeVerifyHostActivity;
import com.jalrovik.log.Logger2;
import com.jalrovik.findphone2.AcOldLogoutRepository;
import com.jalrovik.findphone2.FindPhoneLogoutControl;
import com.jalrovik.findphone2.LogoutAfterVerifyTask;
import com.jalrovik.findphone2.LogoutResultCallback;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.navigation.BackHandleFragment;
import com.jalrovik.net.CallbackDelegate;
import com.jalrovik.safeverify.SafeBindFragment;
import com.jalrovik.safeverify.SafeChooseOneFragment;
import com.jalrovik.safeverify.SafeValidateSmsCodeFragment;
import com.jalrovik.safeverify.ResultDispatcher;
import com.jalrovik.safeverify.SafeVerifyActivityCallback;
import com.jalrovik.safeverify.SafeVerifyCallbackSetter;
import com.jalrovik.task.BindTaskRunnable;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.common2.CommonUtils;
import com.oplus.account.R;
import com.jalrovik.livedata.ResultLiveData;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.usercenter.old.BaseToolbarActivity;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a multi-step safe verification. It walks authList, where each Auth holds one or more
 * Details, and shows one fragment per step. Every outcome goes back through messenger via
 * CommonUtils, and the activity then finishes.
 */
public class SafeVerificationMainActivity2 extends BaseToolbarActivity implements SafeVerifyActivityCallback,
        SafeVerifyHostActivity, InnerBrowserCallback, ActivityCallback, FragmentHost {
    /**
     * This constant is compared with auth.detailSize: an Auth with zero details makes
     * showNextVerification return without showing anything.
     */
    public static final int NO_VALUE = 0;
    /** How many times this page has been created in this process. */
    public static int sLaunchCount;
    public UCVerifyResultEntity resultEntity;
    public Messenger messenger;
    public ArrayList<Fragment> fragments;
    /**
     * The default of 1 is replaced by the status result's value. Only the value 2 sends the end of
     * the flow into a logout request.
     */
    public int checkType = 1;
    /**
     * This token goes to every step fragment and web URL and is replaced on each successful step.
     * onCreate refuses to start when it is empty.
     */
    public String processToken;
    public List<SafeGetVerificationStatusProtocol.Auth> authList;
    /**
     * authIndex and detailIndex form the cursor into authList and into the current Auth's
     * detailList; both are advanced before a step is shown.
     */
    public int authIndex = 0;
    public int detailIndex = 0;
    //是否进入下一个Auth（前提是需要验证多项）。为true时，进行页面切换
    public boolean moveToNextAuth = false;
    //请求 logout 页面时的 ticketNo 临时缓存
    public String ticketNo = "";
    //Back时，记录详情的 Fragment
    public SafeGetVerificationStatusProtocol.Detail currentDetail;
    //Back时，记录是否是经过验证页面跳转而来
    public boolean isFromMultiFragment;
    //第一次进入验证页面
    public boolean isFirstPage = true;
    //新的校验流程（同时对应有新的注销流程）
    public boolean usePresenterFlow = true;
    //注销请求结果回调
    public final VerifyResultListener verifyCallback = new VerifyResultListener(this);
    public AcOldLogoutRepository viewModel;
    public AcHomeKeyDispacherHelper homeKeyHelper;
    /**
     * The presenter is created in onCreate. onDestroy releases its service binding, its pending
     * requests and its callbacks.
     */
    public FindPhoneLogoutControl verifyPresenter;
    public boolean checkResult;

    /**
     * This check guards each step. A null detail, or one without a pageUrl, sends a failed result
     * naming the operateType (or null) and finishes, so callers must return at once on false.
     * showNextVerification calls it for every step that is not choose-one, so native steps such as
     * validatePassword also need a pageUrl.
     */
    public final boolean validateDetail(SafeGetVerificationStatusProtocol.Detail detail) {
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            CommonUtils.sendFailedResult("Detail is null or page url is null.  operateType = "
                    + (detail == null ? null : detail.operateType), resultEntity, messenger);
            finish();
            return false;
        }
        return true;
    }

    /**
     * The method returns true when this activity consumed the back action. With one fragment, back
     * is consumed only if that fragment is visible and its interceptBack agrees. With several
     * fragments, the top one is removed and the one below is shown unless the top one intercepts;
     * true is returned either way, so back never leaves while a stack remains. A null or empty
     * list returns false, and callers then send cancel and finish.
     */
    public final boolean tryPopFragment() {
        if (fragments == null || fragments.size() == 0) {
            return false;
        }
        if (fragments.size() == 1) {
            Fragment toFragment = (Fragment) AuthCallbackHelper.elementFromEnd(fragments, 1);
            if (toFragment != null) {
                return isFragmentInteractive(toFragment);
            }
        } else {
            Fragment fragment = (Fragment) AuthCallbackHelper.elementFromEnd(fragments, 1);
            if (fragment != null && !isFragmentInteractive(fragment)) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                Fragment toFragment = (Fragment) AuthCallbackHelper.elementFromEnd(fragments, 2);
                ft.show(toFragment);
                ft.commitAllowingStateLoss();
                // The list is trimmed after the transaction so that the next back pops the newly
                // shown fragment.
                fragments.remove(fragment);
            }
            // fragments.size() > 1 返回true, 这样回退只是移除栈中的fragment.
            return true;
        }
        return false;
    }

    /**
     * The result is true only for a visible fragment that implements BackHandleFragment and whose
     * interceptBack returns true. In that case the fragment's own back handling wins over popping.
     */
    public final boolean isFragmentInteractive(Fragment fragment) {
        return fragment.isVisible() && fragment.getUserVisibleHint() && (fragment instanceof BackHandleFragment)
                && ((BackHandleFragment) fragment).interceptBack();
    }

    /**
     * Past the end of authList this method finishes the flow. Otherwise it shows the step at the
     * cursor and advances the cursor before the page appears.
     */
    public final void showNextVerification() {
        moveToNextAuth = false;
        //反馈最后一个Auth的结果
        if (authList.size() <= 0 || authIndex >= authList.size()) {
            // checkType 2 ends in a logout that carries the ticket from the last successful step.
            // The presenter flow binds the find-phone service first, and the other flow posts the
            // logout request directly.
            if (checkType == 2) {
                if (usePresenterFlow) {
                    // The ticket is read into a local so the callback and the bind task both
                    // capture the value stored by the last onVerifyResult.
                    String ticketNo = SafeVerificationMainActivity2.this.ticketNo;
                    showLoadingDialog(true);
                    FindPhoneLogoutControl verifyPresenter = this.verifyPresenter;
                    verifyPresenter.logoutCallback = new PairedCallbackAdapter(6, this, ticketNo);
                    verifyPresenter.lastCheckTime = System.currentTimeMillis();
                    // If the find-phone service cannot be bound, the result callback is invoked with false
                    // right away instead of waiting.
                    if (!verifyPresenter.bindFindPhoneService(this, new BindTaskRunnable(3, verifyPresenter, ticketNo))) {
                        LogoutResultCallback callback = verifyPresenter.logoutCallback;
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    requestLogoutAfterVerify(ticketNo);
                }
            } else {
                // Any other check type ends by observing the old token live data, and a dispatcher
                // bound to this activity handles what arrives.
                ResultDispatcher handler = new ResultDispatcher(this);
                OldTokenLiveDataProvider.getOldTokenLiveData().observe(this, new ResultCallback(7, this, handler));
            }
            return;
        }
        SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
        // An Auth that is null or has no details makes the method return here without sending a
        // result.
        if (auth == null || auth.detailList == null || auth.detailSize == NO_VALUE) {
            return;
        }
        // A choose-one Auth is shown as a single picker page for the whole Auth. The cursor
        // therefore jumps straight to detail 0 of the next Auth.
        if (auth.isChooseOne) {
            authIndex++;
            detailIndex = 0;
            moveToNextAuth = true;
            Fragment fragment = new SafeChooseOneFragment();
            Bundle args = new Bundle();
            args.putParcelable("intent_extra_safe_auth", auth);
            args.putParcelable("intent_extra_safe_auth", auth);
            showFragment(fragment, args, true);
        } else {
            // Example with detailSize 2: at detailIndex 0, detail 0 is shown and detailIndex
            // becomes 1 with moveToNextAuth false. The next success shows detail 1, resets
            // detailIndex to 0, increments authIndex and sets moveToNextAuth true.
            SafeGetVerificationStatusProtocol.Detail detail = auth.detailList.get(detailIndex);
            if (!validateDetail(detail)) {
                return;
            }
            if (detailIndex < auth.detailSize - 1) {
                detailIndex++;
                moveToNextAuth = false;
            } else {
                detailIndex = 0;
                authIndex++;
                moveToNextAuth = true;
            }
            // clearStack is true, so a step taken from the cursor starts a fresh list and back
            // navigation cannot return to earlier steps.
            dispatchDetail(detail, true, false);
        }
    }

    /**
     * resultEntity is marked as a success carrying the ticket before the request runs, so whatever
     * VerifyResultListener later sends carries these values. The task runs on the shared IO
     * executor with liveData, and verifyCallback observes that live data with this activity as
     * owner.
     */
    public final void requestLogoutAfterVerify(String ticketNo) {
        resultEntity.isSuccess = true;
        resultEntity.resultMessage = "Success";
        resultEntity.ticketNo = ticketNo;
        resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
        AcOldLogoutRepository viewModel = this.viewModel;
        int checkType = this.checkType;
        String packageName = getSourceInfo().getPackageName();
        Logger2.info("AcLogoutViewModel", "requestLogoutAfterVerifyPwd");
        ResultLiveData<String> liveData = new ResultLiveData<>();
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(
                new LogoutAfterVerifyTask(viewModel, ticketNo, checkType, packageName, liveData));
        liveData.observe(this, verifyCallback);
    }

    /**
     * The method adds the fragment over the container and only hides the previous top fragment, so
     * a later pop can show that fragment again. Nothing happens once the activity is finishing.
     */
    public final void showFragment(Fragment fragment, Bundle args, boolean clearStack) {
        if (isFinishing()) {
            return;
        }
        // a single auth with one step is not flagged as the last verification
        boolean isSingleVerification = false;
        // A flow with one Auth counts as single when that Auth is choose-one or has exactly one
        // detail.
        if (authList.size() == 1) {
            SafeGetVerificationStatusProtocol.Auth auth = authList.get(0);
            if (auth != null) {
                if (auth.isChooseOne) {
                    isSingleVerification = true;
                } else if (auth.detailList != null && auth.detailList.size() == 1) {
                    isSingleVerification = true;
                }
            }
        }
        // The flag depends on the cursor after it has advanced. With two Auths of two details
        // each, showing Auth 0 detail 1 leaves authIndex 1 and moveToNextAuth true, so no flag is
        // set. Showing Auth 1 detail 1 leaves authIndex 2, which takes the else branch and sets
        // the flag.
        if (!isSingleVerification && authIndex >= authList.size() - 1) {
            if (authIndex == authList.size() - 1) {
                if (!moveToNextAuth) {
                    SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
                    if (auth == null || auth.detailList == null || detailIndex >= auth.detailList.size() - 1) {
                        args.putBoolean("intent_extra_safe_is_last_verification_detail", true);
                    }
                }
            } else {
                args.putBoolean("intent_extra_safe_is_last_verification_detail", true);
            }
        }
        fragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first page appears without the slide-in animation. The pop animations are 0 in every
        // case.
        if (!isFirstPage) {
            ft.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, 0, 0);
        }
        if (fragments != null) {
            // The loop walks from the top of the list down and hides only the first visible
            // fragment it meets.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f != null && f.isVisible()) {
                    ft.hide(f);
                    break;
                }
            }
        }
        ft.add(R.id.container, fragment);
        ft.commitAllowingStateLoss();
        // clearStack only empties the list. Fragments already added stay hidden in the container,
        // but tryPopFragment can no longer reach them.
        if (clearStack && fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(fragment);
        if (isFirstPage) {
            isFirstPage = false;
        }
    }

    /**
     * operateType is mapped to a page. validatePassword goes to the password fragment, the three
     * validate types go to the SMS code fragment, and the bind and set types go to the bind
     * fragment. Any other type opens as a web page if it has a pageUrl; otherwise a failed result
     * is sent and the activity finishes. isFromMultiFragment is true when the detail comes through
     * onDetailLoaded rather than from the cursor.
     */
    public final void dispatchDetail(SafeGetVerificationStatusProtocol.Detail detail,
                                     boolean clearStack, boolean isFromMultiFragment) {
        if ("validatePassword".equals(detail.operateType)) {
            Fragment fragment = new FragmentSafeValidatePsw();
            // The page gets its requester through setOperateCallback.
            new AccountController((SafeVerifyCallbackSetter) fragment);
            // Only the password step records currentDetail and isFromMultiFragment, the values
            // that onSaveInstanceState writes.
            currentDetail = detail;
            this.isFromMultiFragment = isFromMultiFragment;
            Bundle args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detail);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            // Only the password page also receives checkType.
            args.putInt("intent_extra_safe_check_type", checkType);
            showFragment(fragment, args, clearStack);
        } else if ("validateEmergency".equals(detail.operateType)
                || "validateMobile".equals(detail.operateType)
                || "validateEmail".equals(detail.operateType)) {
            Fragment fragment = new SafeValidateSmsCodeFragment();
            new AccountController((SafeVerifyCallbackSetter) fragment);
            Bundle args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detail);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(fragment, args, clearStack);
        } else if ("bindMobile".equals(detail.operateType)
                || "bindEmail".equals(detail.operateType)
                || "setPassword".equals(detail.operateType)
                || "setEmergencyContact".equals(detail.operateType)) {
            Fragment fragment = new SafeBindFragment();
            new AccountController(fragment);
            Bundle args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detail);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(fragment, args, clearStack);
        } else {
            if (!TextUtils.isEmpty(detail.pageUrl)) {
                openWebDetail(detail, clearStack);
            } else {
                String msg = "cur user center can not support " + detail.operateType + ", and page url is null.";
                Logger2.logMessage(msg);
                CommonUtils.sendFailedResult(msg, resultEntity, messenger);
                finish();
            }
        }
    }

    /**
     * The method builds the page URL from pageUrl, processToken, contactId and the isVerify flag.
     * The separator before processToken is & when pageUrl already has a query and ? otherwise. For
     * example, for "p?a=1" the parameters follow "&", and for "p" they start a new query.
     */
    public final void openWebDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean clearStack) {
        if (!validateDetail(detail)) {
            return;
        }
        String pageUrl = detail.pageUrl;
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains("?")) {
                pageUrl = Fido2Helper.appendTwo(MiscCompatUtils.concatToBuilder(pageUrl, "&processToken=")
                        .append(processToken)
                        .append("&contactId="), detail.contactId, "&isVerify=true");
            } else {
                pageUrl = Fido2Helper.appendTwo(MiscCompatUtils.concatToBuilder(pageUrl, "?processToken=")
                        .append(processToken)
                        .append("&contactId="), detail.contactId, "&isVerify=true");
            }
        }
        String showInfo = detail.showInfo;
        Fragment fragment = new FragmentSecurityWebViewLoading();
        Bundle args = new Bundle();
        args.putString("web_view_init_url", pageUrl);
        args.putString("key_js_show_info", showInfo);
        showFragment(fragment, args, clearStack);
    }

    @Override
    public final void showLoading() {
        showLoadingDialog(false);
    }

    @Override
    public final void hideLoading() {
        hideLoadingDialog();
    }

    /** Shows the message and keeps the page open for another try. */
    public final void showErrorMessage(String message) {
        hideLoadingDialog();
        ToastHelper.showToast(this, message);
    }

    /**
     * On failure, ticketNo carries a result code or a message instead of a ticket. The
     * token-invalid and cancel codes get their own localized result, and any other text is sent as
     * the failure reason. Every failure path finishes the page.
     */
    @Override
    public final void onVerifyResult(String processToken, String ticketNo, boolean isSuccess) {
        if (isSuccess) {
            // Both values are stored before advancing because the next step's arguments and the
            // final logout read them.
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            showNextVerification();
        } else {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(ticketNo)) {
                CommonUtils.sendTokenInvalidResult(getString(R.string
                        .ac_string_diff_uc_safe_verification_validate_result_token_invalid), resultEntity, messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(ticketNo)) {
                CommonUtils.sendCancelResult(getString(R.string
                        .ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
            } else {
                CommonUtils.sendFailedResult(ticketNo, resultEntity, messenger);
            }
            finish();
        }
    }

    /** A web step's result: its ticket passes the step, else its message is the failure code or text. */
    @Override
    public final void onVerifyResult(boolean success, String ticketNo, String message) {
        // The current processToken is kept because a web step returns no new one.
        onVerifyResult(processToken, success ? ticketNo : message, success);
    }

    /** The web page is done with: back to the step before. */
    @Override
    public final void onCallback() {
        onBackRequested();
    }

    @Override
    public final void onAbnormalParameter() {
        CommonUtils.sendFailedResult("abnormal parameter.", resultEntity, messenger);
        finish();
    }

    @Override
    public final void onTitleChanged(String title) {
        toolbar.setTitle(title);
    }

    /**
     * The method dismisses the dialog tracked by dialogId, resetting the id first and only logging
     * any removal error. It then returns true if there is no network, after showing a toast. A
     * finishing activity always gets false.
     */
    @Override
    public final boolean shouldRequestVerifyStatus() {
        boolean isNoNetwork = false;

        int id = dialogId;
        try {
            dialogId = 0;
            removeDialog(id);
        } catch (Exception e) {
            Logger2.exception(e);
        }
        if (!isFinishing() && !NetworkChecker.isNetworkAvailable(this)) {
            ToastHelper.showToastRes(this, R.string.ac_string_network_status_tips_no_connect);
            isNoNetwork = true;
        }
        return isNoNetwork;
    }

    @Override
    public final void showDetail(SafeGetVerificationStatusProtocol.Detail detail) {
        // clearStack is false, so the web page goes on top of the current step and back returns to
        // that step.
        openWebDetail(detail, false);
    }

    @Override
    public final void onBackRequested() {
        onBackPressed();
    }

    @Override
    public final void startFragment(FragmentSecurityWebViewLoading fragment, Bundle args) {
        // The page is pushed without clearing the stack, and the keyboard left open by the
        // previous step is hidden.
        showFragment(fragment, args, false);
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public final void onDetailLoaded(SafeGetVerificationStatusProtocol.Detail detail) {
        // A detail picked inside a step page is pushed on the current stack and marked as coming
        // from a multi-item page. The cursor does not move.
        dispatchDetail(detail, false, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLaunchCount++;

        viewModel = ViewModelProviders.of(this, null).get(AcOldLogoutRepository.class);

        // The entity starts with the cancel code and message. Later send calls and
        // requestLogoutAfterVerify update it.
        resultEntity = new UCVerifyResultEntity("", "", false, getString(R.string
                .ac_string_diff_uc_safe_verification_validate_result_cancel), "",
                "VERIFY_RESULT_CODE_CANCEL");
        Intent intent = getIntent();
        UCVerifyRequestEntity reqEntity = intent.getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult =
                intent.getParcelableExtra("intent_extra_safe_status_result");
        // A missing status result, authList or request aborts the flow with a failed result and
        // finishes the activity.
        if (statusResult == null || statusResult.authList == null || reqEntity == null) {
            CommonUtils.sendFailedResult("传入参数异常", resultEntity, messenger);
            finish();
        } else {
            authList = statusResult.authList;
            processToken = statusResult.processToken;
            checkType = statusResult.checkType;
            messenger = reqEntity.messenger;
            // An empty processToken also aborts, because every step and web URL carries it.
            if (TextUtils.isEmpty(processToken)) {
                CommonUtils.sendFailedResult("传入参数异常", resultEntity, messenger);
                finish();
            } else {
                // The list is created only on this path, before the first showNextVerification
                // pushes a step onto it.
                fragments = new ArrayList<>();
                resultEntity.requestCode = reqEntity.requestCode;
                resultEntity.operateKey = reqEntity.operateKey;
                showNextVerification();
            }
        }
        homeKeyHelper = new AcHomeKeyDispacherHelper(this);
        homeKeyHelper.register(this);

        // Back first tries tryPopFragment. Only when that returns false is cancel sent and the
        // page finished.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!tryPopFragment()) {
                    CommonUtils.sendCancelResult(getString(R.string
                            .ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
                    finish();
                }
            }
        });
        verifyPresenter = new FindPhoneLogoutControl(this, new CallbackDelegate(this));
        // The connection gets this activity as its context, and onDestroy sets it back to null.
        verifyPresenter.serviceConnection.context = this;
    }

    @Override
    public final void onDestroy() {
        // Before super.onDestroy, everything the presenter holds is released: the service is
        // unbound, pending requests are dropped, and the connection context and all three
        // callbacks are nulled, so nothing refers back to the destroyed activity.
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        FindPhoneLogoutControl verifyPresenter = this.verifyPresenter;
        if (verifyPresenter != null) {
            verifyPresenter.unbindService(this);
            if (verifyPresenter.pendingRequests != null) {
                verifyPresenter.pendingRequests.clear();
                verifyPresenter.pendingRequests = null;
            }
            verifyPresenter.serviceConnection.onConnectedCallback = null;
            verifyPresenter.serviceConnection.context = null;
            verifyPresenter.logoutCallback = null;
            verifyPresenter.verifyPwdCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home and the cancel action share the back logic: pop if possible, else send
        // cancel and finish. Both are always reported as handled.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            if (!tryPopFragment()) {
                CommonUtils.sendCancelResult(getString(R.string
                        .ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the four keys written by onSaveInstanceState are read back, and each is applied
        // only if present.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
                currentDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
                processToken = savedInstanceState.getString("intent_extra_safe_process_token");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
                isFromMultiFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
                checkType = savedInstanceState.getInt("intent_extra_safe_check_type");
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent_extra_safe_detail", currentDetail);
        outState.putString("intent_extra_safe_process_token", processToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        // The last-verification flag is always saved as true, whatever the current step.
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }

}
