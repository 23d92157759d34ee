/*
 * Reads and turns off the find-phone switch for the account code. Reading uses a secure setting on
 * Android 9 and below; on newer releases it starts a provider query on the shared executor and
 * waits on a latch for the result. Turning the switch off first waits for the shared
 * FindPhoneServiceConnection to bind, then sends a logout request through its messengers and waits
 * for the reply. Every public call blocks on CountDownLatch timeouts and ends by reporting one
 * trace event, and all calls share the singleton's version string and cached provider check.
 */
package com.jalrovik.findphone3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.app.AppCommon;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.common.TraceMaps;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.session.AccountSession;
import com.jalrovik.task.ProviderQueryTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.url.UrlPathUtils;
import com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class FindPhoneManager {
    /**
     * Double-checked singleton: because the field is volatile, a thread that sees it non-null
     * outside the lock also sees the fully built instance.
     */
    public static volatile FindPhoneManager instance;
    /**
     * Installed version of the find-phone package, filled once inside getInstance; until the first
     * getInstance call, the static report methods send an empty string.
     */
    public static String version = "";
    /**
     * Cached result of the install and provider check: null means not yet checked. After the first
     * getFindPhoneSwitchInfo call it is never evaluated again, so later installs or removals are
     * not seen by this instance.
     */
    public Boolean providerExists = null;
    /**
     * Single connection reused by every closeFindPhone call; its bind status and callbacks carry
     * over from one call to the next.
     */
    public final FindPhoneServiceConnection connection = new FindPhoneServiceConnection();

    public static FindPhoneManager getInstance() {
        if (instance == null) {
            synchronized (FindPhoneManager.class) {
                if (instance == null) {
                    instance = new FindPhoneManager();
                    // Appending an empty string converts whatever getAppVersion returns into its
                    // string form.
                    version = AccountSession.getAppVersion(AppCommon.Holder.INSTANCE.context, PackageConstant.HT_FINDPHONE_PKGNAME) + "";
                }
            }
        }
        return instance;
    }

    /**
     * Sends the close_find_phone_switch trace event. The two string flags become bind_result and
     * close_result, and cost_time runs from startTime to now. Unlike reportQueryResult, a null
     * sourceInfo is passed on unchanged.
     */
    public static void reportCloseResult(String isBindOverTime, String isCloseAccountFind,
                                         long startTime, AcCloseFindPhoneBean acCloseFindPhoneBean,
                                         AcSourceInfo sourceInfo) {
        Map map = TraceMaps.newMap("log_tag", "find_phone", 9,
                "event_id", "close_find_phone_switch");
        map.put("type", "view");
        map.put("bind_result", isBindOverTime);
        map.put("close_result", Fido2Helper.concat(isCloseAccountFind, ""));
        map.put("error_code", acCloseFindPhoneBean.getCode() + "");
        map.put("error_msg", acCloseFindPhoneBean.getMsg());
        map.put("cost_time", (System.currentTimeMillis() - startTime) + "");
        map.put("version", version);
        TraceManager.Holder.INSTANCE.report(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * Sends the get_find_phone_info trace event for a query result. For ssoid and account name it
     * records only whether each is empty, not their values.
     */
    public static void reportQueryResult(FindPhoneSwitchStatusBean bean, long startTime,
                                         String queryFrom, AcSourceInfo sourceInfo) {
        String originCode = AccountUtils.switchStatusText(bean);
        Map map = TraceMaps.newMap("log_tag", "find_phone", 13,
                "event_id", "get_find_phone_info");
        map.put("type", "view");
        map.put("switch_old", bean.getFindPhoneSwitchOld() + "");
        map.put("ssoid_null", TextUtils.isEmpty(bean.getSsoid()) + "");
        map.put("accountname_null", TextUtils.isEmpty(bean.getAccountName()) + "");
        map.put("switch_status", originCode.concat(""));
        map.put("error_code", bean.getCode() + "");
        map.put("error_msg", bean.getMsg() + "");
        map.put("info_from", bean.getInfoFrom() + "");
        map.put("cost_time", (System.currentTimeMillis() - startTime) + "");
        map.put("version", version);
        map.put("scene", queryFrom);
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        // A missing source info falls back to the session default so the event is still reported.
        if (sourceInfo == null) {
            sourceInfo = AccountSession.getDefaultSourceInfo();
        }
        TraceManager.Holder.INSTANCE.report(sourceInfo, null, unmodifiableMap);
    }

    /**
     * Returns the switch status for the scene named by str, blocking for up to timeout
     * milliseconds on newer Android. Every return path reports exactly one query event first. A
     * non-system user, or a missing app or provider, returns at once with status 2 and an error
     * code.
     */
    public final FindPhoneSwitchStatusBean getFindPhoneSwitchInfo(String str, AcSourceInfo acSourceInfo, long timeout) {
        long currentTimeMillis = System.currentTimeMillis();
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = new FindPhoneSwitchStatusBean();
        Context context = AppCommon.Holder.INSTANCE.context;
        String str2 = "FindPhoneManager";
        boolean z = true;
        // Secondary users get -325002 straight away, without touching the app or the provider.
        if (!BaseHelper.isSystemUser(context)) {
            Logger2.info(str2, "not system user");
            findPhoneSwitchStatusBean.setResult(2, -325002, "not system user", "account");
            reportQueryResult(findPhoneSwitchStatusBean, currentTimeMillis, str, acSourceInfo);
            return findPhoneSwitchStatusBean;
        }
        // First call only. On Android 9 and below, installation alone decides; above that, the
        // provider authority must also resolve, so an installed app without the provider counts as
        // absent.
        if (this.providerExists == null) {
            boolean exist = AccountSession.isAppInstalled(context, PackageConstant.HT_FINDPHONE_PKGNAME);
            this.providerExists = exist;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                boolean b7 = false;
                if (exist) {
                    String authority = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider").getAuthority();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        boolean z8 = false;
                        // The overload taking ComponentInfoFlags exists only from API 33, so older
                        // releases use the int-flags form; a null result means no provider owns
                        // the authority.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? packageManager.resolveContentProvider(authority, PackageManager.ComponentInfoFlags.of(0)) : packageManager.resolveContentProvider(authority, 0)) != null) {
                            z8 = true;
                        }
                        z = z8;
                    } catch (Exception e10) {
                        Logger2.info("AppInfoUtil", "isProviderExist error, exception = " + e10);
                        z = false;
                    }
                    Logger2.info("AppInfoUtil", "isProviderExist " + z + ", cost: " + (System.currentTimeMillis() - currentTimeMillis2));
                    if (z) {
                        b7 = true;
                    }
                }
                this.providerExists = b7;
            }
        }
        Logger2.debug(str2, "isFpApkAndProviderExists = " + this.providerExists);
        // providerExists is non-null by now, since the block above assigns it whenever it was
        // null.
        if (!this.providerExists) {
            findPhoneSwitchStatusBean.setResult(2, -325033, "no_find_apk", "account");
            reportQueryResult(findPhoneSwitchStatusBean, currentTimeMillis, str, acSourceInfo);
            return findPhoneSwitchStatusBean;
        }
        // Same API split as the provider check: API 28 and below read the setting, newer releases
        // query the provider.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            FindPhoneSwitchStatusBean findPhoneSwitchStatusBean2 = new FindPhoneSwitchStatusBean();
            Context context2 = AppCommon.Holder.INSTANCE.context;
            try {
                // Settings.Secure.getInt without a default throws SettingNotFoundException when
                // the key is absent, which ends in the catch below as -325034.
                int i11 = Settings.Secure.getInt(context2.getContentResolver(), "findmyphone_switch");
                String str3 = "originCode = " + i11;
                // setting 0 reports status 2, setting 1 reports 1, anything else 0
                int i12 = i11 == 0 ? 2 : i11 == 1 ? 1 : 0;
                // Example: a stored value of 1 gives status 1 with code 200, message "originCode =
                // 1" and source "setting".
                findPhoneSwitchStatusBean2.setResult(i12, 200, str3, "setting");
                Logger2.info(str2, "isFindPhoneOpen = " + (i12 == 1));
            } catch (Exception e11) {
                findPhoneSwitchStatusBean2.setResult(-325034, "switch_setting_not_found", "account");
                Logger2.error(str2, "isFindPhoneOpen e = " + e11);
            }
            findPhoneSwitchStatusBean = findPhoneSwitchStatusBean2;
        } else {
            // The adapter is given this same bean and latch, and ProviderQueryTask runs on the
            // shared executor while this thread waits; the bean returned below is the object
            // handed to the adapter.
            findPhoneSwitchStatusBean = new FindPhoneSwitchStatusBean();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            LogoutCallbackAdapter logoutCallbackAdapter = new LogoutCallbackAdapter(3, findPhoneSwitchStatusBean, countDownLatch);
            ExecutorProvider.Holder.INSTANCE.executor.execute(new ProviderQueryTask(2, this, acSourceInfo, logoutCallbackAdapter));
            // A zero or negative timeout becomes one second, so the wait is always bounded.
            if (timeout <= 0) {
                timeout = 1000L;
            }
            try {
                // On timeout the error is written into the same bean the task was given, and the
                // method returns without cancelling the task.
                if (!countDownLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                    findPhoneSwitchStatusBean.setResult(-325035, "QUERY_PROVIDER_TIMEOUT", "account");
                    Logger2.warn(str2, "queryFindPhoneInfoFromProviderAsync time out");
                }
            } catch (Exception e12) {
                findPhoneSwitchStatusBean.setResult(-325036, "query_provider_countdownlatch_await_exception", "account");
                Logger2.error(str2, "queryFindPhoneInfoFromProviderAsync time out error");
            }
        }
        reportQueryResult(findPhoneSwitchStatusBean, currentTimeMillis, str, acSourceInfo);
        Logger2.debug(str2, "getFindPhoneSwitchInfo result = " + findPhoneSwitchStatusBean + ", costTime = "
                + (System.currentTimeMillis() - currentTimeMillis));
        return findPhoneSwitchStatusBean;
    }

    /**
     * Turns the switch off in two blocking phases. First it waits up to 2000 ms for the shared
     * connection to bind; then it sends a logout request carrying ticket str and waits up to 5000
     * ms for the reply, unbinding at the end. str2 names the requesting package; when it is empty,
     * this app's package name is used only to pick the entity class. The caller can block for
     * about seven seconds in total.
     */
    public final AcCloseFindPhoneBean closeFindPhone(String str, String str2, AcSourceInfo acSourceInfo) {
        Logger2.info("FindPhoneManager", "closeFindPhone start, thread = " + Thread.currentThread());
        long currentTimeMillis = System.currentTimeMillis();
        AcCloseFindPhoneBean acCloseFindPhoneBean = new AcCloseFindPhoneBean();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        FindPhoneServiceConnection connection = this.connection;
        // The listener is installed before any bind work so that each branch below, and the
        // connection's own callbacks, can complete this bean and latch.
        connection.connectCallback = new LoginChainListener(acCloseFindPhoneBean, countDownLatch);
        Logger2.info("FindPhoneServiceConnect", "bindRemoteService start");
        // An existing binding is reused and reports success at once, skipping the bind.
        if (connection.bindStatus == BindStatus.BIND) {
            connection.connectCallback.onResult(200, "");
        } else if (!BaseHelper.isSystemUser(connection.context)) {
            connection.connectCallback.onResult(-325002, "not primary user");
        } else {
            // BINDING is set before the executor task runs, so the status already differs from
            // UNBIND while the bind is in flight.
            connection.bindStatus = BindStatus.BINDING;
            ExecutorProvider.Holder.INSTANCE.executor.execute(new ExecuteTask(16, connection, acSourceInfo));
        }
        try {
            // Android delivers ServiceConnection callbacks on the main thread, so a fresh
            // onServiceConnected result can arrive within this wait only when the caller is on
            // another thread.
            if (!countDownLatch.await(2000L, TimeUnit.MILLISECONDS)) {
                acCloseFindPhoneBean.setResult(-325000, "bind find phone timeout");
                Logger2.warn("FindPhoneManager", "bindRemoteService time out");
            }
        } catch (Exception e11) {
            acCloseFindPhoneBean.setResult(-325001, "countdownlatch await exception");
            Logger2.error("FindPhoneManager", "bindRemoteService time out error");
        }
        int code = acCloseFindPhoneBean.getCode();
        String str3 = "true";
        String str4 = "FindPhoneManager";
        // A -325005 result ("no findphone apk" from bindRemoteService) is reported with both flags
        // "true"; every other bind failure reports "false" for both.
        if (code == -325005) {
            Logger2.error(str4, "closeFindPhone end, bindFindPhoneService result no find phone apk." + acCloseFindPhoneBean.getCode());
            reportCloseResult(str3, str3, currentTimeMillis, acCloseFindPhoneBean, acSourceInfo);
            return acCloseFindPhoneBean;
        } else if (!acCloseFindPhoneBean.isSuccess()) {
            Logger2.error(str4, "closeFindPhone end, bindFindPhoneService result fail." + acCloseFindPhoneBean.getCode());
            reportCloseResult("false", "false", currentTimeMillis, acCloseFindPhoneBean, acSourceInfo);
            return acCloseFindPhoneBean;
        } else {
            // Phase two uses a fresh bean and latch so the bind result above cannot be mistaken
            // for the close reply.
            AcCloseFindPhoneBean acCloseFindPhoneBean2 = new AcCloseFindPhoneBean();
            CountDownLatch countDownLatch2 = new CountDownLatch(1);
            // acSourceInfo is dereferenced from here on, so this phase needs a non-null source
            // info; a null trace id is sent as an empty string.
            String appTraceId = acSourceInfo.getAppTraceId();
            Bundle bundle = new Bundle();
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", str);
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID", appTraceId == null ? "" : appTraceId);
            // A package supplied by the caller marks the ticket as new and is later written into
            // the entity's pkgName. The default package name is used only for the class choice
            // below.
            boolean z = !TextUtils.isEmpty(str2);
            if (z) {
                bundle.putBoolean("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW", true);
            }
            boolean isEmpty = TextUtils.isEmpty(str2);
            FindPhoneServiceConnection sendMessageClient = this.connection;
            if (isEmpty) {
                str2 = sendMessageClient.context.getPackageName();
            }
            Parcelable uCLogoutTransferEntity;
            // The package is compared with UrlPathUtils.resolve(""): a match selects the imported
            // UCLogoutTransferEntity, anything else the fully qualified one. Both carry the same
            // type string and bundle.
            if (UrlPathUtils.resolve("").equals(str2)) {
                UCLogoutTransferEntity entity = new UCLogoutTransferEntity(sendMessageClient.context, "TYPE_REQUEST_REQUEST_LOGOUT");
                uCLogoutTransferEntity = entity;
                if (z) {
                    entity.pkgName = str2;
                }
                entity.bundle = bundle;
            } else {
                com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity entity = new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(sendMessageClient.context, "TYPE_REQUEST_REQUEST_LOGOUT");
                uCLogoutTransferEntity = entity;
                if (z) {
                    entity.pkgName = str2;
                }
                entity.bundle = bundle;
            }
            // replyCallback must be set before sending, because the connection's reply handler
            // completes whichever listener is stored here when the service answers.
            sendMessageClient.replyCallback = new LoginChainListener(acCloseFindPhoneBean2, countDownLatch2);
            Message obtain = Message.obtain();
            obtain.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY", uCLogoutTransferEntity);
            // replyTo sends the service's answer back to this app's reply handler.
            obtain.replyTo = sendMessageClient.replyMessenger;
            try {
                sendMessageClient.sendMessenger.send(obtain);
                Logger2.info("FindPhoneServiceConnect", "FP service, send Message To FindPhone, type = TYPE_REQUEST_REQUEST_LOGOUT");
            } catch (Exception e12) {
                Logger2.error("FindPhoneServiceConnect", "FP service is dead! sendMessageToFindPhone");
                sendMessageClient.replyCallback.onResult(-325012, "send close msg exception");
            }
            try {
                if (!countDownLatch2.await(5000L, TimeUnit.MILLISECONDS)) {
                    acCloseFindPhoneBean2.setResult(-325010, "close find phone timeout");
                    Logger2.warn("FindPhoneManager", "realCloseFindPhone findphone time out");
                }
            } catch (Exception e13) {
                acCloseFindPhoneBean2.setResult(-325011, "close findphone countdownlatch await exception");
                Logger2.error("FindPhoneManager", "realCloseFindPhone findphone time out error");
            }
            FindPhoneServiceConnection sendMessageClient2 = this.connection;
            Logger2.info("FindPhoneServiceConnect", "unbindService, bindStatus = " + sendMessageClient2.bindStatus);
            // unbindService is called only while bound, and the status is reset to UNBIND in every
            // case, so the next close starts with a new bind.
            if (sendMessageClient2.bindStatus == BindStatus.BIND) {
                sendMessageClient2.context.unbindService(sendMessageClient2);
            }
            sendMessageClient2.bindStatus = BindStatus.UNBIND;
            Logger2.info("FindPhoneManager", "closeFindPhone end, realCloseFindPhone result = " + acCloseFindPhoneBean2.isSuccess() + ", code = " + acCloseFindPhoneBean2.getCode());
            // This phase runs only after a successful bind, hence the fixed "true" bind result.
            reportCloseResult("true", acCloseFindPhoneBean2.isSuccess() + "", currentTimeMillis, acCloseFindPhoneBean2, acSourceInfo);
            return acCloseFindPhoneBean2;
        }
    }
}
