/*
 * Removes stored biometric login bindings when run, taking one of three paths chosen by the
 * whichWay value fixed at construction. Value 1 hands the job to AcBiometricRepo. Value 0, and
 * every value other than 1, deletes the "biometrics" bind list from the database, reports the
 * removed records through the trace helper, then asks the biometric key store to drop the key of
 * each removed ssoid. Those two direct paths differ only in the trace flag (true for 0, false
 * otherwise) and in the log line the default path writes.
 */
package com.jalrovik.account.guidance;

import android.content.Context;

import com.jalrovik.misc.AppHelper;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;

import java.util.List;

/**
 * 移除生物认证任务类
 */
public final class BiometricRemovalTask implements Runnable {
    public final int whichWay;
    public final Context ctx;
    public final AcSourceInfo sourceInfo;

    /**
     * i selects the branch in run: 1 delegates to AcBiometricRepo, every other value removes
     * all bind records.
     */
    public BiometricRemovalTask(Context applicationContext, AcSourceInfo sourceInfo, int whichWay) {
        this.whichWay = whichWay;
        this.ctx = applicationContext;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void run() {
        switch (whichWay) {
            case 0:
                // The deleted records come back from this call and feed both the trace and the key
                // cleanup; an empty list is still traced but removes no keys.
                List<AcBiometricBindData> removeBiometricList = AcBiometricDbManager.removeBiometricBindList("biometrics");
                AcBiometricTraceHelper.traceRemoveAllBiometricRecords(true, this.sourceInfo, removeBiometricList);
                // When the key store is null, the database records are still gone but every key is
                // left in place.
                AcKeyStore biometricApi = ThirdOauthManager.getInstance(ctx).getBiometricApi();
                for (AcBiometricBindData next : removeBiometricList) {
                    if (biometricApi != null) {
                        biometricApi.removeKey(next.getSsoid());
                    }
                }
                return;
            case 1:
                AcBiometricRepo.get().removeAllBiometricBindData(false, this.sourceInfo);
                return;
            default:
                AppHelper.logTagInfo("AcGuidanceViewModel", "removeAllBiometricBindData");
                List<AcBiometricBindData> removeBiometricList2 = AcBiometricDbManager.removeBiometricBindList("biometrics");
                AcBiometricTraceHelper.traceRemoveAllBiometricRecords(false, this.sourceInfo, removeBiometricList2);
                AcKeyStore biometricApi2 = ThirdOauthManager.getInstance(ctx).getBiometricApi();
                for (AcBiometricBindData next2 : removeBiometricList2) {
                    if (biometricApi2 != null) {
                        biometricApi2.removeKey(next2.getSsoid());
                    }
                }
                return;
        }
    }
}
