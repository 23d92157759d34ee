/*
 * Runs when the config changes. It reads the SdkConfig string from the cloud config, rebuilds the
 * shared SdkConfigHolder.config from it, and saves the same string under the
 * SETTINGS_ACCOUNT_SDK_CONFIG_KEY settings key.
 */
package com.jalrovik.initsupport;

import com.jalrovik.apputil.SettingsSync;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.sdkconfig.SdkConfigHolder;
import com.jalrovik.sdkconfigmodel.SdkConfig;
import com.platform.account.init.AccountInitProvider;

/** When the config center changes, takes the new SdkConfig as the app start did. */
public final class ConfigListener implements Runnable {
    public final AccountInitProvider provider;

    public ConfigListener(AccountInitProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        String sdkConfig = (String) CloudConfigManager.Holder.INSTANCE.getValue(String.class, "", "SdkConfig");
        // The holder is replaced before the save, so readers already see the new config if saving
        // throws.
        SdkConfigHolder.config = new SdkConfig(sdkConfig);
        SettingsSync.save(sdkConfig, "SETTINGS_ACCOUNT_SDK_CONFIG_KEY");
    }
}
