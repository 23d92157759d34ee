package com.oplus.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.provider.ServiceHelper;
import com.jalrovik.upgrade.CheckUpgradeParams;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

/**
 * The upgrade service the program hands to the account init (InitParams.serviceHelper): the user
 * centre's check runs the upgrade SDK's check, whose answer goes to the automatic check's listener
 * (AccountController, which reminds through AcUpgradeMonitorService); the Settings version row
 * opens the upgrade screen.
 */
public class AcUpgradeImpl implements ServiceHelper, FeedbackNavigator.UpgradeImpl {

    @Override
    public void checkUpgrade(Activity activity, int scene) {
        AccountController listener = new AccountController(activity.getApplicationContext());
        CheckUpgradeParams.Options options = new CheckUpgradeParams.Options();
        options.openId = AcUpgradeManager.getInstance().getOpenId();
        listener.onStartCheck();
        UpgradeSDK.instance.checkUpgrade(CheckUpgradeParams.create(activity.getPackageName(), options,
                new CheckUpgradeParams.CheckUpgradeListener() {
                    @Override
                    public void onCheckResult(UpgradeInfo upgradeInfo) {
                        if (upgradeInfo != null) {
                            listener.onCompleteCheck(upgradeInfo);
                        }
                    }

                    @Override
                    public void onCheckError(int code) {
                        listener.onCheckError(new UpgradeException(code));
                    }
                }));
    }

    @Override
    public void startUpgrade(Context context, int scene) {
        context.startActivity(new Intent(context, AcUpgradeActivity.class));
    }
}
