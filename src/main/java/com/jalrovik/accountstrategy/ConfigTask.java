/*
 * Runs one of two jobs chosen by taskType, and that choice sets what its untyped fields hold. Type
 * 0, which AccountTask posts to the main executor, opens the URL in arg2 from the activity in arg.
 * Its result goes to a LoginWebCallback built from the source info in arg3 and the strategy
 * callback in arg4. Any other type passes target and the remaining args to HttpDnsSetup.setup.
 */
package com.jalrovik.accountstrategy;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.config2.HttpDnsSetup;
import com.jalrovik.dnsconfig.DnsConfigImpl;
import com.jalrovik.httpdns.HttpDnsLogger;
import com.jalrovik.loginstep.ClearNPStep;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.data.AcSourceInfo;

public final class ConfigTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object arg;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public ConfigTask(Object target, Object arg, Object arg2, Object arg3, Object arg4, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg = arg;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((ClearNPStrategy) this.target).getClass();
                ClearNPStep.StrategyCallback strategyCallback = (ClearNPStep.StrategyCallback) this.arg4;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.arg3;
                LoginWebCallback webCallback = new LoginWebCallback(sourceInfo, strategyCallback);
                WebViewLauncher.startForResult((FragmentActivity) this.arg, (String) this.arg2, webCallback);
                break;
            default:
                HeyConfig heyConfig = (HeyConfig) this.arg4;
                // The setup call takes the args in a different order from the fields: arg second,
                // arg2 third, arg3 fourth and arg4 last.
                DnsConfigImpl dnsConfig = (DnsConfigImpl) this.arg2;
                HttpDnsSetup.setup((HeyCenter) this.target, (HeyConfig) this.arg, dnsConfig,
                        (HttpDnsLogger) this.arg3, heyConfig);
                break;
        }
    }
}
