/*
 * Runs one of many small deferred actions, chosen by taskId, against a single target object that
 * each case casts to the type it expects. Most cases make one call (finish an activity, cancel a
 * Future, notify callbacks, record a trace event), and several do nothing. Case 6 exchanges a
 * login ticket for a token, sends trace events before and after the call, and posts the outcome to
 * the view model. The default case, reached by id 28 from the second constructor, rebuilds the
 * user-center item list from grouped item ids, applies red-dot state, and posts the list. Both
 * fields are fixed at construction, so an instance always repeats the same action.
 */
package com.jalrovik.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.stepper.COUIStepperView;
import com.garberex.appcompat.toolbar.userfollow.COUIUserFollowView;
import com.customer.feedback.sdk.widget.ContainerView;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.accountstrategy.ClearNPStrategy;
import com.jalrovik.accountstrategy.AccountTask;
import com.jalrovik.app.AppCommon;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.callback.ChangeCallback;
import com.jalrovik.callbacks.CallbackRegistry;
import com.jalrovik.chainerror.ChainErrors;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.device.WifiInfoHelper;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.eventbus.EventBus;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.opauth.OpAuthEventObserver;
import com.jalrovik.opauth.OpAuthEventRegistrar;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.redpoint.RedPointManager;
import com.jalrovik.refresh.AcRefreshTipsFragment;
import com.jalrovik.refresh.RefreshListener;
import com.jalrovik.stepper.StepperValue;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.router.Router;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.device.OnlineDeviceCounter;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one deferred task against its target; {@code taskId} selects the task.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Object the selected case acts on. It is typed as Object and cast only inside run, so a
     * target that does not match its taskId fails with ClassCastException when the task runs, not
     * when it is built.
     */
    public final Object target;
    /**
     * Selects the branch in run. Ids 0 to 27 have their own cases, and any other value, including
     * 28 and negatives, falls to the default user-center branch.
     */
    public final int taskId;

    /**
     * Nothing is checked here. The caller must pair each id with a target of the type that case
     * casts to.
     */
    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(taskId) {
            case 0:
                ((PendingViewAction) target).perform();
                break;
            case 1:
                {
                    // Builds the exit_account_remind view event from the fragment's remindInfo.
                    // The find-phone status becomes text through switchStatusText, and both
                    // booleans become strings through appendBoolean.
                    AcLogoutRemindFragment fragment = (AcLogoutRemindFragment) target;
                    String findPhone = AccountUtils.switchStatusText(fragment.remindInfo.findPhoneStatus);
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    AcSourceInfo sourceInfo = fragment.getSourceInfo();
                    String fromId = fragment.remindInfo.fromId;
                    String freePassword = MiscCompatUtils.appendBoolean(new StringBuilder(), fragment.remindInfo.freePwd, "");
                    StringBuilder builder = new StringBuilder();
                    // acct_valid is the negation of LogoutContext.isTokenInvalid(). A token
                    // reported as invalid is therefore logged as acct_valid false.
                    String accountValid = MiscCompatUtils.appendBoolean(builder, !LogoutContext.isTokenInvalid(), "");
                    // newMap seeds the map with the log_tag and event_id pairs plus a numeric
                    // argument passed through unchanged. Every other field is added by the put
                    // calls that follow.
                    HashMap map = TraceMaps.newMap("log_tag", "account_exist", 7, "event_id", "exit_account_remind");
                    map.put("type", "view");
                    map.put("from_id", fromId);
                    map.put("free_pd", freePassword);
                    map.put("find_phone", findPhone);
                    map.put("acct_valid", accountValid);
                    // The map is wrapped with Collections.unmodifiableMap, so the trace manager
                    // receives a read-only view and cannot add to or change the fields.
                    traceManager.event(sourceInfo, null, Collections.unmodifiableMap(map));
                    break;
                }
            case 2:
            case 3:
                // CameraX's own capture session and camera run these steps themselves.
                break;
            case 4:
                // Hands the fragment to its own static runPendingAction helper; no other work is
                // done here.
                AcLoginRecordPanelFragment.runPendingAction((AcLoginRecordPanelFragment) target);
                break;
            case 5:
                // Lottie's LottieTask hands its result to its listeners itself (its private notifyListeners).
                break;
            case 6:
                {
                    // Exchanges the ticket from a finished login/register process for a token. It
                    // sends a start trace, makes the exchange call, sends a result trace, logs,
                    // and posts a TicketLoginResult. The login type id is read here, before the
                    // call, because only the success branch saves it.
                    LoginRegisterViewModel viewModel = (LoginRegisterViewModel) this.target;
                    String loginRegisterTypeId = viewModel.startParam.getLoginRegisterTypeId();
                    LoginRegisterProcessResult loginRegisterProcessResult = viewModel.processResult;
                    String str = loginRegisterProcessResult.getProcessToken();
                    // The process token and the ticket both come from processResult. They are
                    // packed into a TicketLoginBean and read back from it for the ticket2Token
                    // call.
                    String str2 = loginRegisterProcessResult.getCompleteProcessData().getTicket();
                    TicketLoginBean ticketLoginBean = new TicketLoginBean(str, str2);
                    AppHelper.logLoginInfo("LoginRegisterCommViewModel", viewModel.startParam, "ticket2Token start");
                    ILoginRegisterStartParam loginRegisterStartParam = viewModel.startParam;
                    String mainType = loginRegisterStartParam.getLoginRegisterTypeId();
                    String verifyType = viewModel.startParam.validateType();
                    // real_flow is derived from isRegisteredUser through
                    // LoginRegisterTrace.loginOrRegister. The same derivation is repeated for the
                    // result event so both events carry matching flow values.
                    String realFlow = LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser());
                    HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id", "");
                    map.put("type", "background");
                    map.put("main_type", mainType);
                    map.put("verify_type", verifyType);
                    // putAndSend adds the real_flow entry and passes the map on with the start
                    // parameter. The result event below is finished through the same helper.
                    AuthCallbackHelper.putAndSend(map, "real_flow", realFlow, map, loginRegisterStartParam);
                    Application application = viewModel.getApplication();
                    ILoginRegisterStartParam startParam = viewModel.startParam;
                    LoginRegisterSourceInfo sourceInfo = startParam.getSourceInfo();
                    HashMap<String, String> headers = new HashMap<>();
                    // The X-Sys-Wifissid header is added only when shouldSkipWifiSsid returns
                    // false. Otherwise the request goes out with an empty header map.
                    if (!WifiInfoHelper.shouldSkipWifiSsid()) {
                        // getWifiSsid is told whether Wi-Fi is currently connected, using the
                        // application context held by AppCommon.
                        String wifiSsid = DeviceInfoUtil.getWifiSsid(NetworkChecker.isWifiConnected(AppCommon.Holder.INSTANCE.context));
                        String encodedSsid;
                        try {
                            // The SSID is URL-encoded as UTF-8 so characters outside the
                            // header-safe set can travel in the header. If encoding throws, the
                            // failure is logged and the header is still added, with an empty
                            // value.
                            encodedSsid = URLEncoder.encode(wifiSsid, StandardCharsets.UTF_8.name());
                        } catch (Exception e) {
                            Logger2.error("AccountLoginRepo", "encode  fail " + e.getLocalizedMessage());
                            encodedSsid = "";
                        }
                        headers.put("X-Sys-Wifissid", encodedSsid);
                    }
                    // ticket2Token returns the response object directly, so run waits here for the
                    // exchange to finish. The source info is unwrapped from the start parameter's
                    // LoginRegisterSourceInfo.
                    AcNetResponse<AcTicket2TokenResponse, Object> response = AcTokenManager.getInstance()
                            .ticket2Token(headers, sourceInfo.getSourceInfo(), ticketLoginBean.getProcessToken(), ticketLoginBean.getTicket());
                    TicketLoginResult result;
                    // There are three outcomes. A failed response becomes an error built by
                    // ChainErrors.fromResponse from TICKET_TO_TOKEN_FAIL. A successful response
                    // without data becomes TICKET_TO_TOKEN_DATA_NULL. Only a successful response
                    // with data stores the login type id and yields SUCCESS.
                    if (!response.isSuccess()) {
                        LoginRegisterChainError error = ChainErrors.fromResponse(ChainErrors.TICKET_TO_TOKEN_FAIL, response);
                        AppHelper.logError("AccountLoginRepo", startParam, "" + error);
                        result = new TicketLoginResult(error);
                    } else if (response.getData() == null) {
                        AppHelper.logError("AccountLoginRepo", startParam, "ticket2Token userInfo is null");
                        result = new TicketLoginResult(ChainErrors.TICKET_TO_TOKEN_DATA_NULL);
                    } else {
                        // Saves the type id captured at the start of the case under
                        // key_last_login_type_id. This happens only on a full success.
                        AccountPrefs.putValue(application, "key_last_login_type_id", loginRegisterTypeId);
                        result = new TicketLoginResult(ChainErrors.SUCCESS);
                    }
                    // The result event repeats main_type, verify_type and real_flow, read again
                    // from the view model. It adds result_id plus the server code, inner code and
                    // inner message taken from the chain error.
                    ILoginRegisterStartParam resultParam = viewModel.startParam;
                    String resultMainType = resultParam.getLoginRegisterTypeId();
                    String resultVerifyType = viewModel.startParam.validateType();
                    String resultRealFlow = LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser());
                    LoginRegisterChainError loginRegisterChainError = result.getLoginRegisterChainError();
                    String resultId = LoginRegisterTrace.resultName(loginRegisterChainError.isSuccess());
                    // String.valueOf turns the codes and message into text. A null message is
                    // logged as the text "null" rather than omitted.
                    String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                    String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                    String errorMsg = String.valueOf(loginRegisterChainError.getInnerErrorMsg());
                    HashMap resultMap = TraceMaps.newMap("log_tag", "account_login_register", 10, "event_id", "");
                    resultMap.put("type", "background");
                    resultMap.put("main_type", resultMainType);
                    resultMap.put("verify_type", resultVerifyType);
                    resultMap.put("real_flow", resultRealFlow);
                    resultMap.put("result_id", resultId);
                    resultMap.put("server_error_code", serverErrorCode);
                    resultMap.put("error_code", errorCode);
                    AuthCallbackHelper.putAndSend(resultMap, "error_msg", errorMsg, resultMap, resultParam);
                    AppHelper.logLoginInfo("LoginRegisterCommViewModel", viewModel.startParam,
                            "ticket2Token result ticketLoginResult " + result.getLoginRegisterChainError());
                    // The result is posted only after both trace events and the log line.
                    // Observers of ticketResult therefore see it after the trace has been sent.
                    viewModel.ticketResult.postValue(result);
                    break;
                }
            case 7:
                {
                    // Library internal: the cloud kit SDK stores its own track event (its track
                    // entity and provider), out of reach.
                    // ContentValues values = CloudTrackEntity.parseTrackEvent((CloudTrackEvent) target);
                    // if (values != null) {
                    //     try {
                    //         AppCommon.Holder.INSTANCE.context.getContentResolver().insert(CloudTrackProvider.getTrackUri(), values);
                    //     } catch (Exception e) {
                    //         CloudLog.error("CloudTrackUtils", "insert exception\uff1a" + e);
                    //     }
                    // }
                    break;
                }
            case 8:
                {
                    // Shows the bar at once by setting its visibility directly.
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) target;
                    System.currentTimeMillis();
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                }
            case 9:
                // The cloud-config SDK's controller runs this step itself (its synthetic accessor a).
                break;
            case 10:
                {
                    // Library internal: the feedback SDK's load task shows its own container (its
                    // minified state call), out of reach.
                    // ContainerView containerView = ((FeedbackLoadTask) this.target).host.containerView;
                    //
                    // if (containerView != null) {
                    //     containerView.b(1);
                    // }

                    return;
                }
            case 11:
            case 12:
                // CameraX's image analysis and surface request do these themselves.
                break;
            case 13:
            case 14:
                // CameraX's preview view updates itself.
                break;
            case 15:
                {
                    COUIStepperView stepperView = (COUIStepperView) this.target;
                    // The haptic constant and flag are passed through as they stand. The stepper
                    // value then drops by one unit: with a value of 10 and a unit of 2, setValue
                    // receives 8.
                    stepperView.performHapticFeedback(308, 0);
                    StepperValue stepperValue = stepperView.a;
                    stepperValue.setValue(stepperValue.value - stepperView.getUnit());
                    break;
                }
            case 16:
                // Calls every callback in the registry's list, in iteration order, on the thread
                // running this task.
                for (ChangeCallback callback : ((CallbackRegistry) target).callbacks) {
                    callback.invoke();
                }
                break;
            case 17:
                ((FragmentActivity) target).finish();
                break;
            case 18:
                ((java.util.concurrent.Future) this.target).cancel(true);
                break;
            case 19:
                {
                    // Continues a ticket-login callback for the refresh-tips fragment. The isAdded
                    // check comes first because requireActivity, used in the other branch, throws
                    // IllegalStateException when the fragment is not attached.
                    RefreshListener refreshListener = (RefreshListener) this.target;
                    AcRefreshTipsFragment fragment = refreshListener.fragment;
                    boolean added = fragment.isAdded();
                    AcSourceInfo sourceInfo = refreshListener.sourceInfo;
                    if (!added) {
                        Logger2.warn("RefreshTokenDispatchFragment,", "ticketLogin callback ,isAdded = false");
                        // When the fragment is detached, the flow ends with an error result whose
                        // reason is activity_finished, tagged with the listener's source info.
                        fragment.finishWithResult(AcBroadcastResult.createError(30001002, "not start check nopwd"), "activity_finished", sourceInfo);
                    } else {
                        // When the fragment is attached, an event is traced first. The fragment's
                        // strategy, its activity and the listener's callback are then handed to an
                        // AccountTask.
                        TraceManager.Holder.INSTANCE.event(sourceInfo, null, TraceMaps.eventMap(""));
                        ClearNPStrategy strategy = fragment.dispatcherStrategy;
                        FragmentActivity activity = fragment.requireActivity();
                        // AccountTask runs on the shared executor, not on this thread. The
                        // callback is cast to AcRefreshTipsFragment.TicketCallback and must be of
                        // that type.
                        ExecutorProvider.Holder.INSTANCE.executor
                                .execute(new AccountTask(strategy, activity,
                                        (AcRefreshTipsFragment.TicketCallback) refreshListener.callback, sourceInfo, 0));
                    }
                    break;
                }
            case 20:
                // The cloud-config SDK's retry policy runs this step itself (its synthetic accessor a).
                break;
            case 21:
                {
                    // Activity.getWindow can return null when no window is attached yet. In that
                    // case the background is simply left unchanged.
                    Window window = ((Activity) this.target).getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.bootreg_page_background_color);
                    }
                    break;
                }
            case 22:
                // Delegates the state refresh to ButtonStateHelper.updateState.
                ButtonStateHelper.updateState((ButtonStateHelper) this.target);
                break;
            case 23:
                // Stores the current time under a key that ends with the primary token's ssoid, so
                // each account keeps its own last-shown time. It relies on queryPrimaryToken
                // returning a token.
                AccountPrefs.putValue(((AcUserSettingSafeInsideActivity) target),
                        CallbackAdapter.concatStrings("key_setting_safe_red_last_show_time_", AcTokenDbManager.queryPrimaryToken().getSsoid()),
                        System.currentTimeMillis());
                break;
            case 24:
                // CameraX's DefaultSurfaceProcessor releases itself (its private release step).
                break;
            case 25:
                {
                    OpAuthEventRegistrar registrar = (OpAuthEventRegistrar) this.target;
                    // Subscribes a new OpAuthEventObserver, wrapping the registrar, to the
                    // EVENT_TYPE_OP_AUTH channel with observeForever. Each run of this task adds
                    // one more observer.
                    EventBus.Holder.INSTANCE.get("EVENT_TYPE_OP_AUTH").observeForever(new OpAuthEventObserver(0, registrar));
                    break;
                }
            case 26:
                // CameraX's dual surface processor closes its own edges.
                break;
            case 27:
                // Delegates to the view's static helper d.
                COUIUserFollowView.d((COUIUserFollowView) target);
                break;
            default:
                {
                    // Rebuilds the user-center list. Each id in the counter's itemGroups yields
                    // zero or more item beans, and the beans are appended in group and id order.
                    // Red-dot state is then filled in and the whole list is posted to
                    // itemsLiveData.
                    UserCenterViewModel viewModel = (UserCenterViewModel) target;
                    // When not logged in, the state is reset before the list is built: the device
                    // count becomes 0, isLoggedOut is set, tips are cleared and setUserInfo
                    // receives null. Items below therefore read cleared counter state.
                    if (!viewModel.isLogin()) {
                        Logger2.debug("AcUserCenterViewModel", "initData is not login ");
                        viewModel.onlineDeviceCounter.onlineDeviceCount.set(0);
                        viewModel.isLoggedOut = true;
                        viewModel.onlineDeviceCounter.tipsData = null;
                        viewModel.setUserInfo(null);
                    }

                    long startTime = System.currentTimeMillis();
                    OnlineDeviceCounter counter = viewModel.onlineDeviceCounter;
                    // Login state and user info are read once here. Every item built in this pass
                    // uses this same snapshot, even if the view model changes while the loop runs.
                    boolean isLogin = viewModel.isLogin();
                    AcUserInfo userInfo = viewModel.userInfo;
                    ArrayList outList = new ArrayList<>();
                    int group = 0;
                    // The outer loop walks the groups and the inner loop walks the item ids of one
                    // group. The loop ends when group reaches itemGroups.length, so an empty
                    // itemGroups yields an empty list.
                    while (true) {
                        int[][] itemGroups = counter.itemGroups;
                        if (group >= itemGroups.length) {
                            break;
                        }
                        for (int itemId : itemGroups[group]) {
                            // The position index is the group number times 100. Group 2 gives 200,
                            // and service rows in case -311 add their service-group position to
                            // this, so group 2, service group 1 gives 201.
                            int index = group * 100;
                            // A fresh list is used for each item id and appended to outList at the
                            // end. Ids that add nothing leave no gap in the output.
                            ArrayList groupItems = new ArrayList<>();
                            boolean showOmojiInHeader = counter.showOmojiInHeader;
                            boolean omojiEnabled = counter.omojiEnabled;
                            String userSsoid = "";
                            boolean showToolEntries = counter.showToolEntries;
                            boolean isLiteMode = counter.isLiteMode;
                            Context context = counter.context;
                            switch (itemId) {
                                case -314:
                                    // The customer-service row needs both the showCustomerService
                                    // flag and a logged-in user.
                                    if (counter.showCustomerService && isLogin) {
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.iconRes = R.drawable.ac_userinfo_contact_customer;
                                        bean.title = context.getString(R.string.ac_string_contact_customer_service);
                                        groupItems.add(bean);
                                    }
                                    break;
                                case -313:
                                    {
                                        AcTipsDataResponse tipsResponse = counter.tipsData;
                                        // The tips row appears only when tipsData exists and has a
                                        // non-empty title. The title becomes the summary and the
                                        // row is drawn without an icon.
                                        if (tipsResponse != null && !TextUtils.isEmpty(tipsResponse.getTitle())) {
                                            String title = counter.tipsData.getTitle();
                                            AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                            bean.summary = title;
                                            bean.isShowIcon = false;
                                            groupItems.add(bean);
                                        }
                                        break;
                                    }
                                case -312:
                                    {
                                        String headerSsoid = userInfo == null ? "" : userInfo.getSsoid();
                                        boolean omojiSupported = omojiEnabled && AvatarUploadPicker.isOmojiBgEnabled(context, headerSsoid);
                                        // The header shows the omoji background only when three
                                        // things hold: showOmojiInHeader, omojiEnabled, and the
                                        // AvatarUploadPicker check for this ssoid.
                                        boolean showOmojiBg = showOmojiInHeader && omojiSupported;
                                        AcUserCenterHeaderItemBean bean = new AcUserCenterHeaderItemBean(itemId, index);
                                        // With no user info, every text field of the header is
                                        // blanked and isLogin is false. The omoji flag is still
                                        // copied, so it follows the same rule as for a logged-in
                                        // user.
                                        if (userInfo == null) {
                                            bean.ssoid = "";
                                            bean.omojiBgUrl = "";
                                            bean.userName = "";
                                            bean.accountName = "";
                                            bean.avatarUrl = "";
                                            bean.isShowOmojiBg = showOmojiBg;
                                            bean.isLogin = false;
                                        } else {
                                            bean.avatarUrl = userInfo.getAvatarUrl();
                                            bean.userName = userInfo.getUserName();
                                            bean.accountName = userInfo.getAccountName();
                                            bean.omojiBgUrl = userInfo.getOmojiVideoUrl();
                                            bean.ssoid = userInfo.getSsoid();
                                            bean.isShowOmojiBg = showOmojiBg;
                                            bean.isLogin = true;
                                        }
                                        groupItems.add(bean);
                                        break;
                                    }
                                case -311:
                                    {
                                        String ssoid;
                                        if (userInfo != null) {
                                            ssoid = userInfo.getSsoid();
                                        } else {
                                            ssoid = "";
                                        }
                                        long inTime = System.currentTimeMillis();
                                        ArrayList serviceItems = new ArrayList<>();
                                        // Service rows come from JSON cached in AccountPrefs under
                                        // a key suffixed with the ssoid. If that value is empty,
                                        // only a log line is written and the case adds no rows.
                                        String jsonServerList = AccountPrefs.getValue(context, "AcUserCenterFragment_serviceConigData" + ssoid, "");
                                        if (!TextUtils.isEmpty(jsonServerList)) {
                                            List serviceGroups = JsonUtils.parseList(ServiceListResultBean.ServiceGroup.class, jsonServerList);
                                            for (int groupIndex = 0; groupIndex < serviceGroups.size(); groupIndex++) {
                                                List<ServiceListResultBean.Server> serviceList = ((ServiceListResultBean.ServiceGroup) serviceGroups.get(groupIndex))
                                                        .getServiceList();
                                                // Service groups whose list is null or empty are
                                                // skipped.
                                                if (CommonUtils.isEmpty(serviceList)) {
                                                    continue;
                                                }
                                                for (int serverIndex = 0; serverIndex < serviceList.size(); serverIndex++) {
                                                    ServiceListResultBean.Server server = serviceList.get(serverIndex);
                                                    Logger2.info("UserCenterHelper", "server.getServiceMark()  " + server.getServiceMark());
                                                    // A service is kept only if isServiceEnabled allows
                                                    // its serviceMark for this ssoid and its link check
                                                    // below passes.
                                                    if (counter.isServiceEnabled(server.getServiceMark(), ssoid)) {
                                                        AcLinkInfoResponse linkInfo = server.linkInfo;
                                                        // a link is usable unless every native target is missing or reports itself empty
                                                        boolean linkAvailable;
                                                        // The labeled block sets linkAvailable. A null
                                                        // linkInfo, a null detail list, or an empty detail
                                                        // list gives false. Otherwise the first detail that
                                                        // is not NATIVE, or is NATIVE with an installed
                                                        // package not marked empty, gives true. Example: a
                                                        // NATIVE entry for a missing package followed by any
                                                        // non-NATIVE entry results in true.
                                                        linkCheck: {
                                                            if (linkInfo != null) {
                                                                List<AcLinkInfoResponse.LinkDetail> linkDetails = linkInfo.linkDetail;
                                                                if (linkDetails != null) {
                                                                    for (AcLinkInfoResponse.LinkDetail linkDetail : linkDetails) {
                                                                        String linkType = linkDetail.linkType;
                                                                        if (TextUtils.equals("NATIVE", linkType)) {
                                                                            if (TextUtils.isEmpty(linkDetail.packageName)
                                                                                    || !AppInfoUtil.hasAPK(context, linkDetail.packageName)) {
                                                                                continue;
                                                                            }
                                                                            // Missing package meta-data counts as not empty, so
                                                                            // an installed NATIVE target with no meta-data is
                                                                            // accepted.
                                                                            BaseBundle bundle = ConfigUtils.getMetaData(context, linkDetail.packageName);
                                                                            if (bundle != null
                                                                                    ? bundle.getBoolean("is_empty", false)
                                                                                    : false) {
                                                                                continue;
                                                                            }
                                                                        }
                                                                        linkAvailable = true;
                                                                        break linkCheck;
                                                                    }
                                                                }
                                                            }
                                                            linkAvailable = false;
                                                        }
                                                        if (linkAvailable) {
                                                            // The row index is the item index plus the
                                                            // service-group position. Group 1 and service group
                                                            // 3 give 103, and every service in one service group
                                                            // shares that index.
                                                            AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index + groupIndex);
                                                            bean.title = server.getServiceName();
                                                            bean.iconUrl = server.getImgUrl();
                                                            // The summary falls back to serviceDetail when
                                                            // summary is empty. subSummary is replaced by an
                                                            // empty string when missing, so it is never left
                                                            // null.
                                                            bean.summary = !TextUtils.isEmpty(server.getSummary())
                                                                    ? server.getSummary() : server.getServiceDetail();
                                                            bean.subSummary = TextUtils.isEmpty(server.getSubSummary())
                                                                    ? "" : server.getSubSummary();
                                                            bean.nodeId = server.getNodeId();
                                                            bean.linkInfo = server.getLinkInfo();
                                                            serviceItems.add(bean);
                                                        }
                                                    }
                                                }
                                            }
                                            Logger2.debug("UserCenterHelper", "getCacheServiceList for total " + (System.currentTimeMillis() - inTime) + "");
                                        } else {
                                            Logger2.info("UserCenterHelper", "local serviceGruop is null~~");
                                        }
                                        groupItems.addAll(serviceItems);
                                        break;
                                    }
                                case -310:
                                    // The logout row is added only for a logged-in user.
                                    if (isLogin) {
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.title = context.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
                                        groupItems.add(bean);
                                    }
                                    break;
                                case -309:
                                    if (showToolEntries && AppInfoUtil.isPkgExistAndEnabled(context, UrlPathUtils.resolve(""))) {
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.iconRes = R.drawable.ac_userinfo_zen;
                                        bean.title = AppInfoUtil.getAppName(context, UrlPathUtils.resolve(""));
                                        groupItems.add(bean);
                                    }
                                    break;
                                case -308:
                                    if (showToolEntries && AppInfoUtil.isPkgExistAndEnabled(context, UrlPathUtils.resolve(""))) {
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.iconRes = R.drawable.ac_userinfo_rcc;
                                        bean.title = context.getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);
                                        groupItems.add(bean);
                                    }
                                    break;
                                case -307:
                                    if (!isLiteMode && isLogin) {
                                        // The row is built only when not in lite mode and logged
                                        // in. The device count picks the plural form and also
                                        // fills the number: for 3 devices, getQuantityString
                                        // chooses the form for 3 and inserts 3.
                                        int deviceCount = counter.onlineDeviceCount.get();
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.nodeId = "id_reddot_online_device";
                                        bean.iconRes = R.drawable.ac_userinfo_icon_device;
                                        bean.summary = context.getResources()
                                                .getQuantityString(R.plurals.ac_string_setting_guide_device_count, deviceCount,
                                                Integer.valueOf(deviceCount));
                                        bean.title = context.getString(R.string.ac_string_userinfo_user_login_status_manager_device_title);
                                        bean.deviceCount = deviceCount;
                                        groupItems.add(bean);
                                    }
                                    break;
                                case -306:
                                    {
                                        if (userInfo != null) {
                                            userSsoid = userInfo.getSsoid();
                                        }
                                        boolean omojiSupported = omojiEnabled && AvatarUploadPicker.isOmojiBgEnabled(context, userSsoid);
                                        // The omoji row appears in the list only when the header
                                        // is not showing omoji and omoji is supported. Case -312
                                        // handles the opposite flag, so the omoji entry never
                                        // shows in both places in one pass.
                                        if (!showOmojiInHeader && omojiSupported) {
                                            AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                            bean.nodeId = "";
                                            bean.title = context.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title);
                                            bean.iconRes = R.drawable.ac_userinfo_icon_omoji;
                                            groupItems.add(bean);
                                        }
                                        break;
                                    }
                                case -305:
                                    {
                                        // The business config is loaded before bizConfig is read.
                                        // Cases -305, -304 and -303 each trigger their own load
                                        // call.
                                        counter.loadBizConfig(context, false);
                                        if (userInfo != null) {
                                            userSsoid = userInfo.getSsoid();
                                        }
                                        // Which service switch is checked depends on whether the
                                        // router finds the user-info provider. If it does,
                                        // familySharingStatus is checked; if not, cloudStatus is
                                        // checked. Either way the config must also support family
                                        // sharing.
                                        boolean hasUserInfoProvider = Router.build("/user_info/user_info/provider").navigation() != null;
                                        if (counter.bizConfig.isSupportFamilyShare()
                                                && (hasUserInfoProvider && counter.isServiceEnabled("familySharingStatus", userSsoid)
                                                || !hasUserInfoProvider && counter.isServiceEnabled("cloudStatus", userSsoid))) {
                                            AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                            bean.nodeId = "id_reddot_family_share";
                                            bean.title = context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1);
                                            bean.summary = context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_title);
                                            bean.iconRes = R.drawable.ac_userinfo_icon_share;
                                            groupItems.add(bean);
                                        }
                                        break;
                                    }
                                case -304:
                                    counter.loadBizConfig(context, false);
                                    if (counter.bizConfig != null) {
                                        if (userInfo != null) {
                                            userSsoid = userInfo.getSsoid();
                                        }
                                        // The find-phone row needs config support, CommonUtils
                                        // reporting find-phone as available, and the
                                        // findPhoneStatus switch enabled for this ssoid. The row
                                        // itself is built by createFindPhoneItem.
                                        if (counter.bizConfig.isSupportFindPhone() && CommonUtils.isFindPhoneAvailable(context)
                                                && counter.isServiceEnabled("findPhoneStatus", userSsoid)) {
                                            groupItems.add(counter.createFindPhoneItem(index, itemId, userSsoid));
                                        }
                                    }
                                    break;
                                case -303:
                                    counter.loadBizConfig(context, false);
                                    if (counter.bizConfig != null) {
                                        if (userInfo != null) {
                                            userSsoid = userInfo.getSsoid();
                                        }
                                        // The cloud row needs config support and the cloudStatus
                                        // switch for this ssoid. The row is built by
                                        // createCloudItem.
                                        if (counter.bizConfig.isSupportCloud() && counter.isServiceEnabled("cloudStatus", userSsoid)) {
                                            groupItems.add(counter.createCloudItem(index, itemId, userSsoid));
                                        }
                                    }
                                    break;
                                case -302:
                                    {
                                        // 设置安全信息 item
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.nodeId = "id_reddot_security_center";
                                        bean.title = context.getString(R.string.ac_string_userinfo_account_safe);
                                        bean.iconRes = R.drawable.ac_userinfo_safe_green;
                                        // The security row always uses the preference secondary
                                        // text colour for its summary, whatever the login state.
                                        bean.summaryTextColor = context.getColor(R.color.coui_preference_secondary_text_color);
                                        // The summary string is chosen by login state and then by
                                        // isLiteMode, one of two strings for each state.
                                        if (isLogin) {
                                            if (userInfo != null) {
                                                isLiteMode = !"".equalsIgnoreCase(userInfo.getCountry());
                                            }
                                            bean.summary = isLiteMode
                                                    ? context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)
                                                    : context.getString(R.string.ac_string_userinfo_account_appeal_and_set_password);
                                        } else {
                                            bean.summary = isLiteMode
                                                    ? context.getString(R.string.ac_string_userinfo_help_and_feedback)
                                                    : context.getString(R.string.ac_string_userinfo_security_center);
                                        }
                                        groupItems.add(bean);
                                        break;
                                    }
                                case -301:
                                    {
                                        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                        bean.nodeId = "id_reddot_my_info";
                                        bean.title = context.getString(R.string.ac_string_userinfo_user_settings_info_lable);
                                        bean.iconRes = R.drawable.ac_userinfo_icon;
                                        bean.summary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_myinfo_jump_status1);
                                        groupItems.add(bean);
                                        break;
                                    }
                                case -300:
                                    {
                                        RedPointManager redPointManager = RedPointManager.Holder.INSTANCE;
                                        // The message row is added only when its red point is
                                        // visible and its text is non-empty. The row is marked
                                        // hasReddot directly, which is why the later red-dot pass
                                        // skips -300.
                                        boolean isVisible = redPointManager.isShowRedPoint("id_reddot_message_item");
                                        Logger2.debug("UserCenterHelper", "mMessageItemBean isVisible =" + isVisible);
                                        if (isVisible) {
                                            String messageTitle = redPointManager.getRedPointText("id_reddot_message_item");
                                            String logTitle = "";
                                            if (messageTitle != null) {
                                                logTitle = messageTitle;
                                            }
                                            Logger2.debug("UserCenterHelper", "mMessageItemBean title =".concat(logTitle));
                                            if (!TextUtils.isEmpty(messageTitle)) {
                                                AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
                                                bean.nodeId = "id_reddot_message_item";
                                                bean.isShowIcon = false;
                                                bean.title = messageTitle;
                                                bean.hasReddot = true;
                                                groupItems.add(bean);
                                            }
                                        }
                                        break;
                                    }
                                default:
                                    break;
                            }
                            // The beans from this id are appended after all earlier ones, so the
                            // output order follows the order of itemGroups.
                            outList.addAll(groupItems);
                        }
                        group++;
                    }

                    Logger2.debug("AcUserCenterViewModel", "refreshUi getData total " + (System.currentTimeMillis() - startTime) + "");
                    Logger2.debug("AcUserCenterViewModel", "diff-- redPointFilter");
                    // Red-dot state is applied only when redPointRepo is set. The logout row
                    // (-310), header (-312) and message row (-300) keep the values set while
                    // building.
                    if (viewModel.redPointRepo != null) {
                        for (AcUserCenterListItemBean bean : (ArrayList<AcUserCenterListItemBean>) outList) {
                            int beanItemId = bean.itemId;
                            if (-310 != beanItemId && -312 != beanItemId && -300 != beanItemId) {
                                String nodeId = bean.nodeId;
                                // A bean with an empty nodeId gets hasReddot false and
                                // reddotContent null. Any other bean asks RedPointManager by its
                                // nodeId for both values.
                                bean.hasReddot = TextUtils.isEmpty(nodeId) ? false
                                        : RedPointManager.Holder.INSTANCE.isShowRedPoint(nodeId);
                                String contentNodeId = bean.nodeId;
                                bean.reddotContent = TextUtils.isEmpty(contentNodeId) ? null
                                        : RedPointManager.Holder.INSTANCE.getRedPointText(contentNodeId);
                            }
                        }
                    }
                    // The complete list is posted in one call, so observers never see a partly
                    // built list.
                    viewModel.itemsLiveData.postValue(outList);
                    break;
                }
        }
    }

    /**
     * Fixes taskId at 28, which no case names, so run takes the default branch with the view model
     * as target. The context argument is not stored.
     */
    public TaskRunnable(UserCenterViewModel viewModel, Context context) {
        this.taskId = 28;
        this.target = viewModel;
    }
}
