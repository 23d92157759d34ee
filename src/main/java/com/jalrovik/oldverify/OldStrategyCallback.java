/*
 * Handles the message that comes back from the old verify flow. It reads the JSON verify result
 * from the message bundle, traces it, and then decides how the flow ends. For the listed
 * businesses, a successful verify closes find-phone with the returned ticket, either through
 * OldVerifyStrategy's repository or on the io executor through VerifyTaskRunnable and
 * CloseFindPhoneRunnable. Those paths return early and leave finishing the activity to later
 * steps. Every other case sends the reply to the messenger and finishes the activity here.
 */
package com.jalrovik.oldverify;

import android.os.Message;
import android.os.Messenger;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.handler.WeakHandler;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.strategy.BaseStrategy;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class OldStrategyCallback implements WeakHandler.Transformer {
    /**
     * Shared with VerifyTaskRunnable and CloseFindPhoneRunnable, which read this field to reach
     * the strategy for tracing and closing find-phone.
     */
    public final OldVerifyStrategy strategy;

    public final Messenger messenger;

    public final AcSourceInfo sourceInfo;

    public final VerifyBusinessParamConfig verifyConfig;

    public final BaseCommonActivity activity;

    public OldStrategyCallback(OldVerifyStrategy verifyAvailableOldStrategy, Messenger messenger, AcSourceInfo acSourceInfo, VerifyBusinessParamConfig verifyBusinessParamConfig, BaseCommonActivity baseCommonActivity) {
        this.strategy = verifyAvailableOldStrategy;
        this.messenger = messenger;
        this.sourceInfo = acSourceInfo;
        this.verifyConfig = verifyBusinessParamConfig;
        this.activity = baseCommonActivity;
    }

    @Override
    public final void handle(Message message, Object obj) {
        AcSourceInfo sourceInfo = this.sourceInfo;
        Logger2.info("VerifyAvailableOldStrategy", "mWeakHandler  call  back");
        BaseStrategy baseStrategy = this.strategy;
        Messenger messenger = this.messenger;
        if (messenger != null) {
            try {
                // A new message carries the same bundle, so the reply and both close-find-phone
                // paths forward the original verify data.
                Message resultMessage = Message.obtain();
                resultMessage.setData(message.getData());
                HashMap resultMap = JsonUtils.fromJson(HashMap.class,
                        message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}"));
                boolean verifySuccess = "VERIFY_RESULT_CODE_SUCCESS".equals(resultMap.get("code"));
                // The casts expect String values. Any other type throws and is caught below, which
                // ends in finishing the activity without a reply.
                baseStrategy.traceVerifyResult(verifySuccess ? "success" : "fail", sourceInfo, (String) resultMap.get("originalCode"), (String) resultMap.get("code"));
                // listed businesses close find-phone with the ticket after a successful verify
                if (OldVerifyStrategy.CLOSE_FIND_PHONE_BUSINESS_IDS.contains(this.verifyConfig.getBusinessId()) && verifySuccess) {
                    // A missing ticket stays null, so the later TextUtils.isEmpty checks catch
                    // it.
                    String ticket = (String) resultMap.get("ticket");
                    // Decides the route. When the switch reports a real close, the repository call
                    // runs right here. Otherwise the blocking FindPhoneManager call is moved to
                    // the io executor.
                    if (FindPhoneManager.getInstance().getFindPhoneSwitchInfo("old_verify_sys", sourceInfo, 1000L).isSwitchRealClose()) {
                        this.strategy.closeFindPhone(this.activity, ticket, this.verifyConfig, resultMessage, this.messenger);
                        return;
                    }
                    Executor ioExecutor = ExecutorProvider.Holder.INSTANCE.ioExecutor;
                    // Mode 0 selects the close-find-phone branch of VerifyTaskRunnable. Returning
                    // skips the finish below, because CloseFindPhoneRunnable handles the reply and
                    // the finish.
                    ioExecutor.execute(new VerifyTaskRunnable(this, this.sourceInfo, ticket, this.activity, this.verifyConfig, this.messenger, resultMessage, 0));
                    return;
                }
                // Plain reply for businesses not in the list, or for a failed verify.
                messenger.send(resultMessage);
            } catch (Exception e) {
                Logger2.e("VerifyAvailableOldStrategy", e);
            }
        }
        // Also reached when the messenger is null or when an exception was caught, so the activity
        // is finished in every case that does not return early.
        OldVerifyStrategy.finishActivity(this.activity);
    }
}
