/*
 * Verify strategy for the "verify_sys" scene, shared by the callbacks and runnables of the
 * close-find-phone flow. It holds the business IDs whose successful verify must also close
 * find-phone. It sends the repository request that performs that close. It also offers the finish
 * step used by both the reply and the error paths.
 */
package com.jalrovik.oldverify;

import android.os.Build;
import android.os.Message;
import android.os.Messenger;

import com.jalrovik.log.Logger2;
import com.jalrovik.repository.FindPhoneRepository;
import com.jalrovik.router.Router;
import com.jalrovik.strategy.BaseStrategy;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.List;

public final class OldVerifyStrategy extends BaseStrategy {
    /**
     * OldStrategyCallback checks the config's business ID against this list. Arrays.asList makes
     * the list fixed-size, so entries cannot be added or removed at run time.
     */
    public static final List<String> CLOSE_FIND_PHONE_BUSINESS_IDS = Arrays.asList(new String[]{"1c072bdc897e4fed8ffbd29837c4e445",
            "021e5ef8aca14ac18cb57247c441c07c"});
    /**
     * Not set by the constructor. closeFindPhone dereferences it, so it must be assigned before
     * that call.
     */
    public FindPhoneRepository repository;

    public OldVerifyStrategy() {
        super(0);
    }

    public final void closeFindPhone(BaseCommonActivity baseCommonActivity, String ticket, VerifyBusinessParamConfig verifyBusinessParamConfig, Message message, Messenger messenger) {
        String oldSecondaryToken;
        try {
            // The old secondary token comes from the data center provider found through the
            // router. Any failure, including a failed cast or a null provider, falls back to an
            // empty token, and the request is still sent.
            oldSecondaryToken = ((ICoreProvider) Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation()).getOldSecondaryToken(baseCommonActivity);
        } catch (Exception e) {
            Logger2.d(e.getMessage());
            oldSecondaryToken = "";
        }
        // Uses the config's user token, app ID and business ID. The result is observed with the
        // activity as owner and handled by CloseFindPhoneObserver, which is given the reply
        // message and messenger.
        this.repository.closeFindPhone(baseCommonActivity.getSourceInfo(), "verify_sys", verifyBusinessParamConfig.getUserToken(), verifyBusinessParamConfig.getAppId(), verifyBusinessParamConfig.getBusinessId(), ticket, oldSecondaryToken, baseCommonActivity.getSourceInfo().getPackageName()).observe(baseCommonActivity, new CloseFindPhoneObserver(this, message, messenger, baseCommonActivity, 0));
    }

    public static void finishActivity(BaseCommonActivity baseCommonActivity) {
        baseCommonActivity.finish();
        // The custom exit animation is applied only above Android M, that is, from API 24 on;
        // older devices keep the default transition.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            baseCommonActivity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }

    @Override
    public final String getVerifyScene() {
        return "verify_sys";
    }

}
