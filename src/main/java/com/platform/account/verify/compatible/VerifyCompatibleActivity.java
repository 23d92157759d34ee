/*
 * Decides whether a verification request runs the new flow or a deprecated one. onCreate reads a
 * parcelable verify param and an optional app-info JSON from the launching Intent. When the param
 * parses, it rebuilds the source info and hands off to a sign-in helper obtained through the
 * router. Otherwise it reports a page event, forwards every extra to the old route and finishes.
 * Both paths first start a trace and report an entry event. onStart installs a back handler that
 * sends a cancel result through the Messenger carried in the Intent, reading the
 * businessParamConfig and sourceInfo fields that onCreate set.
 */
package com.platform.account.verify.compatible;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcelable;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.callback2.ResultCallback;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.log.Logger2;
import com.jalrovik.params.IntentParams;
import com.jalrovik.router.Router;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.verify.VerifyCompatibleViewModel;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VerifyCompatibleActivity extends BaseCommonActivity {
    public static final int DEFAULT_VALUE = 0;
    public Messenger resultMessenger;
    public VerifyCompatibleViewModel viewModel;
    public AcSourceInfo sourceInfo;
    public VerifyBusinessParamConfig businessParamConfig;
    /**
     * Stays empty unless the verify param carries a non-null mk; it is then copied into the
     * rebuilt BizAppInfo.
     */
    public String mk = "";

    /**
     * Returns null in three cases, so callers must accept a null Messenger: the "key_messenger"
     * extra is absent, unparcelling it throws, or it holds a different Parcelable type.
     */
    public static Messenger getMessengerFromIntent(Intent resultIntent) {
        if (resultIntent.hasExtra("key_messenger")) {
            Parcelable messengerTmp = null;
            try {
                // Unparcelling can throw for a malformed or unknown Parcelable; that case is
                // treated like a missing extra.
                messengerTmp = resultIntent.getParcelableExtra("key_messenger");
            } catch (Exception e) {
                messengerTmp = null;
            }
            if (messengerTmp instanceof Messenger) {
                return (Messenger) messengerTmp;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Going through ViewModelProvider scopes the view model to this activity, so it is kept
        // across configuration changes instead of being recreated.
        viewModel = new ViewModelProvider(this).get(VerifyCompatibleViewModel.class);
        Intent startIntent = getIntent();
        // Starts as the base activity's source info and is replaced below only when the app-info
        // JSON yields a non-null AppInfo.
        sourceInfo = getSourceInfo();
        // Stays false unless reading the verify param completes without an exception; false sends
        // control to the deprecated branch after the trace events.
        boolean enterNew = false;
        if (startIntent.hasExtra("key_verify_param")) {
            boolean paramParsed = false;
            try {
                businessParamConfig = (VerifyBusinessParamConfig) startIntent.getParcelableExtra("key_verify_param");
                if (businessParamConfig != null && businessParamConfig.getMk() != null) {
                    mk = businessParamConfig.getMk();
                }
                // A null param still counts as parsed, so the new flow can run with
                // businessParamConfig null; the back handler guards each use of it.
                paramParsed = true;
            } catch (Exception e) {
                // an unreadable verify param falls back to the deprecated flow
            }
            if (paramParsed) {
                String appInfoKey = IntentParams.Keys.APP_INFO;
                if (startIntent.hasExtra(appInfoKey)) {
                    String appInfo = null;
                    try {
                        appInfo = startIntent.getStringExtra(appInfoKey);
                    } catch (Exception e) {
                        appInfo = null;
                    }
                    // Only a non-null AppInfo replaces the source info; an absent or unreadable
                    // string keeps the base activity's value.
                    AppInfo info=AppInfo.fromJson(appInfo);
                    if(info!=null) {
                        // Builds the caller's identity from package name, app version as text, the
                        // mk from the param, SDK version name and SDK type, leaving the remaining
                        // slots empty.
                        BizAppInfo bizAppInfo= new BizAppInfo(info.getPackageName(),String.valueOf(info.appVersion),
                                "",mk,"",info.sdkVersionName,info.sdkType);
                        sourceInfo = new AcSourceInfo(bizAppInfo);
                        // Pushes the rebuilt info back to the base activity so that later
                        // getSourceInfo calls see it as well.
                        setSourceInfo(sourceInfo);
                    }
                }
                enterNew = true;
            }
        }

        // The trace must be started with this source info before any event is reported against it.
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        traceManager.startTrace(sourceInfo, "VF");
        // The entry event carries log_tag sdk_verify, event_id entry and type background.
        HashMap entryParams = TraceMaps.newMap("log_tag", "sdk_verify", 3, "event_id", "entry");
        entryParams.put("type", "background");
        Map readOnlyEntryParams = Collections.unmodifiableMap(entryParams);
        // The report uses a mutable copy of the read-only entry map plus external_check TRUE, so
        // the original entry map is left unchanged.
        HashMap reportParams = new HashMap<>(readOnlyEntryParams);
        reportParams.put("external_check", "TRUE");
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(reportParams));
        // The deprecated path reads the source info again from the base activity and reports a
        // view event tagged old_verify_sys before leaving.
        if (!enterNew) {
            Logger2.info("VerifyCompatibleActivity", "start VerifyDeprecatedStrategy");
            AcSourceInfo sourceInfo = getSourceInfo();
            HashMap pageParams = TraceMaps.newMap("log_tag", "sdk_verify", 4, "event_id", "page");
            pageParams.put("type", "view");
            pageParams.put("verify_scen", "old_verify_sys");
            traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(pageParams));
            // Forwards every original extra to the old route, then finishes this activity so it
            // does not stay on the back stack; the return skips the sign-in helper.
            Router.build("/verify/old_activity2").with(getIntent().getExtras()).navigation(this);
            finish();
            return;
        }
        try {
            // A null lookup is turned into a ComponentException that the catch below swallows, so
            // onCreate then ends with nothing observed.
            IProvider navObj = Router.navigation(IAcSignInProvider.class);
            if (navObj == null) {
                throw new ComponentException("IAcSignInProvider" + "is not express");
            }
            IAcSignInProvider navigationHelper = (IAcSignInProvider) navObj;
            // The observer is bound to this activity's lifecycle and receives the activity and its
            // start Intent through ResultCallback kind 0.
            navigationHelper.createSignInHelper(this).observe(this, new ResultCallback(0, this, startIntent));
        } catch (ComponentException e) {
            // sign-in provider unavailable; nothing to do
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Registered with this activity as lifecycle owner, so the dispatcher only calls it while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Logger2.info("VerifyCompatibleActivity", "cancel");
                // The Messenger is read again from the Intent on each back press and may be null.
                resultMessenger = getMessengerFromIntent(getIntent());
                InnerVerifyResultData resultData = new InnerVerifyResultData();
                // operateType, businessId and requestCode fall back to null when no verify param
                // was read.
                String operateType = businessParamConfig != null ? businessParamConfig.getOperateType() : null;
                resultData.setCode("VERIFY_RESULT_CODE_CANCEL");
                InnerVerifyResultData.Data dataV2 = new InnerVerifyResultData.Data(null, true);
                resultData.setData(dataV2);
                resultData.setMsg("VERIFY_RESULT_CODE_CANCEL");
                // An exit event of type cancel is reported before the cancel result is sent.
                TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, SdkUtils.buildH5ExitParams("", "cancel", "-324001", "Activity  cancel"));
                // Sends the cancel code as both code and message, then finishes the activity so
                // the caller gets exactly this result for the back press.
                VerifyResultSender.send(resultMessenger, resultData, businessParamConfig != null ? businessParamConfig.getBusinessId() : null,
                        businessParamConfig != null ? businessParamConfig.getRequestCode() : null, operateType, null);
                finish();
            }

        });
    }
}
